/*
 * setUp builds a design with DEPT and EMP, a primary key, a plain index, a foreign key from EMP to
 * DEPT and a sequence, all under the 12c RDBMS site, and DDLFileMaker then gathers the script of
 * its storage design. ddl collapses whitespace so whole statements can be matched. at asserts that
 * a statement is present and returns its position so tests can compare order. The second test
 * clears the generate mark on EMP's proxy and on the sequence, then checks that both drop out of
 * the script.
 */
package oracle.dbtools.crest.exports.ddl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

import org.junit.Before;
import org.junit.Test;

/**
 * The DDL script that DDLFileMaker gathers from a 12c storage design's own generators, for two
 * tables with a primary key, a foreign key, an index and a sequence.
 */
public class DDLFileMakerTest {

	/**
	 * Key under which each logical type stores its native name for this site; type() uses it to
	 * map NUMERIC to NUMBER and VARCHAR to VARCHAR2.
	 */
	private static final String ORACLE_12C = StorageDesignOraclev12c.RDBMS_TYPE.getName();

	private Design design;
	private Table emp;
	private StorageDesignOracle storage;
	private SequenceOracle sequence;

	@Before
	public void setUp() {
		design = new Design();
		LogicalDatatype numeric = type("NUMERIC", "NUMBER");
		LogicalDatatype varchar = type("VARCHAR", "VARCHAR2");
		RelationalDesign model = design.getRelationalDesign();
		// With the 12c site selected, the DDL uses the names stored under ORACLE_12C, as the
		// NUMBER and VARCHAR2 in the expected statements show.
		model.setSelectedRDBMSSite(design.getRDBMSSiteSet().get(StorageDesignOraclev12c.RDBMS_TYPE));

		Table dept = model.createTable();
		dept.setName("DEPT");
		Column deptId = column(dept, "DEPT_ID", numeric, null, false);
		Column deptName = column(dept, "NAME", varchar, "40", true);
		// Shows up as DEFAULT 'none' in DEPT's CREATE TABLE.
		deptName.setDefaultValue("none");
		Index pk = key(dept, "DEPT_PK", Constants.PRIMARY_CONSTRAINT, deptId);

		emp = model.createTable();
		emp.setName("EMP");
		column(emp, "EMP_ID", numeric, null, false);
		Column empName = column(emp, "NAME", varchar, "60", true);
		Column empDept = column(emp, "DEPT_ID", numeric, null, true);
		key(emp, "EMP_NAME_IDX", Constants.PLAIN_INDEX, empName);
		// addFK takes the remote primary key; the local column is then added to the foreign key's
		// own index, which gives FOREIGN KEY ( DEPT_ID ) REFERENCES DEPT ( DEPT_ID ).
		FKIndexAssociation fk = emp.addFK(pk);
		fk.setName("EMP_DEPT_FK");
		fk.getLocalFKIndex().add(empDept);

		// The storage design is opened before the sequence is created in it, and ddl() hands this
		// same object to DDLFileMaker.
		storage = (StorageDesignOracle) model.getStorageDesign();
		storage.openStorageDesign();
		sequence = storage.getSequenceSet().createSequence();
		sequence.setName("EMP_SEQ");
		// The start value is a string and is printed as START WITH 100.
		sequence.setStartWith("100");
	}

	private LogicalDatatype type(String name, String oracle) {
		LogicalDatatype type = design.getLogicalDatatypeSet().createLogicalDatatype(null);
		type.setName(name);
		type.put(ORACLE_12C, oracle);
		return type;
	}

	private static Column column(Table table, String name, LogicalDatatype type, String size, boolean nullable) {
		Column column = table.createColumn();
		column.setName(name);
		column.setUse(1);
		column.setLogicalDatatype(type);
		// Without a size the type prints bare, as DEPT_ID NUMBER; with "40" it becomes VARCHAR2
		// (40).
		if (size != null) {
			column.setDataTypeSize(size);
		}
		// false gives NOT NULL in the column definition; true leaves it out.
		column.setNullsAllowed(nullable);
		return column;
	}

	private static Index key(Table table, String name, String state, Column column) {
		Index index = table.createIndex();
		index.setName(name);
		index.setIndexState(state);
		index.add(column);
		return index;
	}

	private String ddl() {
		DDLFileMaker maker = new DDLFileMaker(design);
		maker.setStorageDesign(storage);
		maker.generateDDLContent();
		// Runs of whitespace become one space, so each expected statement is written with single
		// spaces around parentheses and before semicolons.
		return maker.getContent().replaceAll("\\s+", " ");
	}

	private static int at(String ddl, String statement) {
		int i = ddl.indexOf(statement);
		assertTrue("missing: " + statement + "\n" + ddl, i >= 0);
		return i;
	}

	@Test
	public void tablesWithTheirConstraintsIndexesSequencesAndForeignKeys() {
		String ddl = ddl();
		int dept = at(ddl, "CREATE TABLE DEPT ( DEPT_ID NUMBER NOT NULL , NAME VARCHAR2 (40) DEFAULT 'none' ) ;");
		int pk = at(ddl, "ALTER TABLE DEPT ADD CONSTRAINT DEPT_PK PRIMARY KEY ( DEPT_ID ) ;");
		int emp = at(ddl, "CREATE TABLE EMP ( EMP_ID NUMBER NOT NULL , NAME VARCHAR2 (60) , DEPT_ID NUMBER ) ;");
		int index = at(ddl, "CREATE INDEX EMP_NAME_IDX ON EMP ( NAME ASC ) ;");
		at(ddl, "CREATE SEQUENCE EMP_SEQ START WITH 100 ;");
		int fk = at(ddl, "ALTER TABLE EMP ADD CONSTRAINT EMP_DEPT_FK FOREIGN KEY ( DEPT_ID ) REFERENCES DEPT ( DEPT_ID ) NOT DEFERRABLE ;");
		// DEPT's key follows DEPT, the index follows EMP, and the foreign key comes after both
		// tables and after DEPT's key; the position of the sequence is not checked.
		assertTrue(ddl, dept < pk && emp < index && pk < fk && emp < fk);
	}

	@Test
	public void objectsNotMarkedForGenerationAreLeftOut() {
		// The generate mark is set on the storage design's proxy for EMP, looked up by EMP's
		// object ID.
		storage.getTableProxySet().getProxy(emp.getObjectID()).setMarkedGenerate(false);
		sequence.setMarkedGenerate(false);
		String ddl = ddl();
		at(ddl, "CREATE TABLE DEPT");
		// The absence of EMP_NAME_IDX shows that leaving out a table also leaves out its indexes.
		assertFalse(ddl, ddl.contains("CREATE TABLE EMP") || ddl.contains("EMP_NAME_IDX") || ddl.contains("CREATE SEQUENCE"));
	}
}
