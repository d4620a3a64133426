/*
 * Reads standard report template definitions from an XML file in the system types directory and
 * turns each report_template element into a StandardReportTemplate. loadReportTemplates finds and
 * parses the file with external entity and DTD loading switched off, then hands the parsed DOM to
 * loadData. loadData resolves a model class for each element and copies in the boolean section
 * flags that apply to that class. Both methods catch and log every exception, so a missing or
 * unreadable file gives an empty list and a failure partway through gives a partial one.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.dbtools.crest.model.ChangeRequest;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.Domain;
import oracle.dbtools.crest.model.design.Measurement;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.logical.Attribute;
import oracle.dbtools.crest.model.design.logical.CandidateKey;
import oracle.dbtools.crest.model.design.logical.Entity;
import oracle.dbtools.crest.model.design.logical.Relation;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StandardReportTemplatesPersistence {
    /**
     * Looked up only inside Design.systemTypesDir, never on its own or relative to the working
     * directory.
     */
    public static final String RT_FILE_NAME = "report_templates.xml";
    private static final Logger LOGGER = new Logger(StandardReportTemplatesPersistence.class);

    /**
     * Builds a fresh list on each call and never returns null. The list is empty when
     * systemTypesDir is null, when the directory or file does not exist, or when opening or
     * parsing fails.
     */
    public static List<StandardReportTemplate> loadReportTemplates() {
        List<StandardReportTemplate> loadedReportTemplates = new ArrayList<StandardReportTemplate>();
        try {
            // systemTypesDir is a static field on Design, so the templates found depend on it
            // being set before this call.
            if (Design.systemTypesDir != null) {
                File dir = new File(Design.systemTypesDir);
                if (dir.exists()) {
                    File file = new File(dir, RT_FILE_NAME);
                    if (file.exists()) {
                        // try-with-resources closes the file stream once loadData returns or
                        // throws. The parsed Document is fully built by then, so nothing reads the
                        // file afterwards.
                        try (FileInputStream fis = new FileInputStream(file)) {
                            // Because the InputSource carries a character stream, the parser reads
                            // these already-decoded characters and disregards any encoding
                            // declared in the XML prolog. The file is therefore always read as
                            // UTF-8.
                            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                            InputSource inputSource = new InputSource(isr);
                            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                            // external entities and DTDs are not resolved
                            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            // This feature name is specific to Xerces-based parsers. If the
                            // factory does not recognise it, setFeature throws
                            // ParserConfigurationException, the outer catch logs it, and an empty
                            // list is returned.
                            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                            // Entity references are left as reference nodes rather than being
                            // replaced by their text. Together with the features above, this keeps
                            // the parse from pulling in outside content.
                            builderFactory.setExpandEntityReferences(false);
                            DocumentBuilder builder = builderFactory.newDocumentBuilder();
                            Document doc = builder.parse(inputSource);
                            // loadData catches its own exceptions, so errors in it never reach the
                            // catch below. Templates added before such an error stay in the
                            // returned list.
                            loadData(doc, loadedReportTemplates);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches file, encoding, parser-configuration and parse errors alike. The caller then
            // receives whatever is in the list, which is empty for all of these cases.
            LOGGER.error("Unable to load report templates: ", e);
        }
        return loadedReportTemplates;
    }


    /**
     * Appends one template to the caller's list for each report_template element whose class
     * resolves. Elements with an unmapped type code are skipped silently, but any exception stops
     * the loop at that element.
     */
    private static void loadData(Document doc, List<StandardReportTemplate> loadedReportTemplates)  {
        try {
            NodeList nodes = null;
            Class clazz = null;
            // getElementsByTagName matches report_template at any depth and in document order, so
            // templates are added in the order they appear in the file.
            nodes = doc.getElementsByTagName("report_template");
            int nodesLength = nodes.getLength();

            for (int i = 0; i < nodesLength; i++) {
                Element elm = (Element) nodes.item(i);
                String className = null;
                clazz = null;
                // a numeric "type" code selects the model class, otherwise the "class" attribute names it
                String rc = elm.getAttribute("type");
                // DOM getAttribute gives an empty value when the attribute is absent. So a missing
                // or blank type attribute sends the element to the class-attribute branch.
                if(!rc.trim().equals("")){
                    // The untrimmed value is parsed here. A code with surrounding spaces, or
                    // non-numeric text, throws NumberFormatException, and the outer catch then
                    // ends the whole loop.
                    int repCode = Integer.valueOf(rc);
                    // Most classes are reachable by a pair of codes. For example, type="4"
                    // resolves to Entity. A code with no case, such as 6 or 15, leaves clazz null,
                    // so the element is skipped without any log entry.
                    switch(repCode){
                        case 1:
                        case 2: clazz = Class.forName("oracle.dbtools.crest.model.design.relational.Table"); break;
                        case 3:
                        case 4: clazz = Class.forName("oracle.dbtools.crest.model.design.logical.Entity"); break;
                        case 5: clazz = Class.forName("oracle.dbtools.crest.model.design.Domain"); break;
                        case 7:
                        case 8: clazz = Class.forName("oracle.dbtools.crest.model.design.datatypes.StructuredType"); break;
                        case 9:
                        case 10: clazz = Class.forName("oracle.dbtools.crest.model.design.datatypes.CollectionType"); break;
                        case 11:
                        case 12: clazz = Class.forName("oracle.dbtools.crest.model.design.datatypes.DistinctType"); break;
                        case 13: clazz = Class.forName("oracle.dbtools.crest.model.ChangeRequest"); break;
                        case 14: clazz = Class.forName("oracle.dbtools.crest.model.design.Measurement"); break;

                        default: clazz = null;
                    }
                }else {
                    className = elm.getAttribute("class");
                    // The class attribute must hold a fully qualified name that Class.forName can
                    // load. An unknown name throws ClassNotFoundException, which abandons every
                    // later element as well.
                    clazz = Class.forName(className);
                }
                if (clazz != null) {
                    // The name is decoded through StringUtilities.decodeAttributeValue, while the
                    // id is passed exactly as stored. Each of the flag blocks below only overrides
                    // values set by this constructor.
                    StandardReportTemplate rt = new StandardReportTemplate(StringUtilities.decodeAttributeValue(elm.getAttribute("name")), clazz, elm.getAttribute("id"), false);

                    // Column, FKIndexAssociation and Index can come only from the class attribute,
                    // since no type code maps to them. They receive the same flag set as Table.
                    if(clazz==Table.class || clazz==Column.class || clazz==FKIndexAssociation.class || clazz==Index.class){
                        // Each flag reads only the first matching descendant. An absent tag leaves
                        // the default untouched. Boolean.valueOf is true only for the text "true"
                        // in any letter case, so <diagrams>TRUE</diagrams> gives true, while
                        // <diagrams> true </diagrams> gives false because of the spaces.
                        NodeList tDescr = elm.getElementsByTagName("description_notes");
                        if (tDescr.item(0) != null)
                            rt.setUseDescriptionInfo(Boolean.valueOf(tDescr.item(0).getTextContent()));
                        NodeList tQuantitative = elm.getElementsByTagName("quantitative_info");
                        if (tQuantitative.item(0) != null)
                            rt.setUseQuantitativeInfo(Boolean.valueOf(tQuantitative.item(0).getTextContent()));
                        NodeList tDiagrams = elm.getElementsByTagName("diagrams");
                        if (tDiagrams.item(0) != null)
                            rt.setUseDiagrams(Boolean.valueOf(tDiagrams.item(0).getTextContent()));
                        NodeList tCols = elm.getElementsByTagName("table_columns");
                        if (tCols.item(0) != null)
                            rt.setUseTableColumns(Boolean.valueOf(tCols.item(0).getTextContent()));
                        NodeList tColsComm = elm.getElementsByTagName("table_columns_comments");
                        if (tColsComm.item(0) != null)
                            rt.setUseTableColumnsComments(Boolean.valueOf(tColsComm.item(0).getTextContent()));
                        NodeList tConstr = elm.getElementsByTagName("table_constraints");
                        if (tConstr.item(0) != null)
                            rt.setUseTableConstraints(Boolean.valueOf(tConstr.item(0).getTextContent()));
                        NodeList tFkRF = elm.getElementsByTagName("table_fk_rf");
                        if (tFkRF.item(0) != null)
                            rt.setUseTableFKReferredFrom(Boolean.valueOf(tFkRF.item(0).getTextContent()));
                        NodeList tFkRT = elm.getElementsByTagName("table_fk_rt");
                        if (tFkRT.item(0) != null)
                            rt.setUseTableFKReferringTo(Boolean.valueOf(tFkRT.item(0).getTextContent()));
                        NodeList tIdx = elm.getElementsByTagName("table_indexes");
                        if (tIdx.item(0) != null)
                            rt.setUseTableIndexes(Boolean.valueOf(tIdx.item(0).getTextContent()));
                    }

                    // Attribute, CandidateKey and Relation are likewise reachable only by class
                    // name and share Entity's flags. These include the description, quantitative
                    // and diagram flags that the table block also reads.
                    if(clazz==Entity.class || clazz==Attribute.class || clazz==CandidateKey.class || clazz==Relation.class){
                        NodeList tDescr = elm.getElementsByTagName("description_notes");
                        if (tDescr.item(0) != null)
                            rt.setUseDescriptionInfo(Boolean.valueOf(tDescr.item(0).getTextContent()));
                        NodeList tQuantitative = elm.getElementsByTagName("quantitative_info");
                        if (tQuantitative.item(0) != null)
                            rt.setUseQuantitativeInfo(Boolean.valueOf(tQuantitative.item(0).getTextContent()));
                        NodeList tDiagrams = elm.getElementsByTagName("diagrams");
                        if (tDiagrams.item(0) != null)
                            rt.setUseDiagrams(Boolean.valueOf(tDiagrams.item(0).getTextContent()));
                        NodeList eAttr = elm.getElementsByTagName("entity_attributes");
                        if (eAttr.item(0) != null)
                            rt.setUseEntityAttributes(Boolean.valueOf(eAttr.item(0).getTextContent()));
                        NodeList eAttrComm = elm.getElementsByTagName("entity_attributes_comments");
                        if (eAttrComm.item(0) != null)
                            rt.setUseEntityAttributesComments(Boolean.valueOf(eAttrComm.item(0).getTextContent()));
                        NodeList eConstr = elm.getElementsByTagName("entity_constraints");
                        if (eConstr.item(0) != null)
                            rt.setUseEntityConstraints(Boolean.valueOf(eConstr.item(0).getTextContent()));
                        NodeList eIdent = elm.getElementsByTagName("entity_identifiers");
                        if (eIdent.item(0) != null)
                            rt.setUseEntityIdentifiers(Boolean.valueOf(eIdent.item(0).getTextContent()));
                        NodeList eRel = elm.getElementsByTagName("entity_relationships");
                        if (eRel.item(0) != null)
                            rt.setUseEntityRelationships(Boolean.valueOf(eRel.item(0).getTextContent()));
                        NodeList eIncP = elm.getElementsByTagName("entity_inc_processes");
                        if (eIncP.item(0) != null)
                            rt.setUseEntityIncomingProcesses(Boolean.valueOf(eIncP.item(0).getTextContent()));
                        NodeList eOutP = elm.getElementsByTagName("entity_out_processes");
                        if (eOutP.item(0) != null)
                            rt.setUseEntityOutgoingProcesses(Boolean.valueOf(eOutP.item(0).getTextContent()));
                    }

                    // Domain templates read just these three flags. Description and diagram
                    // settings stay at their constructor defaults.
                    if(clazz==Domain.class){
                        NodeList dDetails = elm.getElementsByTagName("domain_constraints");
                        if (dDetails.item(0) != null)
                            rt.setUseDomainConstraints(Boolean.valueOf(dDetails.item(0).getTextContent()));
                        NodeList dUit = elm.getElementsByTagName("domain_used_in_tables");
                        if (dUit.item(0) != null)
                            rt.setUseDomainUsedInTables(Boolean.valueOf(dUit.item(0).getTextContent()));
                        NodeList dUie = elm.getElementsByTagName("domain_used_in_entities");
                        if (dUie.item(0) != null)
                            rt.setUseDomainUsedInEntities(Boolean.valueOf(dUie.item(0).getTextContent()));
                    }
                    // TypeElement gets the structured-type flag set, and only by class name.
                    // Quantitative info is not read for these templates.
                    if(clazz==StructuredType.class || clazz==TypeElement.class){
                        NodeList tDescr = elm.getElementsByTagName("description_notes");
                        if (tDescr.item(0) != null)
                            rt.setUseDescriptionInfo(Boolean.valueOf(tDescr.item(0).getTextContent()));
                        NodeList tDiagrams = elm.getElementsByTagName("diagrams");
                        if (tDiagrams.item(0) != null)
                            rt.setUseDiagrams(Boolean.valueOf(tDiagrams.item(0).getTextContent()));
                        NodeList stAttr = elm.getElementsByTagName("st_attributes");
                        if (stAttr.item(0) != null)
                            rt.setUseSTAttributes(Boolean.valueOf(stAttr.item(0).getTextContent()));
                        NodeList stAttrC = elm.getElementsByTagName("st_attributes_comments");
                        if (stAttrC.item(0) != null)
                            rt.setUseSTAttributesComments(Boolean.valueOf(stAttrC.item(0).getTextContent()));
                        NodeList stMethods = elm.getElementsByTagName("st_methods");
                        if (stMethods.item(0) != null)
                            rt.setUseSTMethods(Boolean.valueOf(stMethods.item(0).getTextContent()));
                        NodeList stUIT = elm.getElementsByTagName("st_used_in_tables");
                        if (stUIT.item(0) != null)
                            rt.setUseSTUsedInTables(Boolean.valueOf(stUIT.item(0).getTextContent()));
                        NodeList stUIE = elm.getElementsByTagName("st_used_in_entities");
                        if (stUIE.item(0) != null)
                            rt.setUseSTUsedInEntities(Boolean.valueOf(stUIE.item(0).getTextContent()));
                    }

                    // Collection types read their own ct_ tags alongside the shared description
                    // flag.
                    if(clazz==CollectionType.class){
                        NodeList tDescr = elm.getElementsByTagName("description_notes");
                        if (tDescr.item(0) != null)
                            rt.setUseDescriptionInfo(Boolean.valueOf(tDescr.item(0).getTextContent()));
                        NodeList ctUIT = elm.getElementsByTagName("ct_used_in_tables");
                        if (ctUIT.item(0) != null)
                            rt.setUseCTUsedInTables(Boolean.valueOf(ctUIT.item(0).getTextContent()));
                        NodeList ctUIE = elm.getElementsByTagName("ct_used_in_entities");
                        if (ctUIE.item(0) != null)
                            rt.setUseCTUsedInEntities(Boolean.valueOf(ctUIE.item(0).getTextContent()));
                    }

                    // Distinct types mirror the collection-type block but use dt_ tag names and
                    // their own setters.
                    if(clazz==DistinctType.class){
                        NodeList tDescr = elm.getElementsByTagName("description_notes");
                        if (tDescr.item(0) != null)
                            rt.setUseDescriptionInfo(Boolean.valueOf(tDescr.item(0).getTextContent()));
                        NodeList dtUIT = elm.getElementsByTagName("dt_used_in_tables");
                        if (dtUIT.item(0) != null)
                            rt.setUseDTUsedInTables(Boolean.valueOf(dtUIT.item(0).getTextContent()));
                        NodeList dtUIE = elm.getElementsByTagName("dt_used_in_entities");
                        if (dtUIE.item(0) != null)
                            rt.setUseDTUsedInEntities(Boolean.valueOf(dtUIE.item(0).getTextContent()));
                    }
                    // The tag read here is ct_impacted_objects, not a cr_ name. A file must use
                    // that exact tag for the change request flag to load.
                    if(clazz==ChangeRequest.class){
                        NodeList crIO = elm.getElementsByTagName("ct_impacted_objects");
                        if (crIO.item(0) != null)
                            rt.setUseCRImpactedObjects(Boolean.valueOf(crIO.item(0).getTextContent()));
                    }
                    // The Measurement value goes to setUseMRImpactedObjects, read from the
                    // mt_impacted_objects tag.
                    if(clazz==Measurement.class){
                        NodeList crIO = elm.getElementsByTagName("mt_impacted_objects");
                        if (crIO.item(0) != null)
                            rt.setUseMRImpactedObjects(Boolean.valueOf(crIO.item(0).getTextContent()));
                    }
                    // clazz equals exactly one class, so at most one of the flag blocks above has
                    // run for this template.
                    loadedReportTemplates.add(rt);
                }
            }
        } catch (Exception e) {
            // Reaching here ends the loop. Elements after the failing one are never read, but
            // templates already added remain in the caller's list.
            LOGGER.error("Unable to load standard report templates: ", e);
        }
    }

}
