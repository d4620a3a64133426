/*
 * Holds the tablespaces of an Oracle storage design and creates them through the base
 * StorageObjectSet. When the createDefaultTableSpaces flag is on, each table proxy reported as
 * added by changed gets a new tablespace of its own. That tablespace records the table's ID, is
 * assigned to the proxy, is renamed after the table if it counts as the table's default, and
 * listens to the proxy.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.StorageObjectSetEvent;
import oracle.dbtools.crest.model.design.storage.TableProxy;

public abstract class TableSpaceSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

    /**
     * Empty typed array handed out as the prototype, so the elements are TableSpaceOracle.
     */
    private static final Object[] PROTO_ARRAY = new TableSpaceOracle[0];

    private boolean createDefaultTableSpaces = false;

	public TableSpaceSetOracle() {
	}

	public TableSpaceOracle createTableSpace() {
		return createTableSpace(null);
	}

	public TableSpaceOracle createTableSpace(String id) {
		return (TableSpaceOracle) createElement(id);
	}

	@Override
	public String getDefaultNamePrefix() {
		return "TableSpace";
	}

	@Override
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * The table ID is recorded before the assignment, so that makeDefaultTableSpaceName can pass
	 * the isDefaultFor check; that check also requires the tablespace's own table list to hold
	 * just this proxy.
	 */
	public void createDefaultTableSpaceFor(TableProxyOracle tableProxy) {
		TableSpaceOracle tableSpace = createTableSpace();
		// record the table the tablespace was created for
		tableSpace.setDefaultForTable(tableProxy.getObjectID());
		tableProxy.setTableSpace(tableSpace);
		makeDefaultTableSpaceName(tableProxy);
		tableProxy.addObjectListener(tableSpace);
	}

	public static void makeDefaultTableSpaceName(TableProxyOracle tableProxy) {
		TableSpaceOracle tableSpace = tableProxy.getTableSpace();
		// Names only a tablespace that is the default for this proxy; any shared or hand-chosen
		// tablespace keeps its name.
		if (tableSpace != null && tableSpace.isDefaultFor(tableProxy)) {
			StringBuffer buffer = new StringBuffer();
			// The name is the tablespace ID prefix followed by the table name, for example
			// "TableSpace" + "EMP" gives "TableSpaceEMP".
			buffer.append(tableSpace.getIDPrefix()).append(tableProxy.getName());
			tableSpace.setName(buffer.toString());
		}
	}

	public void setCreateDefaultTableSpaces(boolean value) {
		createDefaultTableSpaces = value;
	}

	public boolean getCreateDefaultTableSpaces() {
		return createDefaultTableSpaces;
	}

    public void changed(StorageObjectSetEvent event) {
        // The flag starts off false, so nothing is created until setCreateDefaultTableSpaces(true)
        // is called.
        if (getCreateDefaultTableSpaces()) {
            StorageObject sobject = event.getAffectedStorageObject();
            if (sobject instanceof TableProxy && event.isAdded()) {
                TableProxyOracle tableProxy = (TableProxyOracle) sobject;
                createDefaultTableSpaceFor(tableProxy);
            }
        }
    }

}
