/*
 * Builds an HTML report of a design's tables from a .dmd file and writes it as two pages, together
 * with the style sheets and script they link to. main sets the static distribution and types
 * folders, loads the design and calls writeReport. writeReport picks the table template, sorts the
 * tables, renders each with tableSection and hands the collected body to HTMLReportSingleFile and
 * HTMLReportSingleFileWeb. tableSection builds each part through table, with inKey and names
 * supplying cells and esc encoding them. Order matters in writeReport: the body goes to the target
 * file before HTMLReportSingleFile runs.
 */
package oracle.dbtools.crest.examples;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import oracle.dbtools.crest.loading.FileSystemDesignLoader;
import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.metadata.MetaFileLoader;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;
import oracle.dbtools.crest.swingui.wizards.reports.HTMLReportSingleFile;
import oracle.dbtools.crest.swingui.wizards.reports.HTMLReportSingleFileWeb;
import oracle.dbtools.crest.swingui.wizards.reports.StandardReportTemplate;
import oracle.dbtools.crest.swingui.wizards.reports.StandardReportTemplatesPersistence;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.crest.util.string.StringUtilities;

/**
 * Writes the HTML report of the tables of a design, with their columns, keys, foreign keys and
 * indexes as the table template of report_templates.xml asks.
 * <p>
 * usage: ReportExample design.dmd [distribution folder] [report.html]
 */
public class ReportExample {

    /**
     * Style sheets copied under css/ beside the pages; a name whose text reads as null makes copy
     * throw.
     */
    private static final String[] CSS = { "osddm_main.css", "osddm_vs.css", "osddm_toc_tree.css" };

    public static void main(String[] args) throws IOException {
        // Both folders are statics of Design. The types folder is derived from the distribution
        // folder, e.g. src/main/resources/datamodeler gives src/main/resources/datamodeler/types,
        // with the platform's separator.
        Design.dmInternalsDistDir = args.length > 1 ? args[1] : "src/main/resources/datamodeler";
        Design.systemTypesDir = new File(Design.dmInternalsDistDir, "types").getPath();
        // Without a third argument the report goes to report.html in the working directory.
        File report = new File(args.length > 2 ? args[2] : "report.html");
        Design design = new Design();
        design.setLoading(true);
        new LogicalDataTypesReader().recreateLogicalTypes(design);
        new FileSystemDesignLoader().openDesign(design, args[0]);
        design.setLoading(false);
        writeReport(design.getRelationalDesign(), report);
        // The absolute path is printed, so a relative name still shows where the report went.
        System.out.println(report.getAbsolutePath());
    }

    /**
     * Writes htmlFile through HTMLReportSingleFile, the same tables through HTMLReportSingleFileWeb
     * beside it (name_web.html), and the style sheets and script the page links to. Design's
     * distribution and types folders must be set.
     */
    public static void writeReport(RelationalDesign model, File htmlFile) throws IOException {
        StandardReportTemplate template = null;
        // The first loaded template whose report class is Table wins; later ones are ignored.
        for (StandardReportTemplate t : StandardReportTemplatesPersistence.loadReportTemplates()) {
            if (t.getReportClass() == Table.class) {
                template = t;
                break;
            }
        }
        if (template == null) {
            // The message names the template file under the types folder.
            throw new IOException("No table template in " + new File(Design.systemTypesDir, StandardReportTemplatesPersistence.RT_FILE_NAME));
        }
        // Keys join the long name and the object ID, so the map orders tables by long name while
        // the ID keeps tables with equal long names from replacing each other.
        TreeMap names = new TreeMap();
        for (Iterator it = model.getTableSet().iterator(); it.hasNext();) {
            Table table = (Table) it.next();
            names.put(table.getLongName() + " " + table.getObjectID(), table);
        }
        // The same sorted order is given to HTMLReportSingleFile as a list, while the web page
        // gets the map itself.
        List tables = new ArrayList(names.values());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Iterator it = tables.iterator(); it.hasNext();) {
            // Sections are encoded as UTF-8 and concatenated in table order.
            body.write(tableSection((Table) it.next(), template).getBytes(StandardCharsets.UTF_8));
        }

        // The file is made absolute first, so a bare file name still has a parent, the working
        // directory, instead of null.
        File dir = htmlFile.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        // HTMLReportSingleFile reads the body from the file it then overwrites with the whole page
        Files.write(htmlFile.toPath(), body.toByteArray());
        new HTMLReportSingleFile(htmlFile, null, tables, "", new Settings(), new ArrayList(), false).createReport();
        String web = HTMLReportSingleFileWeb.createHTML(names, body, null, "", null).toString();
        // The pattern replaces a final extension, or matches the empty end when there is none:
        // report.html and report both become report_web.html, and a.b.c becomes a.b_web.html.
        String webName = htmlFile.getName().replaceFirst("(\\.[^.]*)?$", "_web.html");
        Files.write(new File(dir, webName).toPath(), web.getBytes(StandardCharsets.UTF_8));

        for (String css : CSS) {
            // Each sheet goes under css/ next to the pages; copy creates the folder.
            copy(MetaFileLoader.getCSSresurceAsString(css), new File(dir, "css/" + css));
        }
        // The script goes under js/ in the same way.
        copy(MetaFileLoader.getHTMLresurceAsString("toc_filter.js"), new File(dir, "js/toc_filter.js"));
    }

    private static void copy(String text, File to) throws IOException {
        // A null text stops the report with an IOException naming the file, instead of writing
        // nothing.
        if (text == null) {
            throw new IOException("Missing in the distribution folder: " + to.getName());
        }
        // The parent folder is created here, so css/ and js/ need no separate step.
        to.getParentFile().mkdirs();
        Files.write(to.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The section of one table; its anchor is the short object ID the tables of contents link to.
     */
    static String tableSection(Table table, StandardReportTemplate template) {
        StringBuilder sb = new StringBuilder();
        // The escaped ID is used for both name and id, so links of either kind find the section.
        String id = esc(table.getShortObjectID());
        sb.append("<h2><a name=\"").append(id).append("\" id=\"").append(id).append("\">")
          .append(esc(table.getLongName())).append("</a></h2>\n");
        // A null or empty comment writes no paragraph even when the template asks for
        // descriptions.
        if (template.isUseDescriptionInfo() && !isEmpty(table.getComment())) {
            sb.append("<p>").append(esc(table.getComment())).append("</p>\n");
        }
        if (template.isUseTableColumns()) {
            // With column comments off, both the comment cell and its header are null, so table
            // drops that column entirely.
            boolean comments = template.isUseTableColumnsComments();
            List rows = new ArrayList();
            ContainedObject[] columns = table.getElements();
            for (int i = 0; i < columns.length; i++) {
                Column c = (Column) columns[i];
                // Cells follow the header order; PK is set only when inKey finds this very column
                // object in the primary key.
                rows.add(new String[] { c.getName(), c.getNativeDataType(), c.isMandatory() ? "Y" : "",
                        inKey(table.getPK(), c) ? "PK" : "", c.isFKColumn() ? "FK" : "", comments ? c.getComment() : null });
            }
            table(sb, "Columns", new String[] { "Name", "Data type", "Mandatory", "PK", "FK", comments ? "Comment" : null }, rows);
        }
        if (template.isUseTableConstraints()) {
            List rows = new ArrayList();
            for (Iterator it = table.getPK_UKList().iterator(); it.hasNext();) {
                KeyObject key = (KeyObject) it.next();
                // Primary and unique keys share one list; isPK picks the label, and names joins
                // the columns with commas.
                rows.add(new String[] { key.getName(), key.isPK() ? "Primary key" : "Unique key", names(key.getElements()) });
            }
            table(sb, "Keys", new String[] { "Name", "Type", "Columns" }, rows);
        }
        if (template.isUseTableFKReferringTo()) {
            List rows = new ArrayList();
            FKIndexAssociation[] fks = table.getFKAssociations();
            for (int i = 0; i < fks.length; i++) {
                rows.add(new String[] { fks[i].getName(), fks[i].getFormattedReferredTableLongName(), names(fks[i].getColumns()),
                        fks[i].getReferredColumnNames() });
            }
            table(sb, "Foreign keys", new String[] { "Name", "Referred table", "Columns", "Referred columns" }, rows);
        }
        if (template.isUseTableFKReferredFrom()) {
            List rows = new ArrayList();
            for (Iterator it = table.getAllFKeysEndingToTable().iterator(); it.hasNext();) {
                FKIndexAssociation fk = (FKIndexAssociation) it.next();
                // These keys end at this table, so the Table cell is the referring table, read
                // from the key itself.
                rows.add(new String[] { fk.getName(), fk.getTable().getLongName(), names(fk.getColumns()) });
            }
            table(sb, "Referred from", new String[] { "Name", "Table", "Columns" }, rows);
        }
        if (template.isUseTableIndexes()) {
            List rows = new ArrayList();
            for (Iterator it = table.getIndexes_Plain_List().iterator(); it.hasNext();) {
                Index index = (Index) it.next();
                // An index counts as unique either by its flag or by an index state equal,
                // ignoring case, to the unique plain index constant.
                rows.add(new String[] { index.getName(), index.isUnique() || Constants.UNIQUE_PLAIN_INDEX.equalsIgnoreCase(index.getIndexState()) ? "Y" : "", names(index.getElements()) });
            }
            table(sb, "Indexes", new String[] { "Name", "Unique", "Columns" }, rows);
        }
        return sb.toString();
    }

    /**
     * A heading and a table of rows; a null header drops its column. Without rows a "None" line
     * stands in for the table.
     */
    private static void table(StringBuilder sb, String title, String[] header, List rows) {
        // Titles and headers are written without escaping; tableSection passes only fixed
        // literals.
        sb.append("<h3>").append(title).append("</h3>\n");
        // An empty list still gets its heading, so every section the template enables appears.
        if (rows.isEmpty()) {
            sb.append("<p class=\"none\">None</p>\n");
            return;
        }
        sb.append("<table class=\"vs\">\n<tr>");
        for (int i = 0; i < header.length; i++) {
            if (header[i] != null) {
                sb.append("<th>").append(header[i]).append("</th>");
            }
        }
        sb.append("</tr>\n");
        for (Iterator it = rows.iterator(); it.hasNext();) {
            String[] row = (String[]) it.next();
            sb.append("<tr>");
            for (int i = 0; i < header.length; i++) {
                // The same null test as the header picks the cells, so index i stays aligned with
                // its header when a column is dropped; each row must be at least as long as the
                // header.
                if (header[i] != null) {
                    // esc turns a null or empty cell into empty text.
                    sb.append("<td>").append(esc(row[i])).append("</td>");
                }
            }
            sb.append("</tr>\n");
        }
        sb.append("</table>\n");
    }

    private static boolean inKey(KeyObject key, ContainedObject column) {
        // A null key marks no column.
        if (key != null) {
            ContainedObject[] elements = key.getElements();
            for (int i = 0; i < elements.length; i++) {
                // Identity comparison: the column must be the very object the key holds, not one
                // with an equal name.
                if (elements[i] == column) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String names(DesignObject[] objects) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            // The separator goes before every name but the first, giving "A, B, C"; an empty array
            // gives "".
            sb.append(i > 0 ? ", " : "").append(objects[i].getName());
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        // Only null and "" count as empty; a blank string does not.
        return s == null || s.isEmpty();
    }

    private static String esc(String s) {
        // Null or empty gives "", so callers can pass values such as getComment() straight in; any
        // other text is encoded as an attribute value.
        return isEmpty(s) ? "" : StringUtilities.encodeAttributeValue(s);
    }
}
