package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.TableView;

/**
 * Storage-side proxy for a TableView. It holds a check option and an optional user-edited
 * definition that overrides the SQL from the view.
 */
public class TableViewProxy extends RelationalObjectProxy {

    /**
     * TableView check option. This is the setting on the physical table view.
     */
    private boolean checkOption = false;

    private String definition = "";

    public TableViewProxy (TableView tableview, StorageDesign storageDesign) {
        super(tableview, storageDesign);
    }

    public TableViewProxy (Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }

    public void setCheckOption (boolean value) {
        checkOption = value;
    }

    /**
     * getter used by persistence
     *
     * @return
     */
    public boolean getCheckOption () {
        return checkOption;
    }

    /*
     * If user has modified the text in the view, store it in the proxy.
     */
    public void setDefinition (String def) {

        // def must not be null. A value equal to the current effective definition is not stored,
        // so the proxy keeps following the SQL from the view.
        if (!def.equals(getDefinition()))    //but only store the proxy value if is different to the physical view definitiong
        {
            definition = def;
        }

    }

    public String getDefinitionInPhysicalModel () {
        return definition;
    }

    /**
     * When the proxy has no definition of its own, use the one from the table view.
     *
     * @return the definition
     */
    public String getDefinition () {
        // A stored definition that is empty or only whitespace counts as not set.
        if (definition.trim().isEmpty()) //If proxy doesn't have a user defined definition return the one from the DDL 
        {
            TableView tv = (TableView) this.getObject();

            // User-defined views, and any view while its design is loading, return their stored
            // SQL text instead of generating it.
            if (tv.getUserDefined() || tv.getDesign().isLoading()) {
                return tv.getUserDefinedSQL();
            } else {
                // Non-user defined views that are not being loaded get their SQL generated
                return tv.generateSQL(getStorageDesign());
            }
        } else {
            return definition;
        }
    }

    public String getIDPrefix () {
        return "TVP";
    }

    public String getObjectTypeName () {
        return "View";
    }

    public StorageObject getUserSchema () {
        return null;
    }

    public void setUserSchema (String schemaName) {
    }

    public ModelIDObject getSchemaImplementingObject () {
        // With the storage design open, a user-chosen schema wins, then the user schema mapped
        // from the view's schema object. Otherwise the view's own schema object is returned. In
        // this class getUserSchema always returns null.
        if (this.getStorageDesign().isOpen()) {
            StorageObject implementingObj = getUserSchema(); //if user has specified a schema .. then return that.
            if (implementingObj != null)
                return implementingObj;

            // return the final implementing schema for the item if not specified by user.
            ContainerObject co = (ContainerObject) this.getObject();
            if (co != null) {
                SchemaObject schemaObject = co.getSchemaObject();
                if (schemaObject != null) {
                    return this.getStorageDesign().getUserSchemaSet().getBySchemaObject(
                            schemaObject);
                }
            }
        } else //Classic model
        {
            ContainerObject co = (ContainerObject) this.getObject();
            if (co != null) {
                return co.getSchemaObject();
            }

        }

        return null;
    }

    /**
     * In the physical model return the superview if there is one
     *
     * @return
     */
    public TableViewProxy getSuperView () {
        TableView tv = (TableView) this.getObject();

        // Only a non-root view taking part in type substitution has a superview. Its proxy is
        // looked up by the parent container's object id and may be null.
        if (tv.getTypeSubstitution() != null && !tv.isRoot()) {
            ContainerObject o = tv.getTypeSubstitution().getParentContainerObject();
            if (o != null) {
                return ((TableViewProxy) this.getStorageDesign().getTableViewProxySet().getProxy(
                        o.getObjectID()));
            }
        }

        return null;
    }

    /**
     * Special substitution name string.
     *
     * @return String NAME_SUBSTITUTION_TYPE
     */
    public static final String NAME_SUBSTITUTION_TYPE = "View";

    /**
     *  Name used for this object type where a substituted object type name is needed.
     * @return the substitution type name
     */
    public String getNameSubstitutionType() {
        return NAME_SUBSTITUTION_TYPE;
    }

}
