package oracle.dbtools.crest.jsmodel.design.relational;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

public class ColumnSet extends DesignObjectSet {

	public static final Object[] PROTOTYPE_ARRAY = new Column[0];
	
	public ColumnSet(DesignPart designPart) {
		super(designPart);
		// Name variants are enabled here, unlike ColumnViewSet, which turns them off.
		setCreateNameVariants(true);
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

	/**
	 * Sucht die Spalte mit bestimmtem Namen. (Dabei wird
	 * Gross-/Kleinschreibung nicht beruecksichtigt.)
	 * 
	 * @param columnName Spaltenname
	 * @return Enthaelt angegebene Spalte oder nicht
	 */
	public boolean containsColumn(String columnName) {
		// Linear, case-insensitive scan, so "Id" matches "ID". A null name or an empty set gives
		// false.
		for (Iterator it = iterator(); it.hasNext();) {
			Column col = (Column) it.next();
			if (col.getName().equalsIgnoreCase(columnName)) {
				return true;
			}
		}
		return false;
	}

}
