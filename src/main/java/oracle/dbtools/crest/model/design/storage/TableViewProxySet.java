/*
 * Holds the storage-design proxies for table views and finds one by name and schema. The elements
 * backing the proxies come from the physical design's table view set. getBySchemaAndName matches a
 * proxy's user schema first and then the view's own schema. getBySchemaImplAndName matches against
 * the implementing schema instead, which comes from the user schema set when the storage design is
 * open and from the view's schema object otherwise.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.TableView;

public abstract class TableViewProxySet extends ProxyDesignObjectSet {

    public TableViewProxySet (StorageDesign storageDesign) {
        super(storageDesign);
    }

    /** 
     * @inheritDoc 
     */
    protected DesignObjectSet getPhysicalDesignObjectSet () {
        return this.getStorageDesign().getPhysicalDesign().getTableViewSet();
    }

    public TableViewProxy getBySchemaAndName (String schema, String nameUpcase) {
        Iterator iter = this.getElements().iterator();
        TableViewProxy o = null;
        while (iter.hasNext()) {
            o = (TableViewProxy) iter.next();
            // Names are compared ignoring case, so the argument need not actually be upper case;
            // the first proxy matching both name and schema wins.
            if (nameUpcase.equalsIgnoreCase(o.getName())) {
                // Compare with user implementing schema if it exists
                StorageObject schemaObject = o.getUserSchema();
                if (schemaObject != null && schemaObject.getName().equalsIgnoreCase(schema)) {
                    return o;
                }

                // Compare with schema on physical object if no user schema is selected
                TableView to = (TableView) o.getObject();
                // Reached when the proxy has no user schema or it names another schema, so a match
                // on the view's own schema still succeeds.
                if (to.getSchema().equalsIgnoreCase(schema)) {
                    return o;
                }
            }
        }
        return null;
    }

    public TableViewProxy getBySchemaImplAndName (String schema, String nameUpcase) {
        Iterator iter = this.getElements().iterator();
        TableViewProxy o = null;
        while (iter.hasNext()) {
            o = (TableViewProxy) iter.next();
            if (nameUpcase.equalsIgnoreCase(o.getName())) {
                // Compare with the implementing schema
                ModelIDObject schemaObject = o.getSchemaImplementingObject();
                // A null implementing schema skips the proxy rather than matching any schema.
                if (schemaObject != null && schemaObject.getName().equalsIgnoreCase(schema))
                    return o;
            }
        }
        return null;
    }

}
