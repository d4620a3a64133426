/*
 * Holds the attribute objects of a logical model as a DesignObjectSet, giving the base class an
 * empty Attribute array as prototype and a name prefix read from preferences.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * All attributes of the entities of a logical model.
 */
public class AttributeSet extends DesignObjectSet {

	private static final Object[] PROTOTYPE_ARRAY = new Attribute[0];

	public AttributeSet(DesignPart designPart) {
		super(designPart);
	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	protected String getDefaultNamePrefix() {
		return getPreference("default attribute name");
	}
}
