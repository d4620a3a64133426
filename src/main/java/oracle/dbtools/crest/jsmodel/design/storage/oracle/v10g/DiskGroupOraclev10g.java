/*
 * Models an Oracle 10g disk group whose only tree child is a collection of fail groups. The disk
 * group listens to its design's fail group set and to each fail group added to it. After each add
 * or change, a fail group goes into the collection when its disk group is this one, and is removed
 * otherwise. Redundancy is limited to NORMAL, HIGH and EXTERNAL, and copy merges the disk group
 * and its fail groups into another design by name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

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

public class DiskGroupOraclev10g extends AbstractStorageObjectOracle
        implements StorageObjectListener, ModelObjectSetListener {


    /**
     * Holds the fail groups whose getDiskGroup is this disk group. It is kept in step by the two
     * changed methods, is child 0 in the tree and is the source of getFailGroups.
     */
    StorageObjectCollection failGroups;
    /**
     * Shared by all disk groups and filled once, on the first checkRedundancyState call, from
     * getRedundancyStates.
     */
    private static Set redundancySet = null;

    /**
     * Instantiates a new disk group oraclev 10g.
     */
    public DiskGroupOraclev10g(StorageDesign storageDesign) {
        this.setStorageDesign(storageDesign);
        // storageDesign must be a StorageDesignOraclev10g for these casts. The collection draws on
        // the design's fail group set. The constructor's last statement registers this disk group
        // on that same set, so adds and removals there reach changed(ModelObjectSet, ...).
        failGroups =
                new StorageObjectCollection(
                        ((StorageDesignOraclev10g)storageDesign).getFailGroupSet());
        failGroups.setParent(this);
        failGroups.setName(Messages
                .getString("DiskGroupOraclev10g.FailGroup")); //$NON-NLS-1$
        failGroups.setSetMethod("setDiskGroup");
        failGroups.setClassForParent(
                DiskGroupOraclev10g.class);
        ((StorageDesignOraclev10g)storageDesign).getFailGroupSet().addSetListener(this);
    }

    /**
     * Every new disk group starts as NORMAL, the first redundancy state.
     */
    private String redundancy = REDUNDANCY_STATES[0];
    private static final String REDUNDANCY_STATES[] =
    { "NORMAL", "HIGH", "EXTERNAL" };


    public String getRedundancy() {
        return redundancy;
    }

    /**
     * Sets the redundancy state.
     * 
     * @param value
     *            the state
     */
    public void setRedundancy(String value) {
        // Values outside the three states, including null and differently cased text such as
        // "high", are ignored with no error and no change event. "HIGH" is stored and fires one.
        if (checkRedundancyState(value)) {
            this.redundancy = value;
            fireDataFieldChange();
        }

    }

    private boolean checkRedundancyState(String value) {
        if (redundancySet == null) {
            redundancySet = new HashSet();
            redundancySet
                    .addAll(Arrays.asList(getRedundancyStates()));
        }
        return redundancySet.contains(value);
    }

    /**
     * Gets the states.
     * 
     * @return the states
     */
    public static String[] getRedundancyStates() {
        return REDUNDANCY_STATES;
    }


    @Override
    public void showPropertyDialog() {
        // Does not apply

    }

    public static final String TYPE_NAME = "DiskGroup";


    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "DG";
    }

    /**
     * failGroups is the only child, so any index but 0 gives null from getChild and -1 from
     * getIndexForChild.
     */
    public int getNumberOfChildren() {
        return 1;
    }

    public ModelObject getChild(int index) {
        switch (index) {
        case 0:
            return failGroups;
        default:
            return null;
        }
    }

    public Object getChildPlain(int index) {
        return getChild(index);
    }

    public int getIndexForChild(ModelObject child) {
        if (child == failGroups) {
            return 0;
        } else {
            return -1;
        }
    }

    public int getIndexForChild(Object child) {
        if (child == failGroups) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isLeaf() {
        return false;
    }

    @Override
    public void clearChildren() {
        failGroups.removeAll();
    }
    
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // type 1: an element was added to the set, type 0: an element was removed
        if (event.isType(1)) {
           if (event.getAffected() instanceof FailGroupOraclev10g) {
               FailGroupOraclev10g fg = (FailGroupOraclev10g)event.getAffected();
               // Listening to each added fail group lets later changes to its disk group reach
               // changed(StorageObject, ...) below.
               fg.addObjectListener(this);
               // The fail group's own disk group decides membership, so an added fail group that
               // belongs to another disk group, or to none, is kept out of this collection.
               if (fg.getDiskGroup()!= null && fg.getDiskGroup() == this) {
                   fg.setParent(failGroups);
                   failGroups.add(fg);
               } else {
                   failGroups.remove(fg);
               }
           }
       } else if (event.isType(0)) {
           if (event.getAffected() instanceof FailGroupOraclev10g) {
               FailGroupOraclev10g fg = (FailGroupOraclev10g)event.getAffected();
               failGroups.remove(fg);
               // The listener registered on addition is detached, so a removed fail group no
               // longer reports here.
               fg.removeObjectListener(this);
           }
       }        
    }    
    
    /**
     * Re-checks membership whenever a listened-to fail group changes. Say fail group F was added
     * while disk groups A and B both listened, and F moves from A to B. Then A's check removes F
     * and B's check adds it.
     */
    public void changed(StorageObject object, ObjectChangeEvent event) {
        if (event.getAffected() instanceof FailGroupOraclev10g) {
            FailGroupOraclev10g fg = (FailGroupOraclev10g)event.getAffected();
            if (fg.getDiskGroup() != null && fg.getDiskGroup() == this) {
                fg.setParent(failGroups);
                failGroups.add(fg);
            } else {
                failGroups.remove(fg);
            }
        }
    }

    /**
     * Returns a new list filled from the collection, so changing the list does not change
     * failGroups.
     */
    public List getFailGroups() {
        List list = new ArrayList();
        failGroups.addAllElementsTo(list);
        return list;
    }
    
    public StorageObjectCollection getFailGroupCollection(){
        return failGroups;
    }

    
    /**
     * Returns null when the collection has no backing set.
     */
    public FailGroupOraclev10g createFailGroup() {
        if (failGroups.getStorageObjectSet() != null)
            return (FailGroupOraclev10g)failGroups.createElement(null);
        else
            return null;
    }    
    
    /**
     * Copies this disk group into targetDesign by name. A disk group of the same name is reused
     * only while this one is not raw. Fail groups are matched by name; missing ones are created as
     * raw.
     */
    public void copy(StorageDesign targetDesign) {
        DiskGroupOraclev10g diskGroup = null;
        // As in the other copy methods, a raw source does not overwrite an existing disk group of
        // the same name, and then nothing is copied.
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getDiskGroupSet().getByName(this.getName());
        if (stObject != null) {
            if (!this.isRawObject())
                diskGroup = (DiskGroupOraclev10g)stObject;
            else
                diskGroup = null;
        } else {
            diskGroup = (DiskGroupOraclev10g)((StorageDesignOraclev10g)targetDesign).getDiskGroupSet().createDiskGroup();
        }
        if (diskGroup != null) {
            diskGroup.setName(this.getName());
            Iterator it = this.getFailGroups().iterator();
            while (it.hasNext()) {
              FailGroupOraclev10g failGroup = (FailGroupOraclev10g)it.next();
              // Fail groups are looked up in the target's whole fail group set. One of the same
              // name under another disk group is rebound to the target disk group by setDiskGroup.
              FailGroupOraclev10g targetFailGroup = (FailGroupOraclev10g)((StorageDesignOraclev10g)targetDesign).getFailGroupSet().getByName(failGroup.getName());
              if (targetFailGroup == null) {
                   FailGroupOraclev10g newFailGroup = (FailGroupOraclev10g)((StorageDesignOraclev10g)targetDesign).getFailGroupSet().createFailGroup();
                   newFailGroup.setName(failGroup.getName());
                   newFailGroup.setDiskGroup(diskGroup);
                   newFailGroup.setRawObject(true);
                   diskGroup.getFailGroups().add(newFailGroup);
              } else {
                   targetFailGroup.setDiskGroup(diskGroup);
                   diskGroup.getFailGroups().add(targetFailGroup);
              }
            }
            diskGroup.setRedundancy(this.getRedundancy());
            diskGroup.setComment(this.getComment());
            diskGroup.setRawObject(false);
        }
    }
    /**
     * Empties the fail group collection, as clearChildren does.
     */
    public void clearNoneMergableStructure() {
        this.failGroups.removeAll();
    }    
}
