package oracle.dbtools.crest.model.design.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;

import org.junit.Before;
import org.junit.Test;

/**
 * The storage design of a relational model with two tables, per Oracle version: its proxies and
 * the generators it hands out.
 */
public class StorageDesignTest {

	private Design design;
	private RelationalDesign model;
	private Table dept;
	private Table emp;

	@Before
	public void setUp() {
		design = new Design();
		model = design.getRelationalDesign();
		dept = table("DEPT", "DEPT_ID", "NAME");
		emp = table("EMP", "EMP_ID", "DEPT_ID");
	}

	private Table table(String name, String... columns) {
		Table table = model.createTable();
		table.setName(name);
		for (String c : columns) {
			table.createColumn().setName(c);
		}
		return table;
	}

	private StorageDesignOracle open(RDBMSType type) {
		StorageDesignOracle sd = (StorageDesignOracle) model.getStorageDesign(design.getRDBMSSiteSet().get(type));
		sd.openStorageDesign();
		assertTrue(sd.isOpen());
		assertSame(type, sd.getRDBMSType());
		return sd;
	}

	private static void checkProxies(StorageDesignOracle sd, Table table, Class proxyClass) {
		TableProxy tp = (TableProxy) sd.getTableProxySet().getProxy(table.getObjectID());
		assertSame(proxyClass, tp.getClass());
		assertSame(table, tp.getObject());
		assertSame(tp, sd.getStorageObject(table.getObjectID()));
		assertEquals(table.getName(), tp.getName());
		ColumnProxy[] columns = tp.getColumnProxies();
		assertEquals(2, columns.length);
		for (int i = 0; i < columns.length; i++) {
			Column column = (Column) table.getElementsCollection().toArray()[i];
			assertSame(column, columns[i].getObject());
			assertSame(columns[i], tp.getColumnProxy(column.getObjectID()));
			assertSame(tp, columns[i].getTableProxyR());
		}
	}

	@Test
	public void eachVersionMakesItsProxiesAndTableGenerator() {
		StorageDesignOracle v10 = open(StorageDesignOraclev10g.RDBMS_TYPE);
		StorageDesignOracle v11 = open(StorageDesignOraclev11g.RDBMS_TYPE);
		for (Table table : new Table[] { dept, emp }) {
			checkProxies(v10, table, TableProxyOraclev10g.class);
			checkProxies(v11, table, TableProxyOraclev11g.class);
		}
		DDLGenerator gen10 = v10.getDDLGenerator();
		assertSame(gen10, v10.getDDLGenerator());
		assertTrue(gen10.getFirst() instanceof SSBTableOraclev10g);
		assertFalse(gen10.getFirst() instanceof SSBTableOraclev11g);
		assertTrue(v11.getDDLGenerator().getFirst() instanceof SSBTableOraclev11g);
		assertTrue(v11.getListOfDDLObjects().contains(v11.getTableProxySet().getProxy(emp.getObjectID())));
	}

	@Test
	public void aTableAddedOrRemovedLaterIsFollowedAndGetsItsProxyBack() {
		StorageDesignOracle sd = open(StorageDesignOraclev10g.RDBMS_TYPE);
		TableProxy proxy = (TableProxy) sd.getTableProxySet().getProxy(emp.getObjectID());
		proxy.setComment("physical note");
		proxy.setCommentChanged(true);

		Table bonus = table("BONUS", "EMP_ID", "AMOUNT");
		assertTrue(sd.getTableProxySet().getProxy(bonus.getObjectID()) instanceof TableProxyOraclev10g);

		model.getTableSet().remove(emp);
		assertNull(sd.getTableProxySet().getProxy(emp.getObjectID()));
		assertNull(sd.getStorageObject(emp.getObjectID()));

		model.getTableSet().add(emp);
		TableProxy back = (TableProxy) sd.getTableProxySet().getProxy(emp.getObjectID());
		assertSame(proxy, back);
		assertEquals("physical note", back.getComment());
	}

	@Test
	public void namesAreQuotedOnlyWhenNeeded() {
		StorageDesignOracle sd = open(StorageDesignOraclev11g.RDBMS_TYPE);
		TableProxy tp = (TableProxy) sd.getTableProxySet().getProxy(dept.getObjectID());
		assertEquals("DEPT", sd.getFormatedName(tp));
		assertEquals("\"Order Lines\"", sd.getFormatedSimpleName("Order Lines"));
		assertEquals("\"Order Lines\"", sd.getFormatedSimpleName("\"Order Lines\""));
		tp.setName("dept 2");
		assertTrue(tp.isNameChanged());
		assertEquals("\"dept 2\"", sd.getFormatedName(tp));
		design.getSettings().setUseQuotedIdentifiers(true);
		assertEquals("\"EMP\"", sd.getFormatedName(sd.getTableProxySet().getProxy(emp.getObjectID())));
	}

	@Test
	public void autoIncrementTriggerIsRecognized() {
		StorageDesignOracle sd = open(StorageDesignOraclev10g.RDBMS_TYPE);
		sd.setLoading(true);
		TriggerOracle trigger = sd.getTriggerSet().createTrigger();
		trigger.setTriggerTime("BEFORE");
		trigger.setActions("INSERT");
		trigger.setBody("BEGIN\n  SELECT hr.emp_seq.NEXTVAL INTO :new.emp_id FROM DUAL;\nEND;");
		TriggerOracle.AutoIncDetails details = trigger.checkAutoIncTrigger();
		assertEquals("EMP_ID", details.getColumnName());
		assertEquals("hr.emp_seq", details.getSequenceName());

		trigger.setScope(TriggerOracle.SCOPE_TYPES[1]);
		assertNull(trigger.checkAutoIncTrigger());
	}
}
