package oracle.dbtools.crest.util.propertymap;

import java.util.List;

/**
 * Provides the property wrappers of an object.
 */
public interface PropertiesPropagator {
	
	
	/**
	 * The properties registered with this descriptor and the respective attributes.
	 * @return the properties wrapper
	 */
    List getPropertyWrapperList();
	

}
