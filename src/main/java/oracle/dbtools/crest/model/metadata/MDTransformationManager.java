package oracle.dbtools.crest.model.metadata;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the transformers of model classes: those with a class description (see
 * ClassDescription) can be read from JSON.
 */
public class MDTransformationManager {

    private final Map<Class, TrObjects> transformers = new HashMap<Class, TrObjects>();
    private final JSONToObjectTransformer fromJson = new JSONToObjectTransformer();

    /**
     * The transformers of cls, or null when neither it nor a superclass is described.
     */
    public synchronized TrObjects getTransformersFor(Class cls) {
        if (!transformers.containsKey(cls)) {
            transformers.put(cls, ClassDescription.getDescription(cls) == null ? null : new TrObjects(fromJson));
        }
        return transformers.get(cls);
    }

    /**
     * The transformers of one class.
     */
    public static class TrObjects {
        private final JSONToObjectTransformer fromJsonToObjectTransformer;

        TrObjects(JSONToObjectTransformer fromJsonToObjectTransformer) {
            this.fromJsonToObjectTransformer = fromJsonToObjectTransformer;
        }

        public JSONToObjectTransformer getFromJsonToObjectTransformer() {
            return fromJsonToObjectTransformer;
        }
    }
}
