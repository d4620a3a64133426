/*
 * Reads dba_data_files directly, whatever dbaUser says for the other views, so extract lists
 * nothing unless the user is a DBA. Data files have no owner: they are listed once for the whole
 * database, not once per schema, and each is read back by file name alone.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Imports the data files of the tablespaces, with size, autoextend and maximum size in K; only a
 * DBA user can read them (dba_data_files).
 */
public class MOHDatafileOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "DATAFILE";

	public MOHDatafileOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected boolean isOwned() {
		return false;
	}

	@Override
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		return dbaUser ? super.extract(sqlConnection, schemas) : new ArrayList();
	}

	@Override
	protected String getListQuery() {
		// No condition and no list parameter, so the base class binds nothing before it runs this
		// query.
		return listQuery("dba_data_files", "FILE_NAME", null);
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery("dba_data_files", "TABLESPACE_NAME,BYTES,AUTOEXTENSIBLE,MAXBYTES", null, "FILE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		DataFileOracle dataFile = storageDesign.getDataFileSet().createDataFile();
		dataFile.setName(dbo.getName());
		// The full file name serves as both the model name and the file name.
		dataFile.setFileName(dbo.getName());
		dataFile.setTableSpace(getTableSpace(storageDesign, rs.getString("TABLESPACE_NAME")));
		// Bytes become K by integer division: 104857600 bytes give 102400 K, and any remainder
		// under 1024 is dropped.
		dataFile.setSize(rs.getLong("BYTES") / 1024);
		dataFile.setMeasureUnit("K");
		dataFile.setAutoextend("YES".equals(rs.getString("AUTOEXTENSIBLE")) ? "ON" : "OFF");
		dataFile.setMaxSize(Long.toString(rs.getLong("MAXBYTES") / 1024));
		dataFile.setMaxSizeUnit("K");
		return dataFile;
	}
}
