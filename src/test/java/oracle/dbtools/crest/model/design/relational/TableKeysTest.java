/*
 * Builds DEPT and EMP tables in one relational model and checks how columns, primary and unique
 * keys, plain indexes and foreign keys hold their members. The helpers create a named column, or
 * an index of a given state whose columns are added in argument order. The first test wires a
 * two-column foreign key to DEPT's primary key, then checks positional column pairing, promotion
 * of a unique key to primary, and cleanup when DEPT is removed. Other tests cover a foreign key
 * resolved later by name, and splitting a check condition into parts.
 */
package oracle.dbtools.crest.model.design.relational;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;

import org.junit.Test;

/**
 * A table's columns, keys, indexes and foreign keys keep their columns in order; a foreign key
 * names its referred key and columns, pairs its columns with them, and goes with its parent.
 */
public class TableKeysTest {

    private static Column column(Table t, String name) {
        Column c = t.createColumn();
        c.setName(name);
        return c;
    }

    /**
     * The columns are added in the order passed, and that fixes the key's column order.
     */
    private static Index key(Table t, String name, String state, Column... cols) {
        Index index = t.createIndex();
        index.setName(name);
        index.setIndexState(state);
        for (Column c : cols) {
            index.add(c);
        }
        return index;
    }

    @Test
    public void keysIndexesAndForeignKeyGiveTheirColumnsInOrder() {
        RelationalDesign model = new Design().getRelationalDesign();
        Table dept = model.createTable();
        dept.setName("DEPT");
        Column deptId = column(dept, "DEPT_ID");
        Column region = column(dept, "REGION");
        // DEPT's key lists REGION before DEPT_ID, so the foreign key pairing below follows this
        // order, not the order the columns were created.
        Index deptPk = key(dept, "DEPT_PK", Constants.PRIMARY_CONSTRAINT, region, deptId);

        Table emp = model.createTable();
        emp.setName("EMP");
        emp.setSchema("HR");
        Column empId = column(emp, "EMP_ID");
        Column email = column(emp, "EMAIL");
        Column empRegion = column(emp, "EMP_REGION");
        Column empDept = column(emp, "EMP_DEPT");
        Index pk = key(emp, "EMP_PK", Constants.PRIMARY_CONSTRAINT, empId);
        Index uk = key(emp, "EMP_UK", Constants.UNIQUE_CONSTRAINT, email);
        Index idx = key(emp, "EMP_IDX", Constants.PLAIN_INDEX, empDept, empRegion);

        // addFK links EMP to DEPT's primary key; its local index starts empty and takes columns in
        // the order they are added.
        FKIndexAssociation fk = emp.addFK(deptPk);
        fk.setName("EMP_DEPT_FK");
        fk.getLocalFKIndex().add(empRegion);
        fk.getLocalFKIndex().add(empDept);

        // A table's elements keep the order of creation.
        assertArrayEquals(new ContainedObject[] {empId, email, empRegion, empDept}, emp.getElements());
        assertSame(pk, emp.getPK());
        assertEquals(Arrays.asList(pk, uk), emp.getPK_UKList());
        assertArrayEquals(new ContainedObject[] {empDept, empRegion}, idx.getElements());
        // Only one of EMP's four indexes is returned by getIndexes.
        assertEquals(1, emp.getIndexes().size());
        assertTrue(fk.getLocalFKIndex().isFK());

        assertSame(dept, fk.getRemoteTable());
        assertSame(deptPk, fk.getRemoteIndex());
        assertArrayEquals(new FKElement[] {empRegion, empDept}, fk.getColumns());
        // Pairing is by position: EMP_REGION goes with REGION and EMP_DEPT with DEPT_ID, giving
        // the referred names REGION,DEPT_ID.
        assertEquals("REGION,DEPT_ID", fk.getReferredColumnNames());
        assertSame(region, empRegion.getReferencedColumn(fk));
        assertSame(deptId, empDept.getReferencedColumn(fk));
        assertEquals(Arrays.asList(fk), dept.getAllFKeysEndingToTable());
        // The table name is given in lower case and still finds EMP_PK by its single column.
        assertSame(pk, model.getGlobalIndexSet().getByMatchingColumns("HR", "emp", Arrays.asList("EMP_ID")));
        // The long name is prefixed with the schema set on EMP.
        assertEquals("HR.EMP_DEPT_FK", fk.getLongName());

        // a unique key made primary takes the place of the former primary key
        emp.setPK(uk);
        assertSame(uk, emp.getPK());
        // The former primary key stays a unique key after the swap.
        assertTrue(pk.isUnique());

        // the parent goes, and its foreign keys with it
        dept.remove();
        // Removing the parent takes the foreign key off the child: no association, no FK column
        // flag and no local index remain.
        assertEquals(0, emp.getFKAssociations().length);
        assertFalse(empDept.isFKColumn());
        assertNull(emp.getIndexByName("EMP_DEPT_FK"));
        assertFalse(model.getFKIndexAssociationSet().contains(fk));
    }

    @Test
    public void foreignKeyToAnUnloadedParentIsResolvedByName() {
        RelationalDesign model = new Design().getRelationalDesign();
        Table emp = model.createTable();
        emp.setName("EMP");
        Column empDept = column(emp, "DEPT_ID");
        FKIndexAssociation fk = model.createForeignKey();
        // The association is built without a referred key: it is attached to EMP, then gets its
        // column and the referred table and column names as text.
        fk.setContainerWithKeyObject(emp);
        fk.addToTable();
        fk.getLocalFKIndex().add(empDept);
        // The referred table name is given in quotes and must still match the table named DEPT
        // created below.
        fk.setReferredTableLongName("\"DEPT\"");
        fk.setReferredColumnNames("ID");
        assertNull(fk.getRemoteTable());
        // resolveFKs returns the foreign keys it could not resolve: one while DEPT is missing,
        // none once DEPT and its primary key exist.
        assertEquals(1, model.resolveFKs().size());

        Table dept = model.createTable();
        dept.setName("DEPT");
        Column deptId = column(dept, "ID");
        Index deptPk = key(dept, "DEPT_PK", Constants.PRIMARY_CONSTRAINT, deptId);
        assertEquals(0, model.resolveFKs().size());
        assertSame(deptPk, fk.getKeyObject());
        assertSame(deptId, empDept.getReferencedColumn(fk));
    }

    @Test
    public void checkConditionIsSplitIntoRangesValuesAndLikePatterns() {
        Table t = new Design().getRelationalDesign().createTable();
        Column c = column(t, "SAL");
        // Of the four OR parts, the BETWEEN bounds, the IN values and the LIKE pattern are split
        // out, and the leftover comparison is kept as a plain check.
        assertTrue(c.setSeparatedConstraints("(SAL BETWEEN 1 AND 10) OR SAL IN ('A','B') OR SAL LIKE 'X%' OR SAL > 100"));
        assertEquals("1,10", c.getSeparatedRangeConstraint());
        assertEquals("'A','B'", c.getSeparatedValueConstraint());
        assertEquals("'X%'", c.getSeparatedLikeConstraint());
        assertEquals("SAL > 100", c.getSeparatedCheckConstraint());
        // A lone comparison has nothing to split out, so the call returns false.
        assertFalse(c.setSeparatedConstraints("SAL > 0"));
    }
}
