package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.Table;

/**
 * The table proxies of a storage design, one for each table of its relational model.
 */
public abstract class TableProxySet extends ProxyDesignObjectSet {

    public TableProxySet(StorageDesign storageDesign) {
        super(storageDesign);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getStorageDesign().getPhysicalDesign().getTableSet();
    }

    /**
     * Adds the proxy of a table and then runs doAfterAdd on a newly added one.
     */
    public void add(DesignObject object) {
        boolean held = getProxy(object.getObjectID()) != null;
        super.add(object);
        RelationalObjectProxy proxy = getProxy(object.getObjectID());
        if (!held && proxy != null) {
            doAfterAdd(proxy);
        }
    }

    /**
     * Hook run once for each proxy added for a table.
     */
    public void doAfterAdd(RelationalObjectProxy addedProxy) {
    }

    /**
     * The first proxy with this name, ignoring case.
     */
    public TableProxy getByName(String name) {
        for (Iterator it = iterator(); it.hasNext();) {
            TableProxy tp = (TableProxy) it.next();
            if (name.equalsIgnoreCase(tp.getName())) {
                return tp;
            }
        }
        return null;
    }

    /**
     * The proxy with this name whose implementing schema has this name, both ignoring case.
     */
    public TableProxy getBySchemaImplAndName(String schema, String name) {
        for (Iterator it = iterator(); it.hasNext();) {
            TableProxy tp = (TableProxy) it.next();
            if (name.equalsIgnoreCase(tp.getName())) {
                ModelIDObject schemaObject = tp.getSchemaImplementingObject();
                if (schemaObject != null && schemaObject.getName().equalsIgnoreCase(schema)) {
                    return tp;
                }
            }
        }
        return null;
    }

    /**
     * The proxy with this name whose user schema, or else its table's schema, is userSchema.
     */
    public StorageObject getByUserSchemaAndName(String userSchema, String name) {
        for (Iterator it = iterator(); it.hasNext();) {
            TableProxy tp = (TableProxy) it.next();
            if (name.equalsIgnoreCase(tp.getName())) {
                StorageObject user = tp.getUserSchema();
                String schema = user != null ? user.getName() : ((Table) tp.getObject()).getSchema();
                if (userSchema == null || userSchema.equalsIgnoreCase(schema)) {
                    return tp;
                }
            }
        }
        return null;
    }
}
