/*
 * Before each test, opens a fresh in-memory H2 database through OracleDatabase.connect, whose INIT
 * clause runs shop.sql, and closes it afterwards. Tests read JSON descriptions from
 * src/test/resources/sdw and pass them with the connection to SDWObjectDDL. getNewObjectDDL gives
 * CREATE scripts, getCompareTabletDDL and getCompareObjectDDL give the changes against the object
 * in the database, and parseColumns gives a query's select list. has collapses whitespace before
 * matching.
 */
package oracle.dbtools.crest.imports.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;

import javax.json.Json;
import javax.json.JsonObject;

import h2oracle.OracleDatabase;
import oracle.dbtools.crest.model.design.Design;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SDWObjectDDL on the Oracle stand-in holding what src/test/resources/sdw/shop.sql creates: JSON descriptions
 * give their CREATE statements, or the ALTER statements that bring the existing object to them.
 */
public class SDWObjectDDLTest {

    private Connection conn;

    @Before
    public void connect() throws Exception {
        // Points Design at the shipped resources; the field is static and stays set for any other
        // test.
        Design.dmInternalsDistDir = "src/main/resources/datamodeler";
        // INIT runs the script as the connection opens; closing the only connection after the test
        // discards the named in-memory database, so each test starts from the script again.
        conn = OracleDatabase.connect("jdbc:h2:mem:sdwtest;USER=sa;INIT=RUNSCRIPT FROM 'src/test/resources/sdw/shop.sql'");
    }

    @After
    public void close() throws Exception {
        conn.close();
    }

    private static JsonObject json(String name) throws Exception {
        try (InputStream is = new FileInputStream("src/test/resources/sdw/" + name)) {
            return Json.createReader(is).readObject();
        }
    }

    private static void has(String ddl, String part) {
        assertTrue(part + " in\n" + ddl, ddl.replaceAll("\\s+", " ").contains(part));
    }

    @Test
    public void newTableAndChangedTable() throws Exception {
        String ddl = SDWObjectDDL.getNewObjectDDL(conn, "table", json("table.json"));
        has(ddl, "CREATE TABLE SHOP.ORDERS ( ID NUMBER (10) NOT NULL , CUSTOMER VARCHAR2 (60) NOT NULL , ORDERED_ON DATE )");
        has(ddl, "COMMENT ON TABLE SHOP.ORDERS IS 'Orders of the shop'");
        has(ddl, "ALTER TABLE SHOP.ORDERS ADD CONSTRAINT ORDERS_PK PRIMARY KEY ( ID )");
        has(ddl, "CREATE INDEX ORDERS_CUSTOMER_IX ON SHOP.ORDERS ( CUSTOMER DESC , ID ASC )");

        ddl = SDWObjectDDL.getCompareTabletDDL(conn, "table", json("product.json"), "SHOP", "PRODUCT");
        has(ddl, "ALTER TABLE SHOP.PRODUCT DROP COLUMN OLD_CODE");
        has(ddl, "ALTER TABLE SHOP.PRODUCT ADD ( STOCK INTEGER )");
        // The trailing semicolon marks the end of the MODIFY clause, so a longer clause would not
        // match.
        has(ddl, "ALTER TABLE SHOP.PRODUCT MODIFY ( NAME VARCHAR2 (40) ) ;");
        // Parts that did not change add nothing: no index or comment statement, and no error text.
        assertFalse(ddl, ddl.contains("INDEX") || ddl.contains("COMMENT") || ddl.contains("Error"));

        // An unsupported object type returns a message instead of throwing.
        assertEquals("object type trigger is not supported", SDWObjectDDL.getNewObjectDDL(conn, "trigger", json("table.json")));
    }

    // the index's columns in the JSON are found by name among its table's
    @Test
    public void changedIndexIsRecreated() throws Exception {
        String ddl = SDWObjectDDL.getCompareObjectDDL(conn, "index", json("product_name_ix.json"), "SHOP", "PRODUCT_NAME_IX");
        // A changed index is applied as a drop followed by a full CREATE, in that order.
        has(ddl, "DROP INDEX PRODUCT_NAME_IX ; CREATE INDEX PRODUCT_NAME_IX ON SHOP.PRODUCT ( NAME ASC , PRICE DESC )");
    }

    // a "*" is expanded from the dictionary; the alias names a column, an expression its text
    @Test
    public void parseColumnsExpandsTheStar() throws Exception {
        assertEquals("{\"items\":[\"PRODUCT_NAME\",\"GROSS_PRICE\",\"UPPER(t.NAME)\",\"ID\",\"NAME\",\"PRICE\",\"OLD_CODE\"]}",
                SDWObjectDDL.parseColumns(conn, "SELECT t.NAME AS PRODUCT_NAME, t.PRICE * 1.2 GROSS_PRICE, UPPER(t.NAME), t.* FROM SHOP.PRODUCT t"));
        // a quoted qualifier names its table; a table the dictionary does not know adds nothing
        assertEquals("{\"items\":[\"ID\",\"NAME\",\"PRICE\",\"OLD_CODE\"]}",
                SDWObjectDDL.parseColumns(conn, "SELECT \"SHOP\".\"PRODUCT\".*, x.* FROM \"SHOP\".\"PRODUCT\", SHOP.NONE x"));
        // For a bare *, only tables known to the dictionary add columns, so SHOP.NONE adds none.
        assertEquals("{\"items\":[\"ID\",\"NAME\",\"PRICE\",\"OLD_CODE\"]}",
                SDWObjectDDL.parseColumns(conn, "SELECT * FROM SHOP.PRODUCT, SHOP.NONE"));
    }
}
