package oracle.dbtools.crest.model;

import java.util.List;

/**
 * Used in General Properties Steps in Comparison actions.
 *
 */
public interface GeneralPropertiesComparator{
	/**
	 * Left and right refer to the two sides reported by getLeftName and getRightName.
	 */
	List getPropertiesList();
	void copySelectedProperties();
	String getLeftName();
	String getRightName();
	String getID();
	boolean isModified();
}
