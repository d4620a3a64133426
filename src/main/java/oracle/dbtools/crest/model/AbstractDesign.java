/*
 * Base for designs that keeps a visibility flag, notes and two ObjectChange records, one for
 * creation and one for the latest change. The creator, changer and time getters all read through
 * those records. isStorageDesign is final and always the inverse of isDesign, which is false here,
 * so a subclass changes both answers by overriding isDesign alone.
 */
package oracle.dbtools.crest.model;

import java.util.Collection;

public abstract class AbstractDesign extends ModelIDObject{
	
	private boolean visible = false;
	private String notes    = "";
	// This AbstractDesign's unpersisted creation context
	private ObjectChange creation = new ObjectChange();
	// The last AbstractDesign's unpersisted change context
	private ObjectChange change = new ObjectChange();

	
	public AbstractDesign() {
		super();
	}



	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isDesign(){
		return false;
	}
	
	public final boolean isStorageDesign(){
		return !isDesign();
	}
	
	public abstract String[] getImportedDesignNames();

	public void setNotes(String notes) {
		// Edits are dropped unless the design is writeable, and null becomes an empty string, so
		// getNotes never returns null.
		if (isWriteable()){
			if (notes != null){
				this.notes = notes;
			} else {
				this.notes = "";
			}
		}
	}

	
	public String getNotes() {
		return notes;
	}

	
	public abstract String getFileName();

	
	public abstract Collection getAllTopLevelObjects();



	public String getObjectID() {
		return id;
	}

	public void setObjectID(String id) {
		this.id = id;
	}


	public ObjectChange getCreation() {		
		return creation;
	}

	public String getCreationTime() {
		return getCreation().getTimeString();
	}

	public MDUser getCreator() {
		return getCreation().getUser();
	}

	public ObjectChange getChange() {
		return change;
	}

	public MDUser getChanger() {
		return getChange().getUser();
	}

	public String getChangeTime() {
		return getChange().getTimeString();
	}
}
