/*
 * Creates an in-memory H2 database through OracleDatabase.connect, runs sales_h2.sql on it and
 * imports schema SALES with a DBMExtractionHandlerOracle. The test then checks the tables, keys,
 * index, view and sequence in the design and looks for each object's name in the DDL that
 * importSchema returns.
 */
package oracle.dbtools.crest.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

import h2oracle.OracleDatabase;
import oracle.dbtools.crest.imports.metadata.oracle.DBMExtractionHandlerOracle;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

import org.junit.Test;

/**
 * ImportOracleExample on the Oracle stand-in: what sales_h2.sql creates comes back through the dictionary views.
 */
public class ImportOracleExampleTest {

	@Test
	public void importsTablesKeysIndexViewAndSequenceAndPrintsTheirDDL() throws Exception {
		// ImportJdbcExample.newDesign also supplies the design for the Oracle handler.
		Design design = ImportJdbcExample.newDesign();
		// materialized views are listed with the tables
		design.getSettings().setImportMViews(true);
		String ddl;
		// The connection closes as soon as the import returns, so the assertions read only the
		// design and the DDL string.
		try (Connection connection = OracleDatabase.connect("jdbc:h2:mem:salestest;USER=sa")) {
			try (Statement statement = connection.createStatement()) {
				statement.execute(new String(Files.readAllBytes(Paths.get("src/test/resources/imports/sales_h2.sql")), StandardCharsets.UTF_8));
			}
			// The schema is named in upper case, like every name looked up below.
			ddl = ImportJdbcExample.importSchema(new DBMExtractionHandlerOracle(design), connection, "SALES");
		}

		RelationalDesign model = design.getRelationalDesign();
		Table dept = model.getTableSet().getBySchemaAndName("SALES", "DEPT");
		Table emp = model.getTableSet().getBySchemaAndName("SALES", "EMP");
		assertEquals("DEPT_PK", dept.getPK().getName());
		assertNotNull(dept.getIndexByName("DEPT_CODE_UK"));
		assertNotNull(emp.getIndexByName("EMP_NAME_IX"));
		FKIndexAssociation fk = (FKIndexAssociation) emp.getFKAssociationsList().get(0);
		assertEquals("EMP_DEPT_FK", fk.getName());
		assertNotNull(model.getTableViewSet().getByName("EMP_V"));
		// Sequences are reached through the storage design, which must be a StorageDesignOracle
		// for the cast to succeed.
		assertNotNull(((StorageDesignOracle) model.getStorageDesign()).getSequenceSet().getByName("EMP_SEQ"));

		// Each fragment is matched against the upper-cased DDL, so a name printed in lower case
		// still passes.
		for (String part : new String[] { "CREATE TABLE", "DEPT_PK", "DEPT_CODE_UK", "EMP_DEPT_FK", "EMP_NAME_IX", "EMP_V", "CREATE SEQUENCE", "GRADE INTEGER" }) {
			assertTrue(part + " in\n" + ddl, ddl.toUpperCase().contains(part));
		}
	}
}
