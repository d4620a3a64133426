package oracle.dbtools.crest.model.metadata;

/**
 * An object whose property values are kept in files as ids: it turns an id read for a property
 * back into the value, and a value into the id to keep. A class description marks such a property
 * with idTranslatable="true".
 */
public interface ID_ObjectPropertyTranslator {

    Object translateIdToObject(String propertyName, String id);

    String translateObjectToID(String propertyName, Object object);
}
