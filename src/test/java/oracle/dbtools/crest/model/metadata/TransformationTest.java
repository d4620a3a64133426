/*
 * Checks how designs are read from XML files and how a table is filled from JSON. Before each test
 * the resource folder is set and logical types are rebuilt into a fresh design, so names such as
 * NUMERIC and VARCHAR resolve. The write helper puts XML files under a temporary folder that JUnit
 * removes after each test. One test reads a design file and then its relational model part, where
 * a foreign key names a key read after it. Another feeds a broken file, and a third turns one JSON
 * object with columns and an index into a table.
 */
package oracle.dbtools.crest.model.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.json.Json;
import javax.json.JsonObject;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules the design files and SDWObjectDDL's JSON rest on: references to objects read later, unknown
 * files, and JSON items referring to each other by name.
 */
public class TransformationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Design design;

    @Before
    public void design() {
        Design.dmInternalsDistDir = "src/main/resources/datamodeler";
        design = new Design();
        // The JSON test finds logical types by name, so they must already be present.
        new LogicalDataTypesReader().recreateLogicalTypes(design);
    }

    private File write(String name, String xml) throws Exception {
        File file = new File(tmp.getRoot(), name);
        // Creates folders such as d/R for part files.
        file.getParentFile().mkdirs();
        // The XML declaration is put in front, and the text is written as UTF-8 to match it.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8"));
        return file;
    }

    @Test
    public void referenceToAnObjectReadLaterIsSetAtTheEnd() throws Exception {
        // The design file lists one relational model, ID R, whose contents are in d/R/part.xml.
        File dmd = write("d.dmd", "<design><relationalModels><relationalModel id=\"R\"/></relationalModels></design>");
        // EMP's foreign key refers to PK before DEPT and its index are read, so that reference can
        // only be set once the whole part is in.
        write("d/R/part.xml", "<relationalModel><tables>"
                + "<table id=\"EMP\" name=\"EMP\"><columns><column id=\"E1\" name=\"DEPT_ID\"/></columns>"
                + "<foreignKeys><foreignKey id=\"FK\" name=\"EMP_FK\" referredKey=\"PK\"><columns><column id=\"E1\"/></columns></foreignKey></foreignKeys></table>"
                + "<table id=\"DEPT\" name=\"DEPT\"><columns><column id=\"D1\" name=\"DEPT_ID\"/></columns>"
                + "<indexes><index id=\"PK\" name=\"DEPT_PK\" indexState=\"Primary Constraint\"><columns><column id=\"D1\"/></columns></index></indexes></table>"
                + "</tables></relationalModel>");
        // The path and the name d match where the part was written: under the folder named after
        // the file, in the subfolder for model R.
        design.setDesignPath(tmp.getRoot().getPath());
        design.setFileName("d");
        assertTrue(XMLTransformationManager.getInstance().openDesign(design, dmd));
        RelationalDesign rd = design.getRelationalDesign();
        // The model part is read by a second call, after the design file has opened.
        XMLTransformationManager.getInstance().openDesignPart(rd);

        FKIndexAssociation fk = (FKIndexAssociation) design.getDesignObject("FK");
        Table dept = (Table) design.getDesignObject("DEPT");
        // The pending reference to PK now points at DEPT's primary key, and the column reference
        // E1 at the EMP column.
        assertSame(dept.getPK(), fk.getKeyObject());
        assertSame(dept, fk.getRemoteTable());
        assertSame(design.getDesignObject("E1"), fk.getColumns()[0]);
    }

    @Test
    public void unreadableDesignFileOpensNothing() throws Exception {
        // The root element is never closed, which makes the file unreadable.
        File dmd = write("bad.dmd", "<design>");
        assertFalse(XMLTransformationManager.getInstance().openDesign(design, dmd));
        // A failed open adds no relational model.
        assertEquals(0, design.getRelationalDesigns().size());
    }

    @Test
    public void jsonItemsReferToEachOtherByName() {
        Table table = design.getRelationalDesign().createTable();
        JsonObject json = Json.createReader(new StringReader("{\"name\":\"EMP\",\"schema\":\"HR\",\"columns\":["
                + "{\"name\":\"ID\",\"logicalDatatype\":\"NUMERIC\",\"dataTypePrecision\":6,\"nullsAllowed\":false},"
                + "{\"name\":\"NAME\",\"logicalDatatype\":\"VARCHAR\",\"dataTypeSize\":40}],"
                + "\"indexes\":[{\"name\":\"EMP_PK\",\"indexState\":\"Primary Constraint\",\"columns\":[\"ID\"]}]}")).readObject();
        // Schema and name from the JSON are joined with a dot.
        assertEquals("HR.EMP", JSONToObjectTransformer.getSchemaNameID(table, json));

        // Transformers are looked up by the table's runtime class.
        MDTransformationManager.TrObjects trs = XMLTransformationManager.getInstance().getMDTransformationManager()
                .getTransformersFor(table.getClass());
        // A copy of the skip list is passed, so the shared constant itself is not handed to the
        // call.
        trs.getFromJsonToObjectTransformer().transformToObject(table, json, false, true,
                new ArrayList<String>(JSONObjToStreamTransformer.POPERTIES_TO_SKIP));

        assertEquals("EMP", table.getName());
        // Columns are found by the names given in the JSON, and logical types by name among those
        // rebuilt before the test.
        Column id = (Column) table.getElementByName("ID");
        assertEquals("NUMERIC", id.getLogicalDatatype().getName());
        assertFalse(id.getNullsAllowed());
        assertEquals("40", ((Column) table.getElementByName("NAME")).getDataTypeSize());
        Index pk = (Index) table.getPK();
        assertEquals("EMP_PK", pk.getName());
        // The index lists its column by name, and that name resolves to the column object built
        // from the same JSON.
        assertSame(id, pk.getElements()[0]);
    }
}
