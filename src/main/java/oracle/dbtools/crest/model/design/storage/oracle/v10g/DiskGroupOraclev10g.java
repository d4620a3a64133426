/*
 * Models a disk group in a storage design: it holds a validated redundancy setting and a child
 * collection of fail groups that it keeps in step with the design's fail-group set. The
 * constructor backs the collection with that set and registers as its listener. From then on, set
 * events and per-group change events move each fail group into this collection when the group's
 * disk group is this instance, and out of it otherwise. The tree sees one child, the fail-group
 * collection. copy() rebuilds the disk group and its fail groups by name in another design, which
 * must be a StorageDesignOraclev10g because of the casts.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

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

public class DiskGroupOraclev10g extends AbstractStorageObjectOracle implements StorageObjectListener, ModelObjectSetListener
{
	/**
	 * Holds the fail groups whose disk group is this instance; only the listener callbacks below
	 * add or remove members, and clearChildren and clearNoneMergableStructure empty it.
	 */
	StorageObjectCollection   failGroups;
	/**
	 * Static lookup shared by all instances, built on the first checkRedundancyState call from
	 * REDUNDANCY_STATES and never rebuilt afterwards.
	 */
	private static Set	     redundancySet = null;
	/**
	 * A new disk group starts as "NORMAL", the first entry of REDUNDANCY_STATES.
	 */
	private String redundancy = REDUNDANCY_STATES[0];
	private final static String[] REDUNDANCY_STATES = new String[] { "NORMAL", "HIGH", "EXTERNAL" };
	public static final String TYPE_NAME = "DiskGroup";

	public DiskGroupOraclev10g(StorageDesign design) {
		setStorageDesign(design);

		// The cast requires a StorageDesignOraclev10g; any other design type throws
		// ClassCastException here.
		failGroups = new StorageObjectCollection(((StorageDesignOraclev10g)design).getFailGroupSet());
		failGroups.setParent(this);
		failGroups.setName(Messages.getString("DiskGroupOraclev10g.FailGroup"));
		failGroups.setSetMethod("setDiskGroup");
		failGroups.setClassForParent(DiskGroupOraclev10g.class);
		((StorageDesignOraclev10g)design).getFailGroupSet().addSetListener(this);
	}

	public String getRedundancy() {
		return redundancy;
	}

	/**
	 * Any value outside the three states, including null or "normal" in lower case, is ignored:
	 * the field keeps its old value and no change event fires.
	 */
	public void setRedundancy(String redundancy) {
		if (checkRedundancyState(redundancy)) {
			this.redundancy = redundancy;
			fireDataFieldChange();
		}
	}

	private boolean checkRedundancyState(String redundancy) {
		if (redundancySet == null) {
			redundancySet = new HashSet();
			redundancySet.addAll(Arrays.asList(getRedundancyStates()));
		}
		// The check is an exact, case-sensitive match; HashSet.contains returns false for null.
		return redundancySet.contains(redundancy);
	}

	public static String[] getRedundancyStates() {
		return REDUNDANCY_STATES;
	}

	
	@Override
	public void showPropertyDialog() {
		
		
	}
/////////////////////////////////////////////////
// ModelObjectChildren implementation
/////////////////////////////////////////////////

	public String  getObjectTypeName()  {
		return "DiskGroup";
	}
	
    public String  getIDPrefix()        {
    	
        return "DG";
        
    }
    
	/**
	 * The only child is the fail-group collection, at index 0.
	 */
	public  int getNumberOfChildren()  {
		return 1;
	}
	
	public ModelObject  getChild(int index) {
		switch (index) {
		case 0: return failGroups;
		default: return null;
		}
	}
	
	public  Object getChildPlain(int index) {
		
		return getChild(index);
		
    }

	
	public int getIndexForChild(ModelObject child) {
		// Matches by identity, so an equal but distinct collection gets -1.
		if (child == failGroups) return 0;
		return -1;
	}
	public int getIndexForChild(Object child) {
		if (child == failGroups) return 0;
		return -1;
	}

	public boolean isLeaf() {
		return false;
	}
	
	public void clearChildren() {
		failGroups.removeAll();
	}

	
/////////////////////////////////////////////////
// end of ModelObjectChildren implementation
/////////////////////////////////////////////////

/////////////////////////////////////////////////
// Child Listener implementation
/////////////////////////////////////////////////

	public void changed(ModelObjectSet source,ModelObjectSetEvent evt) {
		// For events of type 1, this object starts listening to the fail group and then files it
		// by its current disk group. For events of type 0, it drops the group and stops listening,
		// so removed groups no longer notify this disk group.
		if (evt.isType(1)) {
			if (evt.getAffected() instanceof  FailGroupOraclev10g ) {
				FailGroupOraclev10g group = (FailGroupOraclev10g)evt.getAffected();
				group.addObjectListener(this);
				// A group belongs here only when its disk group is this exact instance; a group
				// assigned to another disk group, or to none, is removed from this collection.
				if (group.getDiskGroup() != null && group.getDiskGroup() == this ) {
					group.setParent(failGroups);
					failGroups.add(group);
				} else {
					failGroups.remove(group);
				}
			}
		} else  if (evt.isType(0)) {
			if (evt.getAffected() instanceof  FailGroupOraclev10g) {
				FailGroupOraclev10g group = (FailGroupOraclev10g)evt.getAffected();
				failGroups.remove(group);
				group.removeObjectListener(this);
			} 
		} 
	}

	/**
	 * Every change event from a fail group re-checks that group's disk group, so reassigning a
	 * group moves it into or out of this collection.
	 */
	public void changed(StorageObject source,ObjectChangeEvent evt) {
		if (evt.getAffected() instanceof  FailGroupOraclev10g ) {
			FailGroupOraclev10g group = (FailGroupOraclev10g)evt.getAffected();
			if (group.getDiskGroup() != null && group.getDiskGroup() == this ) {
				group.setParent(failGroups);
				failGroups.add(group);
			} else {
				failGroups.remove(group);
			}
		} 
	}

/////////////////////////////////////////////////
// end of Child Listener implementation
/////////////////////////////////////////////////

	
	public List getFailGroups() {
		// Builds a fresh ArrayList from the collection on each call; adding to or removing from
		// the returned list leaves the collection unchanged.
		List failGroups = new ArrayList();
		this.failGroups.addAllElementsTo(failGroups);
		return failGroups;
	}


	public StorageObjectCollection getFailGroupCollection() {
		return failGroups;
	}

	
	public FailGroupOraclev10g createFailGroup() {
		// Returns null when the collection has no backing set; otherwise the collection creates
		// the element with a null object ID.
		if (failGroups.getStorageObjectSet() != null)
			return (FailGroupOraclev10g) failGroups.createElement(null);
		return null;
		
	}

	@Override
	public void copy(StorageDesign design) 
	{
		DiskGroupOraclev10g dg=null;
		// Matches by name in the target design. An existing disk group is reused only when this
		// one is not raw. Otherwise nothing is copied.
		StorageObject object=(StorageObject)((StorageDesignOraclev10g)design).getDiskGroupSet().getByName(this.getName());
		if (object != null)
		{
			if (!isRawObject())
				dg=(DiskGroupOraclev10g)object;
		}
		else
			dg=((StorageDesignOraclev10g)design).getDiskGroupSet().createDiskGroup();
		
		if (dg!=null)
		{
			dg.setName(this.getName());
			
			FailGroupOraclev10g fg=null;
			// Each source fail group is matched by name in the target design's whole fail-group
			// set. A missing group is created, named, assigned to dg and marked raw; an existing
			// one is only reassigned to dg.
			for (Iterator it=getFailGroups().iterator();it.hasNext();)
			{
				FailGroupOraclev10g f=(FailGroupOraclev10g)it.next();
				fg=(FailGroupOraclev10g)((StorageDesignOraclev10g)design).getFailGroupSet().getByName(f.getName());
				if (fg==null)
				{
					fg=((StorageDesignOraclev10g)design).getFailGroupSet().createFailGroup();
					fg.setName(f.getName());
					
					fg.setDiskGroup(dg);
					fg.setRawObject(true);
					dg.getFailGroups().add(fg);
				}
				else
				{
					fg.setDiskGroup(dg);
					dg.getFailGroups().add(fg);
				}
			}
			// Redundancy goes through setRedundancy, so a value that fails validation leaves dg's
			// current setting in place; dg is then marked not raw.
			dg.setRedundancy(this.getRedundancy());
			dg.setComment(this.getComment());
			dg.setRawObject(false);
		}
	}
	
	@Override
    public void clearNoneMergableStructure() 
	{
		// Removes only the fail-group children; the redundancy and other fields stay as they are.
		failGroups.removeAll();
	}

}
