/*
 * Models a fail group in a storage design and keeps its child collection of ASM disks in step with
 * the design-wide ASM disk set. The constructor subscribes the fail group to that set. Each disk
 * added to the set also gets the fail group as an object listener. Both callbacks then put a disk
 * in the collection, or take it out, according to whether the disk's own fail group is this
 * object. copy rebuilds the fail group and its disks, matched by name, in another design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;

public class FailGroupOraclev10g extends AbstractStorageObjectOracle implements StorageObjectListener, ModelObjectSetListener {
    private DiskGroupOraclev10g diskGroup;

    /**
     * A List of all ASMDisks that belong to this failgroup.
     */
    StorageObjectCollection asmDisks;

    public final static String TYPE_NAME = "FailGroup";

    public FailGroupOraclev10g (StorageDesign storageDesign) {
        setStorageDesign(storageDesign);
        // The design must be a StorageDesignOraclev10g, or these casts throw ClassCastException.
        // The collection is backed by the design's disk set, and the constructor ends by
        // subscribing to that same set, which is what drives changed(ModelObjectSet,
        // ModelObjectSetEvent).
        asmDisks = new StorageObjectCollection(((StorageDesignOraclev10g)storageDesign).getASMDiskSet());
        asmDisks.setParent(this);
        asmDisks.setName(Messages.getString("FailGroupOraclev10g.ASMDisk"));
        asmDisks.setSetMethod("setFailGroup");
        asmDisks.setClassForParent(FailGroupOraclev10g.class);
        ((StorageDesignOraclev10g)storageDesign).getASMDiskSet().addSetListener(this);
    }

    public void showPropertyDialog() {
    }


    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "FG";
    }

    public DiskGroupOraclev10g getDiskGroup () {
        return diskGroup;
    }

    /**
     * Besides storing the disk group, it records the disk group as the PAC element and fires a
     * data change.
     */
    public void setDiskGroup (DiskGroupOraclev10g diskGroup) {
        this.diskGroup = diskGroup;
        setPAC_Element(diskGroup);
        fireDataFieldChange();
    }

    /**
     * There is always exactly one child, the disk collection, at index 0; getChild returns null
     * for any other index.
     */
    public int getNumberOfChildren() {
		return 1;
    }

    public ModelObject getChild(int index) {
        switch (index) {
            case 0: return asmDisks;
        }
        return null;
    }

	public Object getChildPlain(int index) {
		return getChild(index);
	}

    /**
     * The match is by identity, so only this exact collection instance maps to 0; anything else
     * gives -1. The Object overload below applies the same rule.
     */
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
        // type 1: an object was added to the set
        if (event.isType(1)) 
        { 
            if (event.getAffected() instanceof ASMDiskOraclev10g) {
                ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)event.getAffected();
                // Listening on the disk means a later change to its fail group reaches
                // changed(StorageObject, ObjectChangeEvent), so membership follows reassignments
                // made after the disk was added.
                asmDisk.addObjectListener(this);
                // Every fail group receives the same set event, so only the fail group the disk
                // names keeps it. A disk naming another fail group, or none, is removed here.
                if (asmDisk.getFailGroup() != null && asmDisk.getFailGroup() == this) {
                    asmDisk.setParent(asmDisks);
                    asmDisks.add(asmDisk);
                } else {
                    asmDisks.remove(asmDisk);
                }
            }
        } else { 
            // type 0: an object was removed from the set
            if (event.isType(0)) 
            { 
                if (event.getAffected() instanceof ASMDiskOraclev10g) {
                    ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g)event.getAffected();
                    asmDisks.remove(asmDisk);
                    // Unsubscribing stops a removed disk from calling back into this fail group.
                    asmDisk.removeObjectListener(this);
                }
            }
        }
    }

    /**
     * Re-checks membership whenever a watched disk changes, reading the disk from the event rather
     * than from object. Example: moving a disk from fail group A to B fires this on both; A
     * removes it, and B adds it and sets the disk's parent to B's collection.
     */
    public void changed(final StorageObject object, ObjectChangeEvent event) {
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
     * The returned list is new on each call, so changing it does not alter the collection.
     */
    public List getASMDisks() {
        List list = new ArrayList();
        asmDisks.addAllElementsTo(list);
        return list;
    }

    /**
     * Gets all ASMDisks associated with this FailGroup
     */
    public StorageObjectCollection getASMDiskCollection() {
        return asmDisks;
    }

    /**
     * Returns null when the collection has no backing set; otherwise the collection creates the
     * disk with a null ID.
     */
    public ASMDiskOraclev10g createASMDisk() {
        if (asmDisks.getStorageObjectSet() != null) {
            return (ASMDiskOraclev10g)asmDisks.createElement(null);
        }
        return null;
    }

    /**
     * A same-named fail group in the target is reused only when this object is not raw. When one
     * exists and this object is raw, nothing is copied. When there is no match, a new fail group
     * is created. Each disk is matched by name in the target's disk set: a missing disk is created
     * with only its name, tied to the fail group and marked raw, while an existing disk is
     * reassigned.
     */
    public void copy(StorageDesign targetDesign) {
        FailGroupOraclev10g failGroup = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getFailGroupSet().getByName(getName());
        if (stObject != null) {
            if (!isRawObject()) {
                failGroup = (FailGroupOraclev10g)stObject;
            }
        } else {
            failGroup = ((StorageDesignOraclev10g)targetDesign).getFailGroupSet().createFailGroup();
        }

        if (failGroup != null) {
            failGroup.setName(this.getName());
            Iterator it = getASMDisks().iterator();
            while (it.hasNext()) {
                ASMDiskOraclev10g asmDisk = (ASMDiskOraclev10g) it.next();

                ASMDiskOraclev10g targetAsmDisk =
                    (ASMDiskOraclev10g) ((StorageDesignOraclev10g)targetDesign).getASMDiskSet().getByName(asmDisk.getName());
                if (targetAsmDisk == null) {
                    ASMDiskOraclev10g newAsmDisk =
                        ((StorageDesignOraclev10g)targetDesign).getASMDiskSet().createASMDisk();
                    newAsmDisk.setName(asmDisk.getName());
                    newAsmDisk.setFailGroup(failGroup);
                    newAsmDisk.setRawObject(true);
                    // Parent and membership are set directly, the same way the change callbacks
                    // set them.
                    newAsmDisk.setParent(failGroup.getASMDiskCollection());
                    failGroup.getASMDiskCollection().add(newAsmDisk);
                } else {
                    targetAsmDisk.setFailGroup(failGroup);
                    // Removing the listener and then adding it re-registers failGroup on the disk
                    // whether or not it was already listening.
                    targetAsmDisk.removeObjectListener(failGroup);
                    targetAsmDisk.addObjectListener(failGroup);
                    targetAsmDisk.setParent(failGroup.getASMDiskCollection());
                    failGroup.getASMDiskCollection().add(targetAsmDisk);
                }
            }
            failGroup.setComment(this.getComment());
            failGroup.setRawObject(false);
        }
    }

    public boolean isTopLevelObject() {
        return false;
    }

    /**
     * Does the same as clearChildren: it drops every disk from the collection.
     */
    public void clearNoneMergableStructure() {
        asmDisks.removeAll();
    }
}
