/*
 * Builds one HTML page for a design report from a fixed head, an optional table of contents, the
 * report body and, if enabled, embedded diagrams. getReport and createReport both run createHEAD
 * and then createBODY into the shared buffer. createBODY gets the body text through
 * getHTMLContents, which reads htmlFile when it is set and htmlStream otherwise. createReport then
 * overwrites htmlFile with the finished page through writeToFile, unless reading that file failed.
 * The table of contents links to anchors inside the same page and groups entries by schema when
 * the settings ask for it.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.options.Settings;
import oracle.dbtools.crest.util.string.StringUtilities;

/**
 * The only state that changes is buffer and contentsReadFailed, so two report builds running at
 * once on one instance would mix their text into the same buffer.
 */
public class HTMLReportSingleFile {

    /**
     * Collects the page text. getReport swaps in a fresh builder, createReport appends to whatever
     * is already there, and writeToFile writes its whole content.
     */
    private StringBuilder buffer = new StringBuilder();

    /**
     * Holds either ReportObject or DesignObject items. createBODY tests only the first element,
     * and every other element is cast to that same kind, so the list must hold one kind.
     */
    private List objects;

    /**
     * Supplies the report body and, for createReport, receives the finished page. It is null when
     * the stream constructor was used.
     */
    private File htmlFile;

    /**
     * Holds the UTF-8 body text, which is read only when htmlFile is null.
     */
    private ByteArrayOutputStream htmlStream;

    /**
     * Markup appended verbatim after the body for non-repository reports when diagrams are
     * embedded.
     */
    private String SVGDiagrams;

    private Settings settings;

    /**
     * Diagram names as Strings. For repository reports each one is a path whose display name lies
     * between the first '/' and the last '.'.
     */
    private List diagramsNamesList;

    /**
     * Chooses PDF object embedding and path-to-anchor link rewriting instead of inline SVG markup.
     */
    private boolean isRepositoryReport;

    /**
     * Set by getHTMLContents when htmlFile cannot be read. createReport clears it before building
     * and checks it before writing.
     */
    private boolean contentsReadFailed;

    private static final Logger LOGGER = new Logger(HTMLReportSingleFile.class);

    /**
     * File-based constructor: htmlFile supplies the body and receives the output. htmlStream is
     * stored, but getHTMLContents reads it only when htmlFile is null.
     */
    public HTMLReportSingleFile(File htmlFile, ByteArrayOutputStream htmlStream, List objects, String SVGDiagrams, Settings settings, List diagramsNamesList, boolean isRepositoryReport) {
        this.objects = objects;
        this.htmlFile = htmlFile;
        this.htmlStream = htmlStream;
        this.SVGDiagrams = SVGDiagrams;
        this.settings = settings;
        this.diagramsNamesList = diagramsNamesList;
        this.isRepositoryReport = isRepositoryReport;
    }

    /**
     * Stream-based constructor: htmlFile stays null, so getHTMLContents decodes htmlStream and
     * createReport builds the page without writing it. getReport returns the text.
     */
    public HTMLReportSingleFile(ByteArrayOutputStream htmlStream, List objects, String SVGDiagrams, Settings settings, List diagramsNamesList, boolean isRepositoryReport) {
        this.objects = objects;
        this.htmlStream = htmlStream;
        this.SVGDiagrams = SVGDiagrams;
        this.settings = settings;
        this.diagramsNamesList = diagramsNamesList;
        this.isRepositoryReport = isRepositoryReport;
    }

    /**
     * Starts a fresh builder so that each call returns exactly one page. The returned builder is
     * the instance's own buffer, so a later createReport call keeps appending to the same object.
     */
    public StringBuilder getReport() {
        buffer = new StringBuilder();
        createHEAD();
        createBODY();
        return buffer;
    }

    /**
     * Reads the body from htmlFile and then overwrites that same file unless the read failed, so createBODY must finish
     * before writeToFile runs. The buffer is not reset here, so a second call appends a second
     * full page.
     */
    public void createReport() {
        // Cleared before createBODY so that a read failure from an earlier call does not block
        // writing this time.
        contentsReadFailed = false;
        createHEAD();
        createBODY();
        if (htmlFile != null && !contentsReadFailed) {
            writeToFile();
        }
    }

    /**
     * Opens the html element and writes the complete head. The stylesheet and script paths are
     * relative, so the page expects css and js folders beside it when viewed. The html element
     * stays open until createBODY closes it.
     */
    private void createHEAD() {
        buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
        buffer.append("\n");
        buffer.append("\t");
        buffer.append("<head>");
        buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>").append("\n");

        buffer.append("\t\t").append("<link rel=\"stylesheet\" type=\"text/css\" href=\"./css/osddm_main.css\">").append("\n");
        buffer.append("\t\t").append("<link rel=\"stylesheet\" type=\"text/css\" href=\"./css/osddm_vs.css\">").append("\n");
        buffer.append("\t\t").append("<link rel=\"stylesheet\" type=\"text/css\" href=\"./css/osddm_toc_tree.css\">").append("\n");
        buffer.append("\t\t").append("<script src=\"./js/toc_filter.js\"></script>").append("\n");

        buffer.append("\t").append("</head>");
    }

    /**
     * Writes a flex container with an optional TOC column and a details column, then closes the
     * body and html elements opened in createHEAD. TOC links resolve only if the body text and
     * diagram sections carry matching anchors.
     */
    private void createBODY() {
        buffer.append("\n");
        buffer.append("\t").append("<body>");
        buffer.append("\n");
        buffer.append("\t\t").append("<div class=\"flex\">");

        buffer.append("\n");

        // Table of contents is only built when there is more than one object
        if (objects != null && objects.size() > 1) {
            buffer.append("\t\t\t").append("<div class=\"toc\" id=\"toc_list\">");
            buffer.append("\n");
            buffer.append("\t\t\t\t").append("<table id=\"toc_table\" width=\"100%\" style=\"empty-cells:show; font-family:Tahoma; font-size:small; text-align:left; vertical-align:top; word-wrap:break-word;\">");
            buffer.append("\n");
            // On every key release the filter box calls $d_Find with the id toc_list, the typed
            // text and the tag name 'a'. toc_list is the id of the enclosing div opened above.
            buffer.append("\t\t\t\t\t").append("<tr><td style=\"font-style:italic; font-weight:bold;\"><input type=\"text\" style=\"width: 180px; margin-top: 5px;\" onkeyup=\"$d_Find('toc_list',this.value,'a')\"/></td></tr>");
            buffer.append("\n");
            buffer.append("\t\t\t\t\t").append("<tr><td>&nbsp;</td></tr>");
            buffer.append("\n");
            buffer.append("\t\t\t\t").append("</table>");
            buffer.append("\n");
            buffer.append("\t\t\t\t").append("<div class=\"t_item\">");
            buffer.append("\n");

            // In the grouped layout, items are bucketed by schema in a HashMap. Schema groups
            // therefore come out in hash order, not sorted or in input order, and unassigned items
            // are written after all schema groups.
            if (settings.isGroupBySchemaNameInReports()) {
                HashMap<Object, List> schemasMap = new HashMap<Object, List>();
                // Seeding this bucket means every get("NoSchemaObjects") call below finds a list.
                // Its String key is never an instance of SchemaObject, so the design-object branch
                // can tell it apart from real schema keys.
                schemasMap.put("NoSchemaObjects", new ArrayList());
                // Only the first element decides between ReportObject and DesignObject handling.
                if (objects.get(0) instanceof ReportObject) {
                    // Group report objects by the schema prefix of their long name
                    for (Iterator it = objects.iterator(); it.hasNext();) {
                        ReportObject ro = (ReportObject) it.next();
                        String objLongName = ro.getObjectLongName();
                        // The schema is the text before the first dot, so "HR.EMPLOYEES" goes to
                        // bucket "HR". A name without a dot goes to the unassigned bucket.
                        if (objLongName.contains(".")) {
                            String schemaName = objLongName.substring(0, objLongName.indexOf("."));
                            List oList = schemasMap.get(schemaName);
                            if (oList != null) {
                                oList.add(ro);
                            } else {
                                // The anonymous ArrayList subclass uses an instance initializer,
                                // so the new group is created already holding its first object.
                                schemasMap.put(schemaName, new ArrayList() {
                                    {
                                        add(ro);
                                    }
                                });
                            }
                        } else {
                            schemasMap.get("NoSchemaObjects").add(ro);
                        }
                    }
                    if (schemasMap.size() > 0) {
                        buffer.append("\t\t\t\t").append("<div>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t").append("<ol class=\"tree\">");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t").append("<li>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<label for=\"objects\">Objects</label>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"objects\"/>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<ol>");
                        List noSchemaObjects = new ArrayList();

                        for (Iterator itNames = schemasMap.entrySet().iterator(); itNames.hasNext();) {
                            Map.Entry pair = (Map.Entry) itNames.next();
                            List oList = (List) pair.getValue();
                            Object o1 = pair.getKey();

                            // Schema groups are written as the loop reaches them. The unassigned
                            // bucket is only collected here and written after the loop, so it
                            // always ends up last.
                            if (!o1.equals("NoSchemaObjects")) {
                                String schemaName = (String) o1;
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<li>");
                                buffer.append("\n");
                                // The same encoded schema name is used as the label's for
                                // attribute and the checkbox's id, which ties each label to its
                                // checkbox.
                                buffer.append("\t\t\t\t\t\t\t\t").append("<label for=\"" + StringUtilities.encodeAttributeValue(schemaName) + "\">" + StringUtilities.encodeAttributeValue(schemaName) + "</label>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"" + StringUtilities.encodeAttributeValue(schemaName) + "\"/>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<ol>");
                                for (Iterator oIt = oList.iterator(); oIt.hasNext();) {
                                    ReportObject ro = (ReportObject) oIt.next();
                                    String objLongName = ro.getObjectLongName();
                                    // Drops everything up to and including the first dot, so
                                    // "HR.EMP.V1" is shown as "EMP.V1".
                                    String objectName = objLongName.substring(objLongName.indexOf(".") + 1, objLongName.length());
                                    buffer.append("\n");
                                    // Each link uses htmlFile's own name plus the object's unique
                                    // identifier as the fragment, so it points inside this page.
                                    buffer.append("\t\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"" + htmlFile.getName() + "#" + ro.getObjectUniqueIdentifier() + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(objectName) + "</a></li>");
                                }
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("</ol>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("</li>");
                            } else {
                                noSchemaObjects.addAll(oList);
                            }
                        }

                        for (Iterator oIt = noSchemaObjects.iterator(); oIt.hasNext();) {
                            ReportObject ro = (ReportObject) oIt.next();
                            // Unassigned report objects are labelled with getObjectName instead of
                            // the long name.
                            String objName = ro.getObjectName();
                            buffer.append("\n");
                            buffer.append("\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"" + htmlFile.getName() + "#" + ro.getObjectUniqueIdentifier() + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(objName) + "</a></li>");
                        }

                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("</ol>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t").append("</li>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t").append("</ol>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t").append("</div>");
                        buffer.append("\n");
                    } else {
                        for (Iterator it1 = objects.iterator(); it1.hasNext();) {
                            ReportObject ro = (ReportObject) it1.next();
                            buffer.append("\n");
                            buffer.append("\t\t\t\t").append("<div><a href=\"" + htmlFile.getName() + "#" + ro.getObjectUniqueIdentifier() + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(ro.getObjectLongName()) + "</a></div>");
                        }
                    }
                } else {
                    // Tables and views are grouped by their schema, everything else goes unassigned
                    for (Iterator it = objects.iterator(); it.hasNext();) {
                        DesignObject dObj = (DesignObject) it.next();
                        // Only tables and views are checked for a schema. Any other design object,
                        // and any table or view without a schema, goes to the unassigned bucket.
                        if (dObj instanceof Table || dObj instanceof TableView) {
                            ContainerObject co = (ContainerObject) dObj;
                            SchemaObject so = co.getSchemaObject();
                            if (so != null) {
                                // The keys are SchemaObject instances, so grouping follows how
                                // SchemaObject behaves as a HashMap key.
                                List oList = schemasMap.get(so);
                                if (oList != null) {
                                    oList.add(co);
                                } else {
                                    schemasMap.put(so, new ArrayList() {
                                        {
                                            add(co);
                                        }
                                    });
                                }
                            } else {
                                schemasMap.get("NoSchemaObjects").add(co);
                            }
                        } else {
                            schemasMap.get("NoSchemaObjects").add(dObj);
                        }
                    }
                    if (schemasMap.size() > 0) {
                        buffer.append("\t\t\t\t").append("<div>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t").append("<ol class=\"tree\">");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t").append("<li>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<label for=\"objects\">Objects</label>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"objects\"/>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("<ol>");
                        List noSchemaObjects = new ArrayList();
                        for (Iterator itNames = schemasMap.entrySet().iterator(); itNames.hasNext();) {
                            Map.Entry pair = (Map.Entry) itNames.next();
                            List oList = (List) pair.getValue();
                            Object o1 = pair.getKey();
                            // The instanceof test separates real schema keys from the String key
                            // of the unassigned bucket.
                            if (o1 instanceof SchemaObject) {
                                SchemaObject so = (SchemaObject) o1;
                                String schemaName = so.getName();
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<li>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<label for=\"" + StringUtilities.encodeAttributeValue(schemaName) + "\">" + StringUtilities.encodeAttributeValue(schemaName) + "</label>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"" + StringUtilities.encodeAttributeValue(schemaName) + "\"/>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("<ol>");
                                for (Iterator oIt = oList.iterator(); oIt.hasNext();) {
                                    ContainerObject co = (ContainerObject) oIt.next();
                                    buffer.append("\n");
                                    try {
                                        // URLEncoder uses form encoding, which turns a space into
                                        // '+'. Swapping '+' for "%20" gives a fragment such as
                                        // "My%20Table" for the ID "My Table". A literal '+' in an
                                        // ID was already encoded as "%2B" and is left alone.
                                        buffer.append("\t\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"#" + URLEncoder.encode(co.getShortObjectID(), "UTF-8").replace("+", "%20") + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(co.getName()) + "</a></li>");
                                    } catch (UnsupportedEncodingException e) {
                                        // Every Java platform must provide UTF-8, so this handler
                                        // is not expected to run. If it did, only this list item
                                        // would be missing from the output.
                                        LOGGER.error("HTMLSingleFileReport.createBODY(): ", e);
                                    }
                                }
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("</ol>");
                                buffer.append("\n");
                                buffer.append("\t\t\t\t\t\t\t\t").append("</li>");
                            } else {
                                noSchemaObjects.addAll(oList);
                            }
                        }
                        for (Iterator oIt = noSchemaObjects.iterator(); oIt.hasNext();) {
                            DesignObject dObj = (DesignObject) oIt.next();
                            buffer.append("\n");
                            try {
                                buffer.append("\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"#" + URLEncoder.encode(dObj.getShortObjectID(), "UTF-8").replace("+", "%20") + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(dObj.getName()) + "</a></li>");
                            } catch (UnsupportedEncodingException e) {
                                LOGGER.error("HTMLSingleFileReport.createBODY(): ", e);
                            }
                        }
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t\t").append("</ol>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t\t").append("</li>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t\t").append("</ol>");
                        buffer.append("\n");
                        buffer.append("\t\t\t\t").append("</div>");
                        buffer.append("\n");
                    }
                }
            } else {
                // The flat layout has one Objects branch that lists every item in input order.
                buffer.append("\t\t\t\t").append("<div>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t").append("<ol class=\"tree\">");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t").append("<li>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<label for=\"objects\">Objects</label>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"objects\"/>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<ol>");

                if (objects.get(0) instanceof ReportObject) {
                    for (Iterator it1 = objects.iterator(); it1.hasNext();) {
                        ReportObject ro = (ReportObject) it1.next();
                        buffer.append("\n");
                        // Report objects are labelled with their full long name, schema prefix
                        // included.
                        buffer.append("\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"" + htmlFile.getName() + "#" + ro.getObjectUniqueIdentifier() + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(ro.getObjectLongName()) + "</a></li>");
                    }
                } else {
                    for (Iterator it1 = objects.iterator(); it1.hasNext();) {
                        DesignObject dObj = (DesignObject) it1.next();
                        buffer.append("\n");
                        // Design objects use their short object ID as the fragment, placed in the
                        // link as is.
                        buffer.append("\t\t\t\t").append("<li class=\"obj\"><a href=\"#" + dObj.getShortObjectID() + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(dObj.getLongName()) + "</a></li>");
                    }
                }
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("</ol>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t").append("</li>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t").append("</ol>");
                buffer.append("\n");
                buffer.append("\t\t\t\t").append("</div>");
                buffer.append("\n");
            }

            // The Diagrams branch is listed only when embedding is on and there is at least one
            // name. Its entries link to the anchors written after the body.
            if (settings.isEmbedDiagramsInReports() && diagramsNamesList.size() > 0) {
                buffer.append("\n");
                buffer.append("\t\t\t\t").append("<div>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t").append("<ol class=\"tree\">");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t").append("<li>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<label for=\"diagrams\">Diagrams</label>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<input type=\"checkbox\" id=\"diagrams\"/>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("<ol>");
                for (Iterator it2 = diagramsNamesList.iterator(); it2.hasNext();) {
                    String diagramName = (String) it2.next();
                    if (isRepositoryReport) {
                        // A path such as "diagrams/Main Model.pdf" is cut down to "Main Model",
                        // the text between the first '/' and the last '.'. Without a '/' the cut
                        // starts at index 0. The name must contain a '.' after that point, or
                        // substring throws.
                        diagramName = diagramName.substring(diagramName.indexOf("/") + 1, diagramName.lastIndexOf("."));
                    }
                    buffer.append("\n");
                    try {
                        // The href uses the URL-encoded name, while the anchor written later uses
                        // the attribute-encoded name. So "Main Model" is linked as
                        // "#Main%20Model", which browsers percent-decode when matching the target.
                        buffer.append("\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"#" + URLEncoder.encode(diagramName, "UTF-8").replace("+", "%20") + "\" target=\"_self\">" + StringUtilities.encodeAttributeValue(diagramName) + "</a></li>");
                    } catch (UnsupportedEncodingException e) {
                        LOGGER.error("HTMLSingleFileReport.createBODY(): ", e);
                    }
                }
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t\t").append("</ol>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t\t").append("</li>");
                buffer.append("\n");
                buffer.append("\t\t\t\t\t").append("</ol>");
                buffer.append("\n");
                buffer.append("\t\t\t\t").append("</div>");
                buffer.append("\n");
            }
            buffer.append("\t\t\t\t").append("</div>");
            buffer.append("\n");
            buffer.append("\t\t\t").append("</div>");
            buffer.append("\n");
        }

        // The details column holds the report body first and the embedded diagrams after it.
        buffer.append("\t\t\t").append("<div class=\"details\">");
        buffer.append("\n");
        // getHTMLContents may set contentsReadFailed here, and createReport checks it once
        // createBODY returns.
        buffer.append(getHTMLContents());
        buffer.append("\n");

        if (settings.isEmbedDiagramsInReports()) {
            // For repository reports, each diagram file is embedded as a PDF object, preceded by a
            // named anchor built with the same cut as its TOC entry.
            if (isRepositoryReport) {
                if (diagramsNamesList.size() > 0) {
                    for (Iterator it2 = diagramsNamesList.iterator(); it2.hasNext();) {
                        String diagramName = (String) it2.next();
                        buffer.append("\n");
                        String dName = diagramName.substring(diagramName.indexOf("/") + 1, diagramName.lastIndexOf("."));
                        buffer.append("<p><a name=\"" + StringUtilities.encodeAttributeValue(dName) + "\">" + StringUtilities.encodeAttributeValue(dName) + "</a></p>");
                        buffer.append("\n");
                        // The full path is used both as the object's data and as the fallback
                        // link, so it resolves relative to the page's location.
                        buffer.append("<object data=\"" + diagramName + "\" type=\"application/pdf\" width=\"900\" height=\"500\">");
                        buffer.append("alt : <a href=\"" + diagramName + "\">" + diagramName + "</a>");
                        buffer.append("</object>");
                    }
                }
            } else {
                // Non-repository reports append the prepared SVG markup unchanged.
                buffer.append(SVGDiagrams);
                buffer.append("\n");
            }
        }

        buffer.append("\t\t\t").append("</div>");
        buffer.append("\n");
        buffer.append("\t\t").append("</div>");
        buffer.append("\n");
        buffer.append("\t").append("</body>");
        buffer.append("\n");
        buffer.append("</html>");
    }

    /**
     * Returns the report body as text, read from htmlFile when it is set and otherwise decoded
     * from htmlStream. Any failure is logged and yields an empty buffer, but only the file path
     * records the failure in contentsReadFailed.
     */
    private StringBuffer getHTMLContents() {
        if (htmlFile != null) {
            // Presized to the file length in bytes. This is only a capacity hint, and the buffer
            // grows if decoding yields more characters.
            StringBuffer contents = new StringBuffer((int) htmlFile.length());
            Scanner sc = null;
            try {
                sc = new Scanner(htmlFile, "UTF-8");
                // Lines are rejoined with the platform separator, so the original line endings are
                // normalized and the last line also ends with a separator.
                String lineSeparator = System.getProperty("line.separator");
                while (sc.hasNextLine()) {
                    // Links are rewritten only when the diagram anchors will actually be embedded
                    // in this page.
                    if (isRepositoryReport && settings.isEmbedDiagramsInReports()) {
                        // Point links to diagram files at the anchors embedded in this single file
                        String line = sc.nextLine().toString();
                        if (diagramsNamesList.size() > 0) {
                            for (Iterator it2 = diagramsNamesList.iterator(); it2.hasNext();) {
                                String diagramName = (String) it2.next();
                                String dName = diagramName.substring(diagramName.indexOf("/") + 1, diagramName.lastIndexOf("."));
                                // Each full diagram path in the line becomes a same-page link. For
                                // example, "diagrams/Main.pdf" turns into "report.html#Main" when
                                // the file is named report.html, matching the anchor written in
                                // createBODY.
                                line = line.replace(diagramName, htmlFile.getName() + "#" + dName);
                            }
                        }
                        contents.append(line + lineSeparator);
                    } else {
                        contents.append(sc.nextLine() + lineSeparator);
                    }
                }
                sc.close();
                return contents;
            } catch (Exception e) {
                LOGGER.error("HTMLSingleFileReport.getHTMLContents(): ", e);
                // Stops createReport from overwriting the file it could not read, which would
                // replace its body with nothing.
                contentsReadFailed = true;
                return new StringBuffer();
            } finally {
                if (sc != null) {
                    sc.close();
                }
            }
        } else {
            StringBuffer contents = new StringBuffer();
            try {
                // The whole stream is decoded at once as UTF-8. htmlStream is only read here and
                // never reset.
                contents.append(new String(htmlStream.toByteArray(), Charset.forName("UTF-8")));
            } catch (Exception e) {
                LOGGER.error("HTMLSingleFileReport.getHTMLContents(): ", e);
                return new StringBuffer();
            }
            return contents;
        }
    }

    /**
     * Writes the whole buffer to htmlFile as UTF-8, matching the charset declared in the head.
     * FileOutputStream truncates the file, so this must run only after getHTMLContents has read
     * it. Failures are logged but not reported to the caller.
     */
    private void writeToFile() {
        OutputStreamWriter osw = null;
        try {
            FileOutputStream fos = new FileOutputStream(htmlFile);
            osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(buffer.toString());
            // Closing flushes the writer. The finally block closes it again to cover the error
            // path, and closing an already closed writer has no effect.
            osw.close();
        } catch (Exception e) {
            LOGGER.error("HTMLSingleFileReport. Unable to write to file: ", e);
        } finally {
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException e) {
                    LOGGER.error("HTMLSingleFileReport. Unable to write to file: ", e);
                }
            }
        }
    }
}
