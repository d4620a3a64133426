package oracle.dbtools.crest.util.propertymap;

/**
 * Translates property values of some classes to and from the strings they are stored as.
 */
public interface PropertyTranslator {

	Object translateFromString(String value);

	String translateToString(Object object);

	/**
	 * True when values of this class are handled by this translator.
	 */
	boolean canHandleClass(Class cls);

	/**
	 * True when the translation depends on a state (a design, for example) held by the translator.
	 */
	boolean isStatefull();
}
