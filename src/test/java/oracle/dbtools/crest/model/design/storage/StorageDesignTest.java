/*
 * Opens Oracle storage designs over a relational model holding DEPT and EMP and checks what they
 * build. Each test calls open for a version's RDBMS type, which fetches that site's storage design
 * from the model and opens it. After that, proxies exist for the model's tables, columns, indexes
 * and views. The tests check proxy classes per version, tracking of tables added or removed after
 * opening, name quoting, auto-increment trigger detection, copying storage objects into a second
 * design, synonyms and pasted view permissions. setUp gives every test a fresh design, so proxies
 * and settings do not carry over between tests.
 */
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
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexGlobalPartitionsListOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexHashPartitionOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.IndexProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableCheckConstraintOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.propertymap.CopyInSD_RelatedObjectsWrapper;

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
		// The site is taken from the design's site set by type; the cast holds because every type
		// passed in these tests is an Oracle one.
		StorageDesignOracle sd = (StorageDesignOracle) model.getStorageDesign(design.getRDBMSSiteSet().get(type));
		// Proxies are read only after opening, and isOpen confirms the call took effect.
		sd.openStorageDesign();
		assertTrue(sd.isOpen());
		assertSame(type, sd.getRDBMSType());
		return sd;
	}

	private static void checkProxies(StorageDesignOracle sd, Table table, Class proxyClass) {
		// Proxies are keyed by the model object's ID, and the same proxy is reachable through the
		// design-wide storage lookup.
		TableProxy tp = (TableProxy) sd.getTableProxySet().getProxy(table.getObjectID());
		assertSame(proxyClass, tp.getClass());
		assertSame(table, tp.getObject());
		assertSame(tp, sd.getStorageObject(table.getObjectID()));
		assertEquals(table.getName(), tp.getName());
		ColumnProxy[] columns = tp.getColumnProxies();
		// Two, because every table made by setUp has exactly two columns.
		assertEquals(2, columns.length);
		for (int i = 0; i < columns.length; i++) {
			// Column proxies are expected in the same order as the table's columns.
			Column column = (Column) table.getElementsCollection().toArray()[i];
			assertSame(column, columns[i].getObject());
			assertSame(columns[i], tp.getColumnProxy(column.getObjectID()));
			// Each column proxy refers back to its own table proxy.
			assertSame(tp, columns[i].getTableProxyR());
		}
	}

	@Test
	public void eachVersionMakesItsProxiesAndTableGenerator() {
		// Two storage designs for different versions over one model build separate proxy sets,
		// each using its own version's table proxy class.
		StorageDesignOracle v10 = open(StorageDesignOraclev10g.RDBMS_TYPE);
		StorageDesignOracle v11 = open(StorageDesignOraclev11g.RDBMS_TYPE);
		for (Table table : new Table[] { dept, emp }) {
			checkProxies(v10, table, TableProxyOraclev10g.class);
			checkProxies(v11, table, TableProxyOraclev11g.class);
		}
		DDLGenerator gen10 = v10.getDDLGenerator();
		// The generator is built once and the same object is returned on later calls.
		assertSame(gen10, v10.getDDLGenerator());
		assertTrue(gen10.getFirst() instanceof SSBTableOraclev10g);
		// The 10g table generator is not an instance of the 11g class, so the versions do not
		// share it.
		assertFalse(gen10.getFirst() instanceof SSBTableOraclev11g);
		assertTrue(v11.getDDLGenerator().getFirst() instanceof SSBTableOraclev11g);
		// Table proxies are among the objects the 11g design lists for DDL.
		assertTrue(v11.getListOfDDLObjects().contains(v11.getTableProxySet().getProxy(emp.getObjectID())));
	}

	@Test
	public void aTableAddedOrRemovedLaterIsFollowedAndGetsItsProxyBack() {
		StorageDesignOracle sd = open(StorageDesignOraclev10g.RDBMS_TYPE);
		TableProxy proxy = (TableProxy) sd.getTableProxySet().getProxy(emp.getObjectID());
		// The comment is set on the proxy only, to see whether it survives removing and re-adding
		// the table.
		proxy.setComment("physical note");
		proxy.setCommentChanged(true);

		Table bonus = table("BONUS", "EMP_ID", "AMOUNT");
		// A table made after opening gets a 10g proxy at once, without reopening.
		assertTrue(sd.getTableProxySet().getProxy(bonus.getObjectID()) instanceof TableProxyOraclev10g);

		model.getTableSet().remove(emp);
		// Removal drops the proxy from the proxy set and from the design-wide lookup.
		assertNull(sd.getTableProxySet().getProxy(emp.getObjectID()));
		assertNull(sd.getStorageObject(emp.getObjectID()));

		model.getTableSet().add(emp);
		TableProxy back = (TableProxy) sd.getTableProxySet().getProxy(emp.getObjectID());
		// Re-adding the same table brings back the very same proxy with its comment, not a new
		// one.
		assertSame(proxy, back);
		assertEquals("physical note", back.getComment());
	}

	@Test
	public void namesAreQuotedOnlyWhenNeeded() {
		StorageDesignOracle sd = open(StorageDesignOraclev11g.RDBMS_TYPE);
		TableProxy tp = (TableProxy) sd.getTableProxySet().getProxy(dept.getObjectID());
		// A plain upper-case name is printed unquoted.
		assertEquals("DEPT", sd.getFormatedName(tp));
		assertEquals("\"Order Lines\"", sd.getFormatedSimpleName("Order Lines"));
		// A name already in quotes is not quoted a second time.
		assertEquals("\"Order Lines\"", sd.getFormatedSimpleName("\"Order Lines\""));
		tp.setName("dept 2");
		assertTrue(tp.isNameChanged());
		// After renaming the proxy to a name with lower case and a space, the formatted name uses
		// the new name and quotes it.
		assertEquals("\"dept 2\"", sd.getFormatedName(tp));
		// The quoting setting lives on the design, and once it is on even plain names such as EMP
		// are quoted.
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
		// The body reads the sequence's NEXTVAL into :new.emp_id; the column comes back
		// upper-cased and the sequence name as written.
		trigger.setBody("BEGIN\n  SELECT hr.emp_seq.NEXTVAL INTO :new.emp_id FROM DUAL;\nEND;");
		TriggerOracle.AutoIncDetails details = trigger.checkAutoIncTrigger();
		assertEquals("EMP_ID", details.getColumnName());
		assertEquals("hr.emp_seq", details.getSequenceName());

		// Moving the scope to the second entry of SCOPE_TYPES makes the same body no longer count
		// as an auto-increment trigger.
		trigger.setScope(TriggerOracle.SCOPE_TYPES[1]);
		assertNull(trigger.checkAutoIncTrigger());
	}

	private static Index index(Table table, String name) {
		Index index = table.createIndex();
		index.setName(name);
		// The index takes the table's first column.
		index.add(table.getElements()[0]);
		return index;
	}

	/**
	 * Builds a separate design with its own EMP table, column and EMP_IDX index, opened for the
	 * given type, to serve as the copy target.
	 */
	private static StorageDesignOracle target(RDBMSType type) {
		Design other = new Design();
		Table emp = other.getRelationalDesign().createTable();
		emp.setName("EMP");
		emp.createColumn().setName("EMP_ID");
		index(emp, "EMP_IDX");
		StorageDesignOracle sd = (StorageDesignOracle) other.getRelationalDesign().getStorageDesign(other.getRDBMSSiteSet().get(type));
		sd.openStorageDesign();
		return sd;
	}

	@Test
	public void copiesIntoAnotherStorageDesignKeepTheirSettingsAndTheKindOfTheirParts() {
		StorageDesignOraclev10g v10 = (StorageDesignOraclev10g) open(StorageDesignOraclev10g.RDBMS_TYPE);
		StorageDesignOraclev10g to10 = (StorageDesignOraclev10g) target(StorageDesignOraclev10g.RDBMS_TYPE);
		TableCheckConstraintOraclev10g check = (TableCheckConstraintOraclev10g) v10.getTableCheckConstraintSet().createTableCheckConstraint();
		check.setName("CK_SAL");
		check.setDeferrable("YES");
		// Copying the check constraint into the other design keeps its deferrable setting, found
		// there by name.
		check.copy(to10);
		assertEquals("YES", ((TableCheckConstraintOraclev10g) to10.getTableCheckConstraintSet().getByName("CK_SAL")).getDeferrable());

		// EMP_IDX is made on the source EMP after opening, and its proxy is fetched at once.
		IndexProxyOraclev10g proxy = (IndexProxyOraclev10g) v10.getIndexProxySet().getProxy(index(emp, "EMP_IDX").getObjectID());
		proxy.setIndexPartitioned("GLOBAL HASH PARTITIONED BY LIST");
		IndexGlobalPartitionsListOraclev10g list = (IndexGlobalPartitionsListOraclev10g) v10.getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
		list.setName("L1");
		proxy.setIndexGlobalPartitionsList(list);
		v10.getIndexHashPartitionSet().createIndexHashPartition().setName("HP1");
		((IndexHashPartitionOraclev10g) v10.getIndexHashPartitionSet().getByName("HP1")).setIndexGlobalPartList(list);
		// Copying the index proxy takes its list and hash partition along; in the target, HP1 must
		// point at the target's L1, not at the source's.
		proxy.copy(to10);
		IndexHashPartitionOraclev10g hash = (IndexHashPartitionOraclev10g) to10.getIndexHashPartitionSet().getByName("HP1");
		assertSame(to10.getIndexGlobalPartitionsListSet().getByName("L1"), hash.getIndexGlobalPartList());

		StorageDesignOraclev11g v11 = (StorageDesignOraclev11g) open(StorageDesignOraclev11g.RDBMS_TYPE);
		StorageDesignOraclev11g to11 = (StorageDesignOraclev11g) target(StorageDesignOraclev11g.RDBMS_TYPE);
		ListPartitionOracle east = v11.getListPartitionSet().createListPartition();
		east.setName("EAST");
		PartitionOraclev11g part = (PartitionOraclev11g) v11.getPartitionSet().createPartition();
		part.setName("P1");
		part.setSubPartitionOf(east);
		// The copied partition's parent must be the target's EAST, so the link is remapped into
		// the target design.
		part.copy(to11);
		assertSame(to11.getListPartitionSet().getByName("EAST"), ((PartitionOraclev11g) to11.getPartitionSet().getByName("P1")).getSubPartitionOf());
		HashPartitionOracle hashPart = v11.getHashPartitionSet().createHashPartition();
		hashPart.setName("H1");
		hashPart.setSubPartitionOf(east);
		// A hash partition under EAST is remapped the same way.
		hashPart.copy(to11);
		assertSame(to11.getListPartitionSet().getByName("EAST"), ((HashPartitionOracle) to11.getHashPartitionSet().getByName("H1")).getSubPartitionOf());
	}

	@Test
	public void aSynonymMadeByTheSetIsHeldByIt() {
		StorageDesignOracle v9 = open(StorageDesignOraclev9i.RDBMS_TYPE);
		SynonymOracle synonym = v9.getSynonymSet().createSynonym();
		// A synonym made by the set can be found by the name it was created with.
		assertSame(synonym, v9.getSynonymSet().getByName(synonym.getName()));
	}

	@Test
	public void pastedPermissionsOfAViewCarryTheSourceProperties() {
		// The field is static, so this resource folder stays set for later tests in the same run.
		Design.dmInternalsDistDir = "src/main/resources/datamodeler";
		StorageDesignOracle sd = open(StorageDesignOraclev10g.RDBMS_TYPE);
		TableView v1 = model.createTableView();
		v1.setName("V1");
		TableView v2 = model.createTableView();
		v2.setName("V2");
		TableViewProxyOracle from = (TableViewProxyOracle) sd.getTableViewProxySet().getProxy(v1.getObjectID());
		TableViewProxyOracle to = (TableViewProxyOracle) sd.getTableViewProxySet().getProxy(v2.getObjectID());
		PermissionsOracle grant = sd.getPermissionsSet().createPermissions();
		// The grant belongs to the proxy of view V1.
		grant.setView(from);
		grant.setComment("for reports");
		// Setting the related-objects wrapper of V1's proxy to V2's proxy pastes V1's permissions
		// onto V2; the other wrappers are left alone.
		for (Object wrapper : from.getPropertyWrapperList()) {
			if (wrapper instanceof CopyInSD_RelatedObjectsWrapper) {
				((CopyInSD_RelatedObjectsWrapper) wrapper).setValue(to);
			}
		}
		assertEquals(1, to.getListOfPermissions().size());
		// The pasted permission keeps the comment of the source grant.
		assertEquals("for reports", ((PermissionsOracle) to.getListOfPermissions().get(0)).getComment());
	}
}
