/*
 * A design part bound to a Design at construction whose overrides supply no behavior. Object
 * change events and set events are ignored. Every query, including the main view, sub-views,
 * searchable and storable sets, top-level objects, type name and ID prefix, returns null, and so
 * do the note and object factories.
 */
package oracle.dbtools.crest.model.businessinfo;

import java.util.Collection;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.StorableObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.swingui.DesignPartView;

public class BusinessInfoDesign extends DesignPart {

	public BusinessInfoDesign(Design design) {
		// The design is the only state this class sets, and callers of its getters get null back.
		setDesign(design);
	}

	@Override
	protected void fireChange(ObjectChangeEvent event) {

	}

	@Override
	protected DesignPartView createDesignPartSubView(String id) {
		return null;
	}

	@Override
	public DesignPartView getMainView() {
		return null;
	}

	@Override
	public void changed(DesignObjectSet set, SetEvent event) {

	}

	@Override
	public List getSearchableSets() {
		return null;
	}

	@Override
	public List getStorableSets() {
		return null;
	}

	public Note createNote() {
		return null;
	}

	public StorableObject createObject(String type, String id, String prefix) {
		return null;
	}

	public Collection getAllTopLevelObjects() {
		return null;
	}

	@Override
	public String getObjectTypeName() {
		return null;
	}

	@Override
	public String getIDPrefix() {
		return null;
	}

}
