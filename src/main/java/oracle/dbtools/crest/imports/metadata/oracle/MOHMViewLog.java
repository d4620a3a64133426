package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Imports the materialized view logs of the selected schemas, each named after its master
 * table, with what it logs (rowid, primary key, object id, sequence, new values). It runs after
 * the tables, so a log is tied to its master's proxy when the master was imported.
 */
public class MOHMViewLog extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "MATERIALIZED_VIEW_LOG";

	public MOHMViewLog(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("mview_logs"), "MASTER", "LOG_OWNER=?");
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("mview_logs"), "LOG_TABLE,ROWIDS,PRIMARY_KEY,OBJECT_ID,SEQUENCE,INCLUDE_NEW_VALUES", "LOG_OWNER", "MASTER");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		MaterializedViewLogOracle log = storageDesign.getMaterializedViewLogSet().createMaterializedViewLog();
		String logTable = rs.getString("LOG_TABLE");
		dbo.setLogTable(logTable);
		log.setName(dbo.getName());
		log.setUser(getUser(storageDesign, dbo.getSchema()));
		TableProxyOracle master = (TableProxyOracle) storageDesign.getTableProxyBySchemaAndName(dbo.getSchema(), dbo.getName());
		if (master != null) {
			log.setTableProxy(master);
		} else {
			log.setTableSchema(dbo.getSchema());
			log.setTableName(dbo.getName());
		}
		log.setRowIDLogged(yesNo(rs.getString("ROWIDS")));
		log.setPkLogged(yesNo(rs.getString("PRIMARY_KEY")));
		log.setObjectIDLogged(yesNo(rs.getString("OBJECT_ID")));
		log.setSequenceLogged(yesNo(rs.getString("SEQUENCE")));
		log.setNewValues("YES".equals(rs.getString("INCLUDE_NEW_VALUES")) ? "Including" : "Excluding");
		return log;
	}

	private static String yesNo(String value) {
		return "YES".equals(value) ? "YES" : "NO";
	}
}
