/*
 * Holds the AttributeView objects of a view. New elements take their default name prefix from
 * preferences, and name variants are turned off. containsAttributeView answers whether some
 * element already points at a given attribute.
 */
package oracle.dbtools.crest.model.design.logical;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class AttributeViewSet extends DesignObjectSet {
    public static final Object[] PROTOTYPE_ARRAY = new AttributeView[0];

    protected Object[] getProtoTypeArray() {
        return PROTOTYPE_ARRAY;
    }

    protected String getDefaultNamePrefix() {
        return getPreference("default attribute name");
    }

    protected String getVariantSeparator() {
        return ""; //$NON-NLS-1$
    }

    public AttributeViewSet(DesignPart designPart) {
        super(designPart);
        setCreateNameVariants(false);
    }

    /**
     * Scans linearly and compares by reference identity, not equals. An empty set gives false, and
     * a null argument matches any element whose referenced attribute is null.
     */
    public boolean containsAttributeView(Attribute attribute) {
        Iterator elementIterator = iterator();
        while (elementIterator.hasNext()) {
            AttributeView attributeView = (AttributeView) elementIterator.next();
            if (attributeView.getReferencedAttribute() == attribute)
                return true;
        }
        return false;
    }
}
