/*
 * Keeps a set of source-to-target object mappings for a comparison in a sorted map keyed by each
 * mapping's source object name. init reads every mapping element from comparemapping.xml in the
 * working directory, if that file exists, and adds one entry per element. Any error while reading
 * is logged, and the entries added before it stay. asList returns the mappings in key order, and
 * because the key is the source name, a later mapping with the same source name replaces an
 * earlier one.
 */
package oracle.dbtools.crest.util.compare;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.dbtools.crest.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CompareMapping
{
    private final static String COMPARE_MAPPING_FILE_NAME = "comparemapping.xml";
    private final static String COMPARE_MAPPING_ELEMENT = "mapping";
    private final static String COMPARE_MAPPING_SOURCE_PARENT = "sourceparent";
    private final static String COMPARE_MAPPING_TARGET_PARENT = "targetparent";
    private final static String COMPARE_MAPPING_SOURCE_OBJECT = "sourceobject";
    private final static String COMPARE_MAPPING_TARGET_OBJECT = "targetobject";
    private final static String COMPARE_MAPPING_SELECTED = "selected";
    
    /**
     * TreeMap keeps the keys in string order, which asList relies on; getCompareMap hands out this
     * live map, so callers can change it directly.
     */
    private Map<String,CompareMappingObject> compareMapping = new TreeMap<String,CompareMappingObject>();
    
    private static final Logger LOGGER = new Logger(CompareMapping.class);
    
    public Map<String,CompareMappingObject> getCompareMap() {
        return compareMapping;
    }
    
    public void addCompareMappingObject(final CompareMappingObject object){
        // The key is CompareMappingObject.toString, the source object name; a null name makes the
        // TreeMap throw NullPointerException.
        compareMapping.put(object.toString(), object);
    }
    
    public void clearCompareMappingsList(){
        compareMapping.clear();
    }
    
    public void init(){
        try {
            File file = new File(COMPARE_MAPPING_FILE_NAME);
            if (file.exists())
            {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
                InputSource inputSource = new InputSource(isr);
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = builderFactory.newDocumentBuilder();
                Document doc = builder.parse(inputSource);
                NodeList list = doc.getElementsByTagName(COMPARE_MAPPING_ELEMENT);
                int listLength = list.getLength();
                for (int i = 0; i < listLength; i++) {
                    Element element = (Element) list.item(i);
                    String sourceParent = element.getAttribute(COMPARE_MAPPING_SOURCE_PARENT);
                    String targetParent = element.getAttribute(COMPARE_MAPPING_TARGET_PARENT);
                    String sourceObject = element.getAttribute(COMPARE_MAPPING_SOURCE_OBJECT);
                    String targetObject = element.getAttribute(COMPARE_MAPPING_TARGET_OBJECT);
                    // Boolean.valueOf is true only for "true" in any letter case; a missing
                    // attribute reads as an empty string and so gives false, overriding the
                    // object's default of true.
                    boolean selected = Boolean.valueOf(element.getAttribute(COMPARE_MAPPING_SELECTED));
                    
                    CompareMappingObject compObj = new CompareMappingObject(sourceParent,sourceObject,targetParent,targetObject);
                    compObj.setSelected(selected);
                    addCompareMappingObject(compObj);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Unable to initialize Compare Mapping: ",e);
        }
    }
    
    /**
     * Values are fetched key by key, so the list follows the sorted source names; it is a new
     * list, and changing it does not alter the map.
     */
    public List<CompareMappingObject> asList(){
        List<CompareMappingObject> list = new ArrayList<CompareMappingObject>();
        
        Iterator<String> it = compareMapping.keySet().iterator();
        while(it.hasNext()){
            list.add(compareMapping.get(it.next()));
        }
        return list;
    }
}
