/*
 * Contract comparing a left and a right side through a property list, with copying of selected
 * properties.
 */
package oracle.dbtools.crest.jsmodel;

import java.util.List;

public interface GeneralPropertiesComparator {
	
	public List getPropertiesList();
	
	public void copySelectedProperties();
	
	public String getLeftName();
	
	public String getRightName();
	
	public String getID();
	
	public boolean isModified();

}
