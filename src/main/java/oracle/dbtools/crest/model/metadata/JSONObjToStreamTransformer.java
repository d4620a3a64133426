package oracle.dbtools.crest.model.metadata;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names shared by the transformations between model objects and JSON.
 */
public class JSONObjToStreamTransformer {
    /**
     * Members never carried by JSON: where an imported object came from is stamped by the import,
     * not described.
     */
    public static final List<String> POPERTIES_TO_SKIP = Collections.unmodifiableList(Arrays.asList(
            "sourceConnName", "sourceObjSchema", "sourceObjName"));
}
