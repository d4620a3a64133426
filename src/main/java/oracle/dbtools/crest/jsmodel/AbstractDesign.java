/*
 * Abstract base for a design that holds a visibility flag, notes, and two ObjectChange records for
 * creation and last change. Subclasses supply the file name, the top-level objects and the
 * imported design names.
 */
package oracle.dbtools.crest.jsmodel;

import java.util.Collection;

public abstract class AbstractDesign extends ModelIDObject {

	private boolean visible = false;
	private String notes = "";
	private ObjectChange creation = new ObjectChange();

	private ObjectChange change = new ObjectChange();
	
	public abstract String getFileName();
	public abstract Collection getAllTopLevelObjects();
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isDesign() {
		return false;
	}
	
	/**
	 * Always the negation of isDesign and declared final, so a subclass can flip both answers only
	 * by overriding isDesign, which returns false here.
	 */
	public final boolean isStorageDesign() {
		return !isDesign();
	}
	
	public abstract String[] getImportedDesignNames();
	
	@Override
	public void setNotes(String notes) {
		// Notes change only while isWriteable returns true; otherwise the call is silently
		// ignored. A null argument is stored as an empty string.
		if (this.isWriteable()) {
			if (notes != null) {
				this.notes = notes;
			}
			else {
				this.notes = "";
			}
		}
	}

	@Override
	public String getNotes() {
		return this.notes;
	}

	@Override
	public String getObjectID() {
		return this.id;
	}
	
	@Override
	public void setObjectID(String id) {
		this.id = id;
	}

	@Override
	public ObjectChange getCreation() {
		return creation;
	}

	@Override
	public String getCreationTime() {
		return getCreation().getTimeString();
	}

	@Override
	public MDUser getCreator() {
		return getCreation().getUser();
	}

	@Override
	public ObjectChange getChange() {
		return change;
	}
	
	@Override
	public MDUser getChanger() {
		return getChange().getUser();
	}

	@Override
	public String getChangeTime() {
		return getChange().getTimeString();
	}

}
