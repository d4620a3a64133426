/*
 * Rebuilds a design's logical datatype set from a types XML file. recreateLogicalTypes opens the
 * file with getInputStreamFor, parses it with a DOM parser that does not resolve external entities
 * or DTDs, and hands the document to recreateObject. recreateObject updates or creates logical
 * types by object id and removes those the file no longer lists. It fills missing RDBMS mappings
 * from parent RDBMS types, then rebuilds the global native-to-logical mappings and the
 * user-defined native types. The file location comes from MetaFileLoader.DMWEB,
 * Design.systemTypesDir and Design.dmInternalsDistDir, so these must be set before loading.
 */
package oracle.dbtools.crest.model.persistence;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.model.datatype.NativeDBType;
import oracle.dbtools.crest.model.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.LogicalDatatypeSet;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.metadata.MetaFileLoader;
import oracle.dbtools.crest.model.persistence.xml.XMLConstants;
import oracle.dbtools.crest.util.ResourceProvider;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;
import oracle.dbtools.util.Closeables;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A class used for managing the logical data type mappings.
 *
 */
public class LogicalDataTypesReader implements XMLConstants {
    /**
     * Created on first use by getResourceProvider with an empty argument unless
     * setResourceProvider supplied one first.
     */
    private ResourceProvider resourceProvider;

    /**
     * Sets the static Design paths and the web flag before loading, because getInputStreamFor
     * reads them to pick the file.
     */
    public static void main(String[] args) {
        Design.dmInternalsDistDir = "D:/tmp/JSclasseGenTest/datamodeler";
        MetaFileLoader.DMWEB = true;
        Design des = new Design();

        LogicalDataTypesReader lr = new LogicalDataTypesReader();
        lr.recreateLogicalTypes(des);
        int s = des.getLogicalDatatypeSet().size();
        s++;
    }

    /**
     * The extension of the default file used for storing logical types configuration.
     */
    private String fileExtension = "xml";

    /**
     * The string 'true' used to test for Boolean.TRUE we read as String.
     */
    private static final String TRUE = "true";
    
    private final static Logger LOGGER = new Logger( LogicalDataTypesReader.class );
    
    /**
     * Shared by every parse call; configured once in the static block below.
     */
    private static final DocumentBuilderFactory DOC_BUILD_FACTORY;
    static {
        DocumentBuilderFactory dbf = null;
        
            dbf = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or external DTDs
            try {
                // If a feature is not supported, the exception skips the remaining setFeature
                // calls in this try, but the error is only logged and the factory is still used.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException e) {
                LOGGER.error("Can not configure XML parser features", e);
            }
            // Kept outside the try so it applies even when a feature call failed.
            dbf.setExpandEntityReferences(false);
        
        
        DOC_BUILD_FACTORY=dbf;
    }
    /**
     * Recreate the logical types from the internal XML file. This will modify
     * the logicalDataTypeSet from the design with the logical types found in the
     * XML file.
     * @param design
     */
    public Object recreateLogicalTypes(Design design) {
        // The name is fixed; getFilename only turns it into the description used in parse's log
        // messages.
        String name = "types";
        InputStream is = getInputStreamFor(name);
        // A null stream leaves the design untouched and returns null; getInputStreamFor may
        // already have logged the missing path.
        if (is != null)
            try {
                Document doc = parse(is, getFilename(name), design);
                return recreateObject(doc, design);
            } catch (Throwable th) {
                LOGGER
                        .error("Error recreating object from XML: " + name
                                + " \n" + th.toString());
                return null;
            }
        return null;
    }

    public Object recreateObject(Document doc, Design design) {
        // Used as a set of the object ids found in the file, so types not listed there can be
        // removed afterwards.
        Map map = new HashMap();
        LogicalDatatypeSet logSet = design.getLogicalDatatypeSet();
        // All default RDBMS types, used both to inherit mappings and to look up RDBMS types by
        // long name.
        RDBMSType[] rdbms = Design.getDefaultRDBMSTypeSet().toTypeArray();
        Element docElm = doc.getDocumentElement();

        // Matches logicaltype elements at any depth, in document order.
        NodeList types = docElm.getElementsByTagName("logicaltype");
        int length = types.getLength();
        Element type = null;
        Element mapping = null;
        LogicalDatatype logType = null;
        for (int i = 0; i < length; i++) {
            type = (Element) types.item(i);
            String oid = type.getAttribute("objectid");
            String name = type.getAttribute("name");
            // A type already in the set with the same id is updated in place; otherwise a new one
            // is created under the file's id.
            logType = (LogicalDatatype) logSet.getObjectByID(oid);

            if (logType == null)
                logType = logSet.createLogicalDatatype(oid);
            map.put(oid, oid);
            logType.setName(name);

            NodeList mappings = type.getElementsByTagName("mapping");
            int lengthmappings = mappings.getLength();

            for (int j = 0; j < lengthmappings; j++) {
                mapping = (Element) mappings.item(j);
                String rdbmsName = mapping.getAttribute("rdbms");
                // Each mapping needs text content; an empty element gives a null first child, and
                // the exception aborts the whole load.
                logType.put(rdbmsName, mapping.getFirstChild().getNodeValue());
                // getAttribute returns an empty string for an absent attribute, so missing
                // defaults are stored as "" rather than null.
                TreeMap defaults = new TreeMap();
                defaults.put("precision_default_value", mapping
                        .getAttribute("precision_default_value"));
                defaults.put("size_default_value", mapping
                        .getAttribute("size_default_value"));
                defaults.put("scale_default_value", mapping
                        .getAttribute("scale_default_value"));
                logType.addDefaults(rdbmsName, defaults);
            }
            String defaultType = type.getAttribute("default");

            // Only the exact value "true" counts; if several types are marked, the last one read
            // becomes the default.
            if (defaultType != null && defaultType.equals(TRUE)) {
                logSet.setDefaultType(logType);
            }
            // The type named UNKNOWN, in any case, does not inherit mappings from parent RDBMS
            // types.
            if(!"UNKNOWN".equalsIgnoreCase(logType.getName())){
            	fixRDBMSMappings(logType,rdbms);
            }
        }
        
        // Any type in the set whose id was not seen in the file is removed, so the set ends up
        // matching the file.
        Object[] objects = logSet.toArray();

        for (int p = 0; p < objects.length; p++) {
            DesignObject dobj = (DesignObject) objects[p];
            if (map.get(dobj.getObjectID()) == null) {
                dobj.remove();
            }
        }
        
        /*
         * <mappings_for_RDBMS_type rdbms_type="Oracle8"> <mapping
         * native_type="CHAR" logicaltype="CHAR"/> <mapping
         * native_type="VARCHAR2" logicaltype="VARCHAR2"/> <mapping
         * native_type="NUMBER" logicaltype="NUMBER"/> <mapping
         * native_type="LONG" logicaltype="LONG"/> <mapping
         * native_type="DATE" logicaltype="DATE"/> <mapping
         * native_type="BINARY" logicaltype="BINARY"/> <mapping
         * native_type="BMP" logicaltype="BMP"/> <mapping
         * native_type="BOOL" logicaltype="BOOL"/> <mapping
         * native_type="BOOLAN" logicaltype="BOOLEAN"/> <mapping
         * native_type="CHAR" logicaltype="CHAR"/> </mappings_for_RDBMS_type>
         */
        NodeList nat_log = docElm
                .getElementsByTagName("native_to_logical_mappings");
        length = nat_log.getLength();
        Element nl_mappings;
        NodeList mappings;
        // This section runs only when exactly one such element exists; only then are the global
        // mappings cleared and rebuilt, so without it the old mappings stay.
        if (length == 1) {
            MappingDatatypeNameLogicalDataType.clearMappings();
            nl_mappings = (Element) nat_log.item(0);
            NodeList rdbms_types = nl_mappings
                    .getElementsByTagName("mappings_for_RDBMS_type");
            int l1 = rdbms_types.getLength();
            for (int i = 0; i < l1; i++) {
                // mappings for each RDBMS
                Element db_type_el = (Element) rdbms_types.item(i);
                String name = decodeAttributeValue(db_type_el
                        .getAttribute("rdbms_type"));

                // Mappings for an RDBMS long name that matches no default RDBMS type are skipped.
                RDBMSType db_type = getRDBMSType(rdbms, name);
                if (db_type != null) {
                    mappings = db_type_el.getElementsByTagName("mapping");
                    int l2 = mappings.getLength();
                    for (int j = 0; j < l2; j++) {
                        // add mappings
                        Element mapp_el = (Element) mappings.item(j);
                        String native_type = decodeAttributeValue(mapp_el
                                .getAttribute("native_type"));
                        String log_name = decodeAttributeValue(mapp_el
                                .getAttribute("logicaltype"));
                        String log_id = decodeAttributeValue(mapp_el
                                .getAttribute("log_type_id"));

                        // Looks the type up by id across the whole design first, then by name in
                        // the logical set; if neither matches, the mapping is dropped.
                        LogicalDatatype ldt = (LogicalDatatype) design
                                .getDesignObject(log_id);

                        if (ldt == null)
                            ldt = logSet.getLogTypeByName(log_name);
                        if (ldt != null)
                            MappingDatatypeNameLogicalDataType
                                    .addNativeToLogicalMapping(db_type,
                                            native_type, ldt);

                    }
                }
            }
        }
        nat_log = docElm.getElementsByTagName("ud_native_db_types");
        // Unlike the previous section, user-defined native types are cleared even when the element
        // is absent, so a file without it leaves none.
        StandardDatatypeNames.clearUD_NativeTypes();
        length = nat_log.getLength();
        if (length == 1) {
            nl_mappings = (Element) nat_log.item(0);
            NodeList rdbms_types = nl_mappings
                    .getElementsByTagName("ud_native_for_db_type");
            int l1 = rdbms_types.getLength();
            for (int i = 0; i < l1; i++) {
                // mappings for each RDBMS
                Element db_type_el = (Element) rdbms_types.item(i);
                String dbname = decodeAttributeValue(db_type_el
                        .getAttribute("rdbms_type"));

                RDBMSType db_type = getRDBMSType(rdbms, dbname);
                if (db_type != null) {
                    mappings = db_type_el.getElementsByTagName("ud_db_type");
                    int l2 = mappings.getLength();
                    for (int j = 0; j < l2; j++) {
                        // add mappings
                        Element mapp_el = (Element) mappings.item(j);
                        String native_type = decodeAttributeValue(mapp_el
                                .getAttribute("native_type"));
                        String log_name = decodeAttributeValue(mapp_el
                                .getAttribute("logicaltype"));
                        String log_id = decodeAttributeValue(mapp_el
                                .getAttribute("log_type_id"));
                        LogicalDatatype ldt = (LogicalDatatype) design
                                .getDesignObject(log_id);
                        if (ldt == null)
                            ldt = logSet.getLogTypeByName(log_name);

                        NativeDBType nt = new NativeDBType();
                        nt.setName(native_type);

                        // The native type is still registered when no logical type resolves; it
                        // just has none set.
                        if (ldt != null)
                            nt.setLogicalDatatype(ldt);
                        String value;
                        // Size excludes precision and scale: precision is read only when has_size
                        // is not true, and scale only when precision is true. For example,
                        // has_size="true" with has_precision="true" sets only size.
                        value = mapp_el.getAttribute("has_size");
                        if (value != null && TRUE.equals(value)) {
                            nt.setHasSize(true);
                        } else {
                            value = mapp_el.getAttribute("has_precision");
                            if (value != null && TRUE.equals(value)) {
                                nt.setHasPrecision(true);
                                value = mapp_el.getAttribute("has_scale");
                                if (value != null && TRUE.equals(value))
                                    nt.setHasScale(true);

                            }
                        }
                        // The kind is set only when the attribute is present and not empty.
                        value = mapp_el.getAttribute("ud_native_kind");
                        if (value != null && !"".equals(value))
                            nt.setTypeKind(value);
                        StandardDatatypeNames.addUD_NativeType(db_type, nt);

                    }
                }
            }
        }

        // Returns the design's own logical set, now updated.
        return logSet;
    }

    /**
     * the rdbms may have added some types so update it's mappings levels to find the type and set it on the direct child 
     * that was added.
     * @param logType
     * @param rdbms
     */
    private void fixRDBMSMappings(LogicalDatatype logType, RDBMSType[] rdbms) {
    	Map map=logType.getToPhysical();
    	// For each RDBMS type with no mapping, walks up the parent chain and takes the nearest
    	// ancestor's mapping. For example, with C child of B child of A and only A mapped, C gets
    	// A's native name, and B gets the same value on its own turn.
    	for (RDBMSType dbtype:rdbms){
    		String enc_type=(String)map.get(dbtype.getName());
    		if (enc_type==null){
    			RDBMSType parent=dbtype;
    			while(parent.getParentType()!=null){
    				parent=parent.getParentType();
    				enc_type=(String)map.get(parent.getName());
    				if (enc_type!=null){
    					break;
    				}
    			}
    			if (enc_type!=null){
        			map.put(dbtype.getName(), enc_type);
        			//assume that the size,precision are the same for the default values of this type.
        			TreeMap def=(TreeMap)logType.getDefaultValues().get(parent.getName());
        			if (def!=null){
        				TreeMap ndef=new TreeMap(def);
        				logType.addDefaults(dbtype.getName(),ndef);
        			}
    			}
    		}
    	}
	}

    /**
     * Get the InputStream for the logical types file.
     * @param name
     * @return
     */
    public InputStream getInputStreamFor(Object name) {
        //the file location is fixed; name is only used to suppress the error log
        InputStream is = null;
        // In web mode, types.xml in systemTypesDir is used when that directory exists, otherwise a
        // classpath resource; outside web mode the file under dmInternalsDistDir is read through
        // the resource provider.
        if (MetaFileLoader.DMWEB) {
            if (Design.systemTypesDir != null) {
                File dir = new File(Design.systemTypesDir);
                // Once the directory exists, its stream is returned directly, with no fallback to
                // the classpath even if types.xml is absent.
                if (dir.exists()) {
                    File typesFile = new File(dir, "types.xml");
                    return getResourceProvider().getResourceAsStriam(
                            typesFile.getAbsolutePath());
                }
            }
            // Loaded through the class loader, so the path has no leading slash.
            String location = "datamodeler/types/types.xml";
            is = getClass().getClassLoader().getResourceAsStream(location);
        } else {
            String location = Design.dmInternalsDistDir
                    + "/types/types.xml";
            is = getResourceProvider().getResourceAsStriam(location);
            if (is == null) {
            	// no error is logged for the default domains
            	if (!"defaultdomains".equals(name)){
            		LOGGER.error("Data inputstream is null (path: " + location + ")");
            	}
            }
        }
        return is;
    }

    /** Get the RDBMSType with the specified name from the list of available RDBMS types (supported or not) 
     * @param rdbms_types - the list of available RDBMS types
     * @param longName - the long name of the RDBMS
     * @return - the RDBMSType corresponding to longName
     */
    private RDBMSType getRDBMSType(RDBMSType[] rdbms_types, String longName) {
        // Exact, case-sensitive match on the long name; the first match wins, and null means no
        // match.
        for (int i = 0; i < rdbms_types.length; i++) {
            if (rdbms_types[i].getLongName().equals(longName))
                return rdbms_types[i];
        }
        return null;
    }

    public String getFilename(Object name) {
        return String.valueOf(name);
    }

    public File getAbsolutePath(String location, String name, boolean makeDirs) {
        // Joins location and name with a "/" separator.
        return new File(location + "/" + name);
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String extension) {
        this.fileExtension = extension;
    }

    public String getRelativePath() {
        return "types";
    }

    public static String encodeAttributeValue(String unencoded) {
        return StringUtilities.encodeAttributeValue(unencoded);
    }

    public static String decodeAttributeValue(String encoded) {
        return StringUtilities.decodeAttributeValue(encoded);
    }

    /**
     * Parse the document defined by the data into a dom document.
     * @param data
     * @param description
     * @return
     */
    public static Document parse(InputStream data, String description,
            Design design) {
        // On success, closing the reader also closes the data stream; on failure the stream is
        // closed directly and null is returned after logging the description.
        if (data != null) {
            try {
            	//read as UTF-8 so the parser gets the correct encoding
            	InputStreamReader reader=new InputStreamReader(data,"UTF-8");
            	InputSource inputSource=new InputSource(reader);
                
                // A new DocumentBuilder is taken from the shared factory on each call.
                Document doc = DOC_BUILD_FACTORY.newDocumentBuilder().parse(inputSource);
                
                reader.close();
                return doc;
            } catch (Exception e) {
                LOGGER.error("problem parsing document for:" + description
                        + "\n AbstractXMLReader.parse: ", e);
                Closeables.close(data);
            }

        } else {
            LOGGER.error("InputStream is null, Can not parse XML for: "
                    + description);
        }
        return null;
    }


	public ResourceProvider getResourceProvider() {
		// Created on first use, so callers may set their own provider beforehand.
		if (resourceProvider==null){
			resourceProvider=new ResourceProvider("");
		}
		return resourceProvider;
	}


	public void setResourceProvider(ResourceProvider resourceProvider) {
		this.resourceProvider = resourceProvider;
	}

   
}
