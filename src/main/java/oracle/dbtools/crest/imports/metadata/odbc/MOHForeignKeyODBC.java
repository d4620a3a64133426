/*
 * Gets the imported-key (foreign key) metadata for one table through JDBC DatabaseMetaData. The
 * handler's schema-based flag, set by DBMExtractionHandlerODBC.getSchemas, decides whether the
 * table's schema value goes in the catalog argument or the schema argument.
 */
package oracle.dbtools.crest.imports.metadata.odbc;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.MOHForeignKey;
import oracle.dbtools.crest.model.design.relational.Table;

/** 
 * Model image objects handler for foreign keys
 */
public class MOHForeignKeyODBC extends MOHForeignKey {

	public MOHForeignKeyODBC(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.imports.metadata.MOHForeignKey#getImportedKeys(java.sql.DatabaseMetaData, oracle.dbtools.crest.model.design.relational.Table)
	 */
	@Override
	protected ResultSet getImportedKeys(DatabaseMetaData dbmd, Table table) throws Exception {
		ResultSet rs = null;
		// When schema-based, the value is tried as the schema first, and then as the catalog if
		// the driver throws SQLException; the else branch tries them in the opposite order.
		if (getDbmeHandler().isSchemaBased()) {
			try {
				rs = dbmd.getImportedKeys(null, table.getSchema(), table.getName());
			} catch (SQLException e) {
				try {
					rs = dbmd.getImportedKeys(table.getSchema(), null, table.getName());
				} catch(Exception e2) {}
			}
		} else {
			try {
				rs = dbmd.getImportedKeys(table.getSchema(), null, table.getName());
			} catch (SQLException e) {
				try {
					rs = dbmd.getImportedKeys(null, table.getSchema(), table.getName());
				} catch(Exception e2) {}
			}
		}	
		// If the second attempt also fails, its exception is swallowed and null is returned.
		return rs;
	}

}
