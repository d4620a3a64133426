/*
 * Loads sales_pg.sql into a PostgreSQL database reached through the PG* environment variables,
 * then imports schema "sales" with ImportJdbcExample and a DBMExtractionHandlerODBC bound to a
 * fresh design. Each test checks both the model objects that the import leaves in the design and
 * the DDL text that importSchema returns. connect runs before each test and skips it through
 * Assume when PGHOST is unset or the connection fails. close releases the connection afterwards.
 */
package oracle.dbtools.crest.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.dbtools.crest.imports.metadata.odbc.DBMExtractionHandlerODBC;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * ImportJdbcExample on the PostgreSQL server that the environment names (PGHOST, PGPORT, PGDATABASE, PGUSER,
 * PGPASSWORD, as .ci/run sets them); skipped when there is none.
 */
public class ImportJdbcExampleTest {

	/**
	 * Opened by connect for each test and closed by close; it stays null when connect stops at its
	 * first assumption.
	 */
	private Connection connection;

	@Before
	public void connect() throws Exception {
		String host = System.getenv("PGHOST");
		Assume.assumeTrue("no PostgreSQL server set (PGHOST)", host != null);
		// Only PGHOST is checked; the other variables are concatenated as they are.
		String url = "jdbc:postgresql://" + host + ":" + System.getenv("PGPORT") + "/" + System.getenv("PGDATABASE");
		try {
			connection = DriverManager.getConnection(url, System.getenv("PGUSER"), System.getenv("PGPASSWORD"));
		} catch (SQLException e) {
			// assumeNoException turns a failed connection into a skipped test rather than a
			// failure.
			Assume.assumeNoException("no PostgreSQL server at " + url, e);
		}
		try (Statement statement = connection.createStatement()) {
			// The script is read as UTF-8 and sent in a single execute call before each test, so
			// every test starts from the objects it creates.
			statement.execute(new String(Files.readAllBytes(Paths.get("src/test/resources/imports/sales_pg.sql")), StandardCharsets.UTF_8));
		}
	}

	@After
	public void close() throws Exception {
		// connect may stop at an assumption before it assigns the connection, so close has to
		// tolerate null.
		if (connection != null) {
			connection.close();
		}
	}

	@Test
	public void importsTablesKeysForeignKeyAndViewAndPrintsTheirDDL() throws Exception {
		Design design = ImportJdbcExample.newDesign();
		String ddl = ImportJdbcExample.importSchema(new DBMExtractionHandlerODBC(design), connection, "sales");

		RelationalDesign model = design.getRelationalDesign();
		Table dept = model.getTableSet().getBySchemaAndName("sales", "dept");
		Table emp = model.getTableSet().getBySchemaAndName("sales", "emp");
		Table project = model.getTableSet().getBySchemaAndName("sales", "project");
		assertNotNull(dept.getPK());
		assertNotNull(dept.getIndexByName("dept_code_uk"));
		// PROJECT's primary key has two columns; the composite foreign key checked at the end
		// refers to it.
		assertEquals(2, project.getPK().getElementsCollection().size());
		FKIndexAssociation fk = (FKIndexAssociation) emp.getFKAssociationsList().get(0);
		assertEquals("emp_dept_fk", fk.getName());
		// The foreign key's remote index must equal DEPT's primary key itself, not some other
		// unique index such as dept_code_uk.
		assertEquals(dept.getPK(), fk.getRemoteIndex());
		TableView view = (TableView) model.getTableViewSet().getByName("emp_v");
		assertTrue(view.getUserDefinedSQL().contains("dept_name"));

		String upper = ddl.toUpperCase();
		for (String name : new String[] { "DEPT", "EMP", "PROJECT" }) {
			// The name may be printed with or without the schema prefix, and upper-casing makes
			// the check independent of the case the generator uses.
			assertTrue(ddl, upper.contains("CREATE TABLE " + name) || upper.contains("CREATE TABLE SALES." + name));
		}
		assertTrue(ddl, upper.contains("PRIMARY KEY") && upper.contains("EMP_DEPT_FK") && upper.contains("FOREIGN KEY"));
		assertTrue(ddl, upper.contains("VIEW") && upper.contains("EMP_V"));
		// With whitespace collapsed, this single check ties the end of EMP's CREATE TABLE to the
		// index statement right after it and keeps the DESC order of the index column.
		assertTrue(ddl, ddl.replaceAll("\\s+", " ").contains("salary NUMBER (8,2) DEFAULT 0 ) ; CREATE INDEX emp_name_ix ON sales.emp ( name DESC )"));
		// each column is paired with the key column it refers to, not with the one at its position
		assertTrue(ddl, ddl.replaceAll("\\s+", " ").contains("FOREIGN KEY ( proj_code, proj_year ) REFERENCES sales.project ( code, year )"));
	}

	@Test
	public void importsNothingFromASchemaTheDatabaseHasNot() throws Exception {
		Design design = ImportJdbcExample.newDesign();
		// The handler gets a design of its own, so the table count afterwards counts only what
		// this import added.
		String result = ImportJdbcExample.importSchema(new DBMExtractionHandlerODBC(design), connection, "no_such_schema");

		assertTrue(result, result.contains("not found"));
		assertEquals(0, design.getRelationalDesign().getTableSet().size());
	}
}
