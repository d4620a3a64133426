package oracle.dbtools.crest.model.design.compare;

import java.util.Map;

/**
 * Base of the merges that copy the selected differences of a comparison into the target model.
 * objectsMap pairs each source object ID with its target object; comparators use it to find the
 * target counterpart of a source object they copy (columns, tablespaces, arcs).
 */
public abstract class AbstractMerging {

    public static Map objectsMap;

    public static Map getObjectsMap() {
        return objectsMap;
    }
}
