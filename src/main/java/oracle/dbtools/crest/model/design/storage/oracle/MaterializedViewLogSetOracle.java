package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * This abstract class represents a set of materialized view logs.
 *
 */
public abstract class MaterializedViewLogSetOracle extends StorageObjectSet {
	
	// //////////////////////////////////////////////////////////////////////
	//
	// Fields
	//
	// //////////////////////////////////////////////////////////////////////
	
    /** Prototype array for query. */
	private static final Object[] PROTO_ARRAY = new MaterializedViewLogOracle[0];

	// //////////////////////////////////////////////////////////////////////
	//
	// Element Creation methods
	//
	// //////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a materialized view log in this set
	 * 
	 * @return the materialized view log
	 */
	public MaterializedViewLogOracle createMaterializedViewLog() {
		// A null id is passed on, and createElement decides the id of the new log.
		return createMVLog(null);
	}
	
	/**
	 * Creates a materialized view log in this set with the given id
	 * 
	 * @return the materialized view log
	 */
	public MaterializedViewLogOracle createMVLog(String id) {
		return (MaterializedViewLogOracle) createElement(id);
	}

	// //////////////////////////////////////////////////////////////////////
	//
	// Default implementation for extension methods
	//
	// //////////////////////////////////////////////////////////////////////

	/**
	 * "MatViewLog" is used as default.
	 */
	public String getDefaultNamePrefix() {
		return "MatViewLog";
	}
	
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
	// //////////////////////////////////////////////////////////////////////
	//
	// Accessor methods
	//
	// //////////////////////////////////////////////////////////////////////
	
	/**
	 * Actually overriden to consider double quotes issues.
	 */
	public ModelObject getByName(String name) {
		// search case insensitive is fine. 
		if (name.startsWith("\"")) {
			// A leading quote causes every quote in the name to be removed, so a quoted Emp is
			// searched for as Emp.
			name = name.replaceAll("\"", "");
		}

		Iterator it = iterator();
		while (it.hasNext()) {
			MaterializedViewLogOracle so = (MaterializedViewLogOracle) it.next();
			String soName = so.getName();
			// Names are compared case-insensitively, but logs whose names carry quotes must also
			// match exactly or match the upper-cased query. For example, the query emp finds a
			// quoted EMP but not a quoted Emp.
			if (name.equalsIgnoreCase(soName)) {
				if (so.getNameHasQuotes()) {
					// For case-sensitive naming
					if (name.equals(soName) || name.toUpperCase().equals(soName)) {
						return so;
					}
				}
				else {
					return so;
				}
			}
		}
		return null;
	}
	

	/**
	 * Actually overriden to consider double quotes issues.
	 * @param schemaName The schema owner of the log.
	 * @param name The name of the object
	 * @return the matching log, or null
	 * @pre name != null
	 */
	public StorageObject getBySchemaAndName(String schemaName, String name) {
		Iterator it = iterator();
		while (it.hasNext()) {
			MaterializedViewLogOracle so = (MaterializedViewLogOracle) it.next();
			String soName = so.getName();
			// The name is matched case-insensitively, then the owner is checked, first through the
			// log's user and then through the schema of the proxied table. The name must not be
			// null, and a log is skipped when both the user name and the table schema differ from
			// schemaName.
			if (name.equalsIgnoreCase(soName)) {
				StorageObject user = so.getUser();
				if (user != null && user.getName().equalsIgnoreCase(schemaName)) {
					return so;
				}
				TableProxyOracle tp = so.getTableProxy();
				if (tp != null) {
					// Assumes the proxied object is a Table.
					Table table = (Table)tp.getObject();
					if (table.getSchema().equalsIgnoreCase(schemaName)) {
						if (name.equalsIgnoreCase(so.getName())) {
							return so;
						}						
					}
				}
			}
		}
		return null;
	}

}
