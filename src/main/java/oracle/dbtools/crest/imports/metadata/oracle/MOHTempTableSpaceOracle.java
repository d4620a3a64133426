/*
 * Builds or updates the model's temporary tablespace for each selected tablespace name, taking its
 * uniform extent size from the tablespace row. When the importing user is a DBA, it also reads a
 * temp file of that tablespace from dba_temp_files for file name, size, autoextend and maximum
 * size. Byte counts are turned into kilobytes throughout, and the unit is recorded as K.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.util.Closeables;

/**
 * Imports temporary tablespaces with their uniform extent size, and for a DBA user their temp
 * file (name, size, autoextend, maximum size in K).
 */
public class MOHTempTableSpaceOracle extends MOHTableSpaceOracle {

	public static final String OBJECT_TYPE = "TEMP TABLESPACE";

	public MOHTempTableSpaceOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getContents() {
		return "TEMPORARY";
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(tablespacesView(), "NEXT_EXTENT", null, "TABLESPACE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		// An existing tablespace of the same name is reused and updated, so importing it again
		// does not add a second one.
		TemporaryTablespaceOracle tableSpace = (TemporaryTablespaceOracle) storageDesign.getTemporaryTablespaceSet().getByName(dbo.getName());
		if (tableSpace == null) {
			tableSpace = storageDesign.getTemporaryTablespaceSet().createTemporaryTablespace();
			tableSpace.setName(dbo.getName());
		}
		// Bytes become kilobytes by integer division: a NEXT_EXTENT of 1048576 gives 1024 K, a
		// value under 1024 truncates to 0, and a SQL NULL reads as 0.
		tableSpace.setUniformSize(rs.getLong("NEXT_EXTENT") / 1024);
		tableSpace.setMeasureUnitUniformSize("K");
		if (dbaUser) {
			PreparedStatement statement = null;
			ResultSet frs = null;
			try {
				// The owner column is null, so the single placeholder is the tablespace name. Only
				// the first row is read, so a tablespace with several temp files keeps the values
				// of whichever row comes first.
				statement = sqlConnection.prepareStatement(objectQuery("dba_temp_files", "FILE_NAME,BYTES,AUTOEXTENSIBLE,MAXBYTES", null, "TABLESPACE_NAME"));
				statement.setString(1, dbo.getName());
				frs = statement.executeQuery();
				if (frs.next()) {
					tableSpace.setFilename(frs.getString("FILE_NAME"));
					tableSpace.setSize(frs.getLong("BYTES") / 1024);
					tableSpace.setMeasureUnitSize("K");
					// Only the dictionary value YES maps to ON; anything else, including null,
					// maps to OFF.
					tableSpace.setAutoextend("YES".equals(frs.getString("AUTOEXTENSIBLE")) ? "ON" : "OFF");
					// MAXBYTES is stored as text in K: 34359721984 bytes gives "33554416".
					tableSpace.setMaxSize(Long.toString(frs.getLong("MAXBYTES") / 1024));
				}
			} finally {
				// Runs even when the query throws, so the exception propagates with the result set
				// and statement closed.
				Closeables.close(frs, statement);
			}
		}
		return tableSpace;
	}
}
