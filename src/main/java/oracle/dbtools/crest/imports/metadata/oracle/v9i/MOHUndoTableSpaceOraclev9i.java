/*
 * Imports the undo tablespaces as UndoTablespaceOracle objects that carry only a name. The listing
 * and query building come from MOHTableSpaceOracle; this class supplies the contents value, a
 * name-only object query and the object creation.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.MOHTableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;

/**
 * Imports the undo tablespaces of an Oracle 9i database by name; size and retention options came
 * with 10g (MOHUndoTableSpaceOraclev10g).
 */
public class MOHUndoTableSpaceOraclev9i extends MOHTableSpaceOracle {

	public static final String OBJECT_TYPE = "UNDO TABLESPACE";

	public MOHUndoTableSpaceOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getContents() {
		// The CONTENTS value the inherited tablespace handler works with.
		return "UNDO";
	}

	@Override
	protected String getObjectQuery() {
		// The null owner column keys rows by tablespace name alone; only the name is read.
		return objectQuery(tablespacesView(), "TABLESPACE_NAME", null, "TABLESPACE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		// Each call adds a new tablespace to the design's undo set; the name comes from dbo, not
		// from rs.
		UndoTablespaceOracle tableSpace = storageDesign.getUndoTablespaceSet().createTablespace();
		tableSpace.setName(dbo.getName());
		return tableSpace;
	}
}
