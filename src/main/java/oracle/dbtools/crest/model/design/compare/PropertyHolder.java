/*
 * Property row for index comparison that starts as a DDL holder and can carry a metadata property
 * description, which stays null until setPropertyDescription is called.
 */
package oracle.dbtools.crest.model.design.compare;

import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.metadata.ClassDescription;

public class PropertyHolder extends EngPropertyHolder {

	ClassDescription.PropertyDescription propertyDescription = null;

	public PropertyHolder(String name) {
		super(name);
		this.ddlHolder = true;
	}

	public ClassDescription.PropertyDescription getPropertyDescription() {
		return propertyDescription;
	}

	public void setPropertyDescription(ClassDescription.PropertyDescription propertyDescription) {
		this.propertyDescription = propertyDescription;
	}

}
