/*
 * Models an Oracle 10g ASM fail group that refers to a disk group and holds ASM disks. The
 * constructor builds the asmDisks collection over the design's ASM disk set and registers the fail
 * group as a listener on that set. Set events then make it listen to each disk. Both changed
 * methods keep a disk in asmDisks when the disk's fail group is this instance, and remove it
 * otherwise. The tree methods expose asmDisks as the single child at index 0. copy finds or
 * creates the same-named fail group in a target design and relinks or creates its disks there.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.AbstractStorageObjectOracle;

/**
 * FailGroup definition
 */
public class FailGroupOraclev10g extends AbstractStorageObjectOracle implements StorageObjectListener, ModelObjectSetListener {


	@Override
	public void showPropertyDialog() {
	}
	
	/**
	 * The storage design must be a StorageDesignOraclev10g, since both the disk collection and the
	 * listener registration go through its ASM disk set.
	 */
	public FailGroupOraclev10g(StorageDesign storageDesign){//must use this constructor
		//init asmDisks
		this.setStorageDesign(storageDesign);
		asmDisks = new StorageObjectCollection(((StorageDesignOraclev10g)storageDesign).getASMDiskSet());
		asmDisks.setParent(this);
		asmDisks.setName(Messages.getString("FailGroupOraclev10g.ASMDisk"));
		asmDisks.setSetMethod("setFailGroup");
		asmDisks.setClassForParent(FailGroupOraclev10g.class);	
		
		((StorageDesignOraclev10g)storageDesign).getASMDiskSet().addSetListener(this);
	}
	
	public static final String TYPE_NAME = "FailGroup";

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "FG";
	}

	public DiskGroupOraclev10g getDiskGroup() {
		return diskGroup;
	}

	/**
	 * Stores the disk group and also registers it as this object's PAC element, then fires a
	 * data-field change once both are set.
	 */
	public void setDiskGroup(DiskGroupOraclev10g diskGroup) {
		this.diskGroup = diskGroup;
		setPAC_Element(diskGroup);
		fireDataFieldChange();
	}
	
	public int getNumberOfChildren() {
		return 1;
	}

	public ModelObject getChild(int index) {
		
		switch (index) {
			case 0:
				return asmDisks;
			default:
				return null;
		}
	}

	public Object getChildPlain(int index) {
		return getChild(index);
	}

	public int getIndexForChild(ModelObject child) {
		if (child == asmDisks) {
			return 0;
		}
		return -1;
	}

	public int getIndexForChild(Object child) {
		if (child == asmDisks) {
			return 0;
		}
		return -1;
	}

	public boolean isLeaf() {
		return false;
	}

	public void clearChildren() {
	
		asmDisks.removeAll();
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
	    // Type 1 events make the fail group listen to the disk and then place or drop it by
	    // ownership. Type 0 events drop the disk and stop listening. Other events and non-disk
	    // elements are ignored.
	    if (event.isType(1)) { 
	        if (event.getAffected() instanceof ASMDiskOraclev10g) {
	            ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)event.getAffected();
	            asmDisk.addObjectListener(this);
	            if (asmDisk.getFailGroup()!=null && asmDisk.getFailGroup() == this) {
	                asmDisk.setParent(asmDisks);
	                asmDisks.add(asmDisk);
	            } else {
	            	asmDisks.remove(asmDisk);
	            }
	        }
	    } else if (event.isType(0)) { 
	        if (event.getAffected() instanceof ASMDiskOraclev10g) {
	            ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)event.getAffected();
	        	asmDisks.remove(asmDisk);
	            asmDisk.removeObjectListener(this);
	        }
	    }
	}

	/**
	 * A disk whose fail group now points here joins asmDisks, with that collection as its parent.
	 * Any other disk is removed, which drops a disk reassigned to another fail group.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
	    if (event.getAffected() instanceof ASMDiskOraclev10g) {
	        ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)event.getAffected();
	        if (asmDisk.getFailGroup() != null && asmDisk.getFailGroup() == this) {
	        	asmDisk.setParent(asmDisks);
	        	asmDisks.add(asmDisk);
	        } else {
	        	asmDisks.remove(asmDisk);
	        }
	    }
	}

	/**
	 * Returns a new ArrayList filled from asmDisks, so adding to or removing from the list does
	 * not change the collection.
	 */
	public List getASMDisks() {
		List list = new ArrayList();
		asmDisks.addAllElementsTo(list);
		return list;
	}
	
	/**
	 * Get the collection of ASM disks of this fail group
	 */
	public StorageObjectCollection getASMDiskCollection() {
		return asmDisks;
	}

	/**
	 * Create a new ASM disk and add it to the collection
	 */
	public ASMDiskOraclev10g createASMDisk() {
		// Returns null when the collection has no backing set. Otherwise the new disk comes from
		// the collection's createElement with a null id.
		if (asmDisks.getStorageObjectSet()!=null)
			return (ASMDiskOraclev10g)asmDisks.createElement(null);
		else
			return null;
	}
	
	/**
	 * Only a non-raw source updates a same-named target fail group, while a missing one is always
	 * created. Nothing is copied when failGroup stays null.
	 */
	public void copy(StorageDesign targetDesign){
		
		FailGroupOraclev10g failGroup = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getFailGroupSet().getByName(getName());
		
		if(stObject != null){
			if(!isRawObject()){//an existing object in the target design is only overwritten by a non-raw object
				failGroup = (FailGroupOraclev10g)stObject;
			}
		}
		else{//if target design not has;create a new one
			failGroup = (FailGroupOraclev10g)((StorageDesignOraclev10g)targetDesign).getFailGroupSet().createFailGroup();
		}
		
		if(failGroup != null){
			failGroup.setName(getName());
			
			//copy ASMDisk
			Iterator it = getASMDisks().iterator();
			while(it.hasNext()){
				ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)it.next();
				// Disks are matched by name across the whole target ASM disk set, so a same-named
				// disk under another fail group is reassigned to this one.
				ASMDiskOraclev10g targetAsmDisk = (ASMDiskOraclev10g)((StorageDesignOraclev10g)targetDesign).getASMDiskSet().getByName(asmDisk.getName());
				if(targetAsmDisk == null){
					// A disk the target lacks is created as raw, parented to the group's
					// collection and added to it.
					ASMDiskOraclev10g newAsmDisk = (ASMDiskOraclev10g)((StorageDesignOraclev10g)targetDesign).getASMDiskSet().createASMDisk();
					newAsmDisk.setName(asmDisk.getName());
					newAsmDisk.setFailGroup(failGroup);
					newAsmDisk.setRawObject(true);//raw object
					newAsmDisk.setParent(failGroup.getASMDiskCollection());
					failGroup.getASMDiskCollection().add(newAsmDisk);
				}
				else{
					targetAsmDisk.setFailGroup(failGroup);
					// Removing the listener first keeps the fail group from being registered twice
					// on a disk it already listens to.
					targetAsmDisk.removeObjectListener(failGroup);
					targetAsmDisk.addObjectListener(failGroup);
					targetAsmDisk.setParent(failGroup.getASMDiskCollection());
					failGroup.getASMDiskCollection().add(targetAsmDisk);
				}
				
			}
			
			failGroup.setComment(getComment());
			// The copied fail group is always marked non-raw, whatever the source's flag.
			failGroup.setRawObject(false);
		}
	}

	@Override
	public boolean isTopLevelObject() {
		return false;
	}

	public void clearNoneMergableStructure() {
		asmDisks.removeAll();
	}
	
	//data fields
	private DiskGroupOraclev10g  diskGroup;
	/**
	 * Package-private, so classes in this package can reach the collection directly. It is
	 * assigned only in the constructor.
	 */
	StorageObjectCollection asmDisks;
	
}
