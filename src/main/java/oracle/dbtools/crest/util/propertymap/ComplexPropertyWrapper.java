package oracle.dbtools.crest.util.propertymap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Extension of {@link PropertyWrapper} that contains a group of properties which should be used
 * together and may use a separate property namespace. Override the methods {@link #getValue()} and {@link #setValue(Object)}
 * and the {@link #init()} method for the populating the internal collection of properties to be
 * accessed using the underlying {@link PropertyMap}.
 * 
 *
 */
public class  ComplexPropertyWrapper extends PropertyWrapper {
 	/**
 	 * The map, property and collection lists are only filled here or by subclasses. The register
 	 * methods append in call order and keep duplicates.
 	 */
 	private static final Logger LOGGER= new Logger(ComplexPropertyWrapper.class);
	Map map = null;
	List properties = new ArrayList();
	List collections = new ArrayList();
	List excludeProperties = new ArrayList();
	/**
	 * @param name name of the view property
	 * @param obj object having the property
	 * @param getter name of the getter
	 * @param setter name of the setter
	 * @param parameter class of the value used in setter
	 */
	public ComplexPropertyWrapper(String name, Object obj, String getter, String setter,
			Class parameter) {
		super(name, obj, getter, setter, parameter);
	}
	/**
	 * Convenience constructor that sets name and object having the property
	 * 
	 * @param name
	 *            name of the view property
	 * @param obj
	 *            object having the property
	 */
	public ComplexPropertyWrapper(String name, Object obj) {
		this(name, obj, null, null, null);
	}
	public static void main(String[] args) {
	}
	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#getValue()
	 */
	public Object getValue() {
		// This class exposes no value of its own, so a subclass must override this to return one.
		return null;
	}
	/*
	 * (non-Javadoc)
	 * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#init()
	 */
	public void init() {
	}
		/* (non-Javadoc)
		 * @see oracle.dbtools.crest.util.propertymap.PropertyWrapper#setValue(java.lang.Object)
		 */
		public void setValue(Object toObj) {
			// init() is called lazily on the first setValue. With the inherited empty init, map
			// stays null and the body is skipped, so a subclass must assign map in init().
			try
			{
				if (map == null)
					init();
				if (map != null)
				{
					// Keeps the design's earlier loading flag so finally restores it rather than
					// clearing it. This leaves an outer loading phase intact. If toObj is not a
					// StorageObject, the flag is never touched.
					boolean loading = false;
					try {
						if (toObj instanceof StorageObject) {
							loading = ((StorageObject) toObj).getStorageDesign().isLoading();
							((StorageObject) toObj).getStorageDesign().setLoading(true); 
						}
					} catch (Exception e) {
						LOGGER.warn(e.getMessage(), e);	
					} finally {
						if (toObj instanceof StorageObject) {
							((StorageObject) toObj).getStorageDesign().setLoading(loading); 
						}				
					}
				}
			} catch (Exception e)
			{
				LOGGER.warn(e.getMessage(), e);
			}
		}
		public void addPropertyName(String name)
		{
			properties.add(name);
		}
		public void addCollectionName(String name)
		{
			collections.add(name);
		}
		public void addExcludePropertyName(String name)
		{
			excludeProperties.add(name);
		}
}
