package oracle.dbtools.crest.examples;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLFileMaker;
import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.odbc.DBMExtractionHandlerODBC;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;
import oracle.dbtools.crest.util.logging.ImportLogger;

/**
 * Import over JDBC: connects, lists the schemas, imports one schema into a new design
 * through its driver's metadata (DBMExtractionHandlerODBC) and prints the DDL of the imported
 * relational model.
 * <p>
 * Arguments: the JDBC URL (with the user and password as the driver takes them, for example
 * jdbc:postgresql://localhost:5432/crest?user=crest&amp;password=crest) and the schema.
 */
public final class ImportJdbcExample {

	private ImportJdbcExample() {
	}

	public static void main(String[] args) throws Exception {
		try (Connection connection = DriverManager.getConnection(args[0])) {
			Design design = newDesign();
			System.out.println(importSchema(new DBMExtractionHandlerODBC(design), connection, args[1]));
		}
	}

	/**
	 * A new design with the logical types of the distribution folder (Design.dmInternalsDistDir,
	 * src/main/resources/datamodeler when unset), set to import no materialized views and to leave
	 * storage clauses out of the DDL.
	 */
	public static Design newDesign() {
		if (Design.dmInternalsDistDir == null) {
			Design.dmInternalsDistDir = "src/main/resources/datamodeler";
		}
		Design design = new Design();
		design.setLoading(true);
		new LogicalDataTypesReader().recreateLogicalTypes(design);
		design.setLoading(false);
		// the databases imported here keep no Oracle storage clauses, so the DDL gets none, and
		// have no materialized views to import
		design.getSettings().setIncludeStorageInDDL(false);
		design.getSettings().setImportMViews(false);
		return design;
	}

	/**
	 * Lists the schemas of the connection, imports every object of the named one into the
	 * handler's design, for the handler's site, and returns the DDL of the imported model; for a
	 * schema the database does not have, or one without objects, it says so instead.
	 */
	public static String importSchema(AbstractDBMExtractionHandler handler, Connection connection, String schemaName) throws Exception {
		handler.init(connection);
		RelationalDesign model = handler.getDesign().getRelationalDesign();
		model.setSelectedRDBMSSite(handler.getRDBMSSite());
		StorageDesign storage = model.getStorageDesign();
		storage.openStorageDesign();

		List schemas = handler.getSchemas(connection);
		boolean found = false;
		for (Iterator it = schemas.iterator(); it.hasNext();) {
			DBObject schema = (DBObject) it.next();
			System.out.println("-- schema " + schema.getName());
			if (schema.getName().equals(schemaName)) {
				schema.setSelected(true);
				found = true;
			}
		}
		if (!found) {
			return "-- schema " + schemaName + " not found: nothing imported";
		}

		AbstractDBMExtractionHandler.setAllSelected(true);
		List objects = new ArrayList();
		for (Iterator it = handler.getMOHObjects().iterator(); it.hasNext();) {
			objects.addAll(((AbstractMOHandler) it.next()).extract(connection, schemas));
		}
		if (objects.isEmpty()) {
			return "-- schema " + schemaName + " has no objects: nothing imported";
		}
		handler.generateDesign(connection, objects, new ImportLogger());

		DDLFileMaker ddlFileMaker = new DDLFileMaker(handler.getDesign());
		ddlFileMaker.setStorageDesign(storage);
		ddlFileMaker.generateDDLContent();
		return ddlFileMaker.getContent();
	}
}
