/*
 * Writes HTML reports with ReportExample into a temporary folder and reads the files back. The
 * first test runs main on hr.dmd and checks each table's section row by row, the table of contents
 * links, the second page hr_web.html and the copied CSS and script files. The second test builds a
 * small relational model by hand, points Design at a templates file it writes itself and calls
 * writeReport directly. section cuts one table's part out of a page, so an assertion cannot match
 * a row that belongs to a neighbouring table.
 */
package oracle.dbtools.crest.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ReportExample writes the report of the design src/test/resources/design/hr.dmd through HTMLReportSingleFile.
 */
public class ReportExampleTest {
    /**
     * Folder of shipped resources; the report's js/toc_filter.js must equal html/toc_filter.js
     * from here.
     */
    private static final String DIST = "src/main/resources/datamodeler";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads a file under the temporary root as UTF-8; a name such as css/osddm_toc_tree.css
     * reaches into subfolders.
     */
    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * From the heading of the table's section to the next section or the end of the body.
     */
    private static String section(String page, String table) {
        // Anchor text and closing tags together identify the heading: for EMP it looks for
        // ">EMP</a></h2>", which a cell such as <td>EMP</td> in DEPT's section does not match.
        int start = page.indexOf(">" + table + "</a></h2>");
        assertTrue(table + " has a section", start > 0);
        int end = page.indexOf("<h2>", start);
        // The last section has no following <h2>, so it ends at the next </div> instead; trim lets
        // sections cut from two different pages compare equal.
        return page.substring(start, end < 0 ? page.indexOf("</div>", start) : end).trim();
    }

    @Test
    public void reportOfTheHrDesignListsEachTableWithColumnsKeysAndForeignKeys() throws Exception {
        ReportExample.main(new String[] { "src/test/resources/design/hr.dmd", DIST, new File(tmp.getRoot(), "hr.html").getPath() });
        String page = read("hr.html");

        String dept = section(page, "DEPT");
        assertTrue(dept.contains("<tr><td>DEPT_ID</td><td>NUMBER (4)</td><td>Y</td><td>PK</td><td></td>"));
        assertTrue(dept.contains("<td>DEPT_PK</td><td>Primary key</td><td>DEPT_ID</td>"));
        // DEPT's section also lists the foreign key from EMP that points at it, with EMP as the
        // other table.
        assertTrue(dept.contains("<td>EMP_DEPT_FK</td><td>EMP</td><td>DEPT_ID</td>"));
        String emp = section(page, "EMP");
        assertTrue(emp.contains("<tr><td>DEPT_ID</td><td>NUMBER (4)</td><td></td><td></td><td>FK</td>"));
        assertTrue(emp.contains("<td>EMP_DEPT_FK</td><td>DEPT</td><td>DEPT_ID</td><td>DEPT_ID</td>"));
        assertTrue(emp.contains("<td>EMP_NAME_IDX</td><td></td><td>EMP_NAME</td>"));
        assertTrue(section(page, "PROJECT").contains("<td>PROJ_NAME_UX</td><td>Y</td><td>PROJ_NAME</td>"));
        for (String name : new String[] { "DEPT", "EMP", "PROJECT" }) {
            assertTrue(page.contains("target=\"_self\">" + name + "</a></li>"));
        }
        String web = read("hr_web.html");
        // A limit of -1 keeps trailing empty parts, so pieces minus one is the exact count of link
        // markers: three, one per table.
        assertEquals(3, web.split("target=\"_self\">", -1).length - 1);
        // EMP's section on the web page must match the main page character for character.
        assertEquals(emp, section(web, "EMP"));
        assertTrue(read("css/osddm_toc_tree.css").contains("ol.tree"));
        assertEquals(new String(Files.readAllBytes(new File(DIST, "html/toc_filter.js").toPath()), StandardCharsets.UTF_8), read("js/toc_filter.js"));
        assertTrue("a bad search pattern leaves the list shown", web.indexOf("gRegex.compile") < web.indexOf("pThis.style.display=\"none\""));
    }

    @Test
    public void theTableTemplateDecidesThePartsATableWithoutColumnsKeepsItsSectionAndSchemaNamesAreEscaped() throws Exception {
        File types = tmp.newFolder("types");
        // Two templates: Views, bound to TableView by class, and Short, of type 1, with
        // table_indexes set to FALSE; the absent Indexes heading checked below shows that Short
        // governs the tables.
        Files.write(new File(types, "report_templates.xml").toPath(), ("<report_templates>"
                + "<report_template name=\"Views\" class=\"oracle.dbtools.crest.model.design.relational.TableView\"/>"
                + "<report_template name=\"Short\" type=\"1\"><table_indexes>FALSE</table_indexes></report_template>"
                + "</report_templates>").getBytes(StandardCharsets.UTF_8));
        // Both are static fields, set before the design is created, and they stay set for any
        // later test in the same JVM.
        Design.dmInternalsDistDir = DIST;
        Design.systemTypesDir = types.getPath();
        RelationalDesign model = new Design().getRelationalDesign();
        Table dept = model.createTable();
        dept.setName("DEPT");
        Column id = dept.createColumn();
        id.setName("DEPT_ID");
        Index pk = dept.createIndex();
        pk.setName("DEPT_PK");
        // The Primary Constraint state makes this index the table's primary key, which the report
        // labels Primary key.
        pk.setIndexState("Primary Constraint");
        pk.add(id);
        // AUDIT_LOG gets no columns, which the last assertion relies on.
        model.createTable().setName("AUDIT_LOG");
        Table budget = model.createTable();
        budget.setName("BUDGET");
        // The ampersand must come out as &amp; both in the label's for attribute and in its text.
        budget.setSchema("R&D");

        ReportExample.writeReport(model, new File(tmp.getRoot(), "short.html"));
        String page = read("short.html");
        assertFalse(page.contains("<h3>Indexes</h3>"));
        assertTrue(section(page, "DEPT").contains("<td>DEPT_PK</td><td>Primary key</td><td>DEPT_ID</td>"));
        assertTrue(page.contains("<label for=\"R&amp;D\">R&amp;D</label>"));
        // A table without columns keeps its heading, followed directly by Columns and a None
        // paragraph.
        assertTrue(section(page, "AUDIT_LOG").startsWith(">AUDIT_LOG</a></h2>\n<h3>Columns</h3>\n<p class=\"none\">None</p>"));
    }
}
