/*
 * Set of ColumnView objects with name-variant creation switched off. Its default name prefix comes
 * from the "default column name" preference, and variants are joined with an empty separator.
 */
package oracle.dbtools.crest.jsmodel.design.relational;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

/**
 Enthaelt ColumnView Objekte.
 */
public class ColumnViewSet extends DesignObjectSet {
	
	public static final Object[] PROTOTYPE_ARRAY = new ColumnView[0];
	
	public ColumnViewSet(DesignPart designPart) {
		super(designPart);
		setCreateNameVariants(false);
	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	protected String getDefaultNamePrefix() {
		return getPreference("default column name");
	}

	protected String getVariantSeparator() {
		return "";
	}
	
	public boolean containsColumnView(Column column) {
		Iterator it = iterator();
		while (it.hasNext()) {
			ColumnView col = (ColumnView)it.next();
			// Matches by identity, so only the same Column instance counts. An empty set gives
			// false.
			if (col.getReferencedColumn() == column) return true; 
		}
		return false;
	}
}
