/*
 * Imports the database's sensitive column types into the model and links each type to the model
 * columns that carry it. It runs only when the import uses DBA views, the design settings ask for
 * redaction in DDL, and the storage design is a 12c Oracle one. It first reads every type's name
 * and comment, then finds the model type by name or creates it. For each type it runs a second
 * query with a reused prepared statement to list the schema, table and column rows of that type,
 * and tags the matching model columns. Any failure is logged and not rethrown.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.model.SensitiveType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.util.logging.ImportLogger;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public class MOHSensitiveTypeOracle extends AbstractMOHandler {
	/**
	 * Chooses whether the DBA_ views may be queried; when false, generate does nothing.
	 */
	protected boolean dbaUser = false;
	
	public static final String OBJECT_TYPE = "SENSITIVE TYPE";
	
	private static final Logger LOGGER = new Logger(MOHSensitiveTypeOracle.class);
	
	public MOHSensitiveTypeOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler);
		
		this.dbaUser = dbaUser;
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog)
			throws Exception {
		// Both checks must pass before any SQL runs; otherwise the model is left as it is.
		if (dbaUser && getDesign().getSettings().isIncludeRedactionInDDL()) {
			try {
				StorageDesign storageDesign = getStorageDesign();
				
				// Only a v12c storage design is handled; a missing or older storage design leaves
				// the model unchanged.
				if ((storageDesign != null) && (storageDesign instanceof StorageDesignOraclev12c)) {
					boolean atLeastOne = false;
					Statement st = sqlConnection.createStatement();
	
					// Prepared lazily when the first type row arrives and then rebound for each
					// later type; the finally block closes it along with rs and st.
					PreparedStatement pstContent = null;
					//
					// Add SQl statement selection type name and description
					//
					StringBuffer buffer = new StringBuffer();
					// The built query reads "SELECT NAME, USER_COMMENT FROM
					// DBA_SENSITIVE_COLUMN_TYPES".
					buffer.append("SELECT").append(' ').append("NAME").append(',').append(' ');
					buffer.append("USER_COMMENT").append(' ');
					buffer.append("FROM").append(' ').append("DBA_SENSITIVE_COLUMN_TYPES");
					String sql = buffer.toString();
	
					ResultSet rs = null;
	
					try {
						rs = st.executeQuery(sql);
						if (rs != null) {
							String sensitiveTypeName, sensitiveTypeDescription;
							
							//
							// For each sensitive type
							//
							while (rs.next()) {
								sensitiveTypeName = rs.getString(1);
								sensitiveTypeDescription = rs.getString(2);
								
								SensitiveType sensitiveType = null;
								//
								// Locate sensitive type by name
								//
								sensitiveType = (SensitiveType)storageDesign.getDesign().getSensitiveTypeSet().getByName(sensitiveTypeName);
								// Looking up by name first means a re-import reuses an existing
								// model type and only refreshes its description.
								if (sensitiveType == null) {
									//
									// If sensitive with name not in model create new one
									//
									sensitiveType = storageDesign.getDesign().getSensitiveTypeSet().createSensitiveType();
									sensitiveType.setName(sensitiveTypeName);
								}
								//
								// Set sensitive type description
								//
								if ((sensitiveTypeDescription != null) && (!"".equalsIgnoreCase(sensitiveTypeDescription))) {
									sensitiveType.setDescription(sensitiveTypeDescription);
								}
								atLeastOne = true;
								
								if (pstContent == null) {
									buffer = new StringBuffer();
									buffer.append("SELECT").append(' ').append("SCHEMA_NAME").append(',').append(' ');
									buffer.append("TABLE_NAME").append(',').append(' ');
									buffer.append("COLUMN_NAME").append(',').append(' ');
									buffer.append("USER_COMMENT").append(' ');
									buffer.append("FROM").append(' ').append("DBA_SENSITIVE_DATA").append(' ');
									// The built query ends with "WHERE SENSITIVE_TYPE = ? ", and
									// the type name is bound to that one parameter below.
									buffer.append("WHERE").append(' ').append("SENSITIVE_TYPE").append(' ').append('=').append(' ').append('?').append(' ');
									
									String csql = buffer.toString();
									
									pstContent = sqlConnection.prepareStatement(csql);
								}
								
								pstContent.setString(1, sensitiveTypeName);
								
								try (ResultSet rsContent = pstContent.executeQuery()) {
									if (rsContent != null) {
										String schemaName, tableName, columnName, tableDescription;
										while (rsContent.next()) {
											schemaName = rsContent.getString(1);
											tableName = rsContent.getString(2);
											columnName = rsContent.getString(3);
											tableDescription = rsContent.getString(4);
											
											Table table = null;
											
											// A row with a schema is matched by schema and table
											// name; a null or empty schema falls back to a lookup
											// by table name alone.
											if ((schemaName != null) && (!"".equalsIgnoreCase(schemaName))) {
												table = storageDesign.getPhysicalDesign().getTableSet().getBySchemaAndName(schemaName, tableName);
											} else {
												table = (Table)storageDesign.getPhysicalDesign().getTableSet().getByName(tableName);
											}
				
											// Rows whose table or column is not in the physical
											// model are skipped without logging; a column listed
											// under several types ends up with the type processed
											// last.
											if (table != null) {
								                Column column = (Column)table.getElementByName(columnName);
								                if (column != null) {
								                    column.setSensitiveType(sensitiveType);
								                    if ((tableDescription != null) && (!"".equalsIgnoreCase(tableDescription))) {
								                    	column.setSensitiveTypeDescription(tableDescription);
								                    }
								                }
								            }
										}
										
										rsContent.close();
									}
								}
							}
							
							rs.close();
						}
					} finally {
						// closing jdbc resources, jdbc as auto-closeable
						Closeables.close(rs, pstContent, st);						
					}
				}
			} catch (Exception e) {
				// A failure partway through is only logged, so the types and columns handled
				// before it stay applied.
				LOGGER.error("MOHSensitiveTypeOracle.generate():", e);
			}
		}
	}
}
