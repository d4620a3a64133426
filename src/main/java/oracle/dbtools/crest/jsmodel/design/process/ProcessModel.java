/*
 * Design part that only records its owning design. Every overridden query and factory method
 * returns null, and the change and fire-change hooks do nothing. Callers therefore get no sets,
 * views, objects, names or notes from it. The design passed to the constructor is the only state
 * the class sets.
 */
package oracle.dbtools.crest.jsmodel.design.process;

import java.util.Collection;
import java.util.List;

import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.SetEvent;
import oracle.dbtools.crest.jsmodel.StorableObject;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.DesignPart;
import oracle.dbtools.crest.jsmodel.design.Note;
import oracle.dbtools.crest.swingui.DesignPartView;

public class ProcessModel extends DesignPart{

	public ProcessModel(Design design) {
		// Binds this part to its design through the inherited setter, before any other call can
		// reach the object.
		setDesign(design);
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

	@Override
	public DesignPartView getMainView() {
		return null;
	}

	@Override
	public StorableObject createObject(String objectType, String objectID, String name) {
		return null;
	}

	@Override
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

	@Override
	protected void fireChange(ObjectChangeEvent event) {
	}

	@Override
	protected DesignPartView createDesignPartSubView(String name) {
		return null;
	}

	@Override
	public Note createNote() {
		return null;
	}

}
