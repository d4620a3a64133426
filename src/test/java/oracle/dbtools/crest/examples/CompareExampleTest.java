/*
 * Runs CompareExample.main on pairs of design files with standard output redirected into a buffer,
 * then checks the printed text. run splits that text at the "-- ALTER script" marker into the tree
 * of differences and the script, and collapses whitespace in the script so statements can be
 * matched across line breaks. Three tests compare the two versions in both directions and one
 * version against itself. A fourth builds structured types directly and checks what
 * StructuredTypeComparator copies to the target.
 */
package oracle.dbtools.crest.examples;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.cwddesign.StructuredTypeComparator;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;

import org.junit.Test;

/**
 * CompareExample compares the two versions of design SHOP in src/test/resources/compare and checks the tree of
 * differences and the ALTER script.
 */
public class CompareExampleTest {
    private static final String V1 = "src/test/resources/compare/v1.dmd";
    private static final String V2 = "src/test/resources/compare/v2.dmd";

    /**
     * The first argument is the design taken as new and the second the old one; swapping them
     * turns the ADDs of one test into the DROPs of the other.
     */
    private static String[] run(String newDesign, String oldDesign) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush is on, so every print reaches the buffer before it is read, and the finally
        // puts the real stream back even when main throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            CompareExample.main(new String[] {newDesign, oldDesign, "src/main/resources/datamodeler"});
        } finally {
            System.setOut(out);
        }
        // parts[1] exists only if the marker was printed, so every run, even of equal designs,
        // must print it or this line throws ArrayIndexOutOfBoundsException.
        String[] parts = buffer.toString().split("-- ALTER script");
        return new String[] {parts[0], parts[1].replaceAll("\\s+", " ")};
    }

    private static void has(String text, String part) {
        assertTrue("missing: " + part + "\n" + text, text.contains(part));
    }

    @Test
    public void newVersionGivesAddModifyCreateIndexAndDrop() {
        String[] result = run(V2, V1);
        has(result[0], "+ LOCATION");
        has(result[0], "* EMP_NAME");
        has(result[0], "+ EMP_NAME_IDX");
        has(result[0], "- PROJECT");
        has(result[1], "ALTER TABLE DEPT ADD ( LOCATION VARCHAR2");
        has(result[1], "ALTER TABLE EMP MODIFY ( EMP_NAME VARCHAR2");
        has(result[1], "CREATE INDEX EMP_NAME_IDX ON EMP");
        has(result[1], "DROP TABLE PROJECT CASCADE CONSTRAINTS");
        // Going from v1 to v2 creates no table; PROJECT is only dropped.
        assertFalse(result[1], result[1].contains("CREATE TABLE"));
    }

    @Test
    public void oldVersionCreatesTableAndDropsColumnAndIndex() {
        String[] result = run(V1, V2);
        has(result[1], "CREATE TABLE PROJECT");
        has(result[1], "ALTER TABLE DEPT DROP COLUMN LOCATION");
        has(result[1], "DROP INDEX EMP_NAME_IDX");
        assertFalse(result[1], result[1].contains("ADD ( PROJ_ID"));
    }

    @Test
    public void equalDesignsGiveNoChange() {
        String[] result = run(V1, V1);
        // Equal designs leave only the heading before the marker and nothing after it.
        assertTrue(result[0], result[0].trim().equals("-- Differences"));
        assertTrue(result[1], result[1].trim().isEmpty());
    }

    @Test
    public void aSelectedSupertypeIsCopiedToTheTargetType() {
        Design design = new Design();
        StructuredType person = design.getDataTypesDesign().getStructuredTypeSet().createStructuredType(null);
        StructuredType source = design.getDataTypesDesign().getStructuredTypeSet().createStructuredType(null);
        person.setName("PERSON");
        source.setParentType(person);
        // The target belongs to a separate Design, so assertSame shows that the target ends up
        // pointing at the very object from the source's design.
        StructuredType target = new Design().getDataTypesDesign().getStructuredTypeSet().createStructuredType(null);
        new StructuredTypeComparator(source, target).copySelectedProperties();
        assertSame(person, target.getParentType());
    }
}
