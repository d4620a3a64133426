package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public  abstract class SnapshotSetOracle extends StorageObjectSet {

    private static final Object[] PROTO_ARRAY = new SnapshotOracle[0];

    public SnapshotOracle createSnapshot() {
        return createSnapshot(null);
    }

    public SnapshotOracle createSnapshot(String id) {
        return (SnapshotOracle)createElement(id);
    }

    @Override
	public String getDefaultNamePrefix() {
        return "MatView";
    }

    @Override
	public Object[] getProtoTypeArray() {
        return  PROTO_ARRAY ;
    }

    @Override
	public ModelObject getByName(String name) {
        // Any leading double quote strips every double quote in the name, not just the outer pair.
        // A null name throws NullPointerException.
        if (name.startsWith("\"")) { // strip quotes
            name = name.replaceAll("\"", "");
        }
        Iterator it = iterator();
        while (it.hasNext()) {
            SnapshotOracle so = (SnapshotOracle)it.next();
            String soName = so.getName();
            if (name.equalsIgnoreCase(soName)) {
              // A quoted stored name is case-sensitive. A case-insensitive hit counts only if it
              // is exact or the uppercased input equals it. For example, stored "ABC" accepts
              // input "abc", but stored "Abc" rejects "abc".
              if (so.getNameHasQuotes()) {
                // for quoted names we have to test either for exact match or match in upper case
                // the user may have got the case wrong
                if (name.equals(soName) || name.toUpperCase().equals(soName)) {
                  return so;
                }
              } else {
                return so;
              }
            }
          }
        // Also reached when the set is empty or no match passes the quote rule.
        return null;
     }
    
    
    /**
     * Get the snapshot in this set that has the specified name and schema.
     * (note this is different from most stuff where schema is known e.g. in tables from context of
     * the table itself. Snapshots can be orphan or built on all sorts of stuff so context is typically
     * unknown)
     * @param schema
     * @param name
     * @return null if not found, otherwise the Snapshot.
     */
    public StorageObject getBySchemaAndName(String schema, String name) {
        Iterator it = iterator();
        while (it.hasNext()) {
            SnapshotOracle so = (SnapshotOracle)it.next();
            String soName=so.getName();
            if (name.equalsIgnoreCase(soName)) {
               // The owning user is checked first. Otherwise the schema comes from the prebuilt
               // table, or failing that the implemented table.
               StorageObject user = so.getUser();
               if (user != null && user.getName().equalsIgnoreCase(schema)) {
                   return so;
               }
               TableProxyOracle tp=so.getOnPrebuildTable();
               if (tp==null) {
                   tp = so.getImplementedTable();
               }
               if (tp != null) {
                   // Assumes the proxy's object is a Table, otherwise ClassCastException.
                   Table table = (Table) tp.getObject();
                   if (table.getSchema().equalsIgnoreCase(schema) && name.equalsIgnoreCase(so.getName())) {
                       return so;
                   }
               }
            }
        }
        return null;
    }
}
