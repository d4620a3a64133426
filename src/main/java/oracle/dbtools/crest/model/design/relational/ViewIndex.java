package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.design.DesignPart;

/**
 * A primary or unique key (or an index) declared on a view; its elements are view columns.
 */
public class ViewIndex extends Index {

    public static final String TYPE_NAME = "ViewIndex"; //$NON-NLS-1$

    public ViewIndex(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "VIDX"; //$NON-NLS-1$
    }
}
