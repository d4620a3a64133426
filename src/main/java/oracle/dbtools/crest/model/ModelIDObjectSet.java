/*
 * Keeps a set of model objects that carry string IDs. Each ID object added is bound to this set's
 * design and, if it has no ID yet, is given a global ID. Lookups and removal by full, short or
 * remote ID scan the iterator in order and return the first match, so duplicate IDs resolve to
 * whichever element comes first. Sorting is allowed only when the design exists and has finished
 * loading.
 */
package oracle.dbtools.crest.model;

import java.util.Comparator;
import java.util.Iterator;

public abstract class ModelIDObjectSet extends ModelObjectSet {
	/**
	 * Orders two ModelIDObjects by their object IDs. If either argument is some other type, both
	 * are compared by their toString text instead.
	 */
	static class ObjectIDComparator implements Comparator {
		public int compare(Object one, Object two) {
			if (one instanceof ModelIDObject && two instanceof ModelIDObject) {
				return ((ModelIDObject)one).getObjectID().compareTo(((ModelIDObject)two).getObjectID());
			}
			return one.toString().compareTo(two.toString());
		}
	}

	public void add(ModelObject object) {
		if (object instanceof ModelIDObject) {
			final ModelIDObject idObject = (ModelIDObject)object;
			if (idObject.getDesign() == null) {
				idObject.setDesign(getDesign());
			}
			// Runs after the design is assigned, so an object that arrived without a design or an
			// ID takes both from this set. If this set has no design, the ID stays null.
			if (idObject.getObjectID() == null && getDesign() != null) {
				idObject.createGlobalID();
			}
		}
		super.add(object);
	}

	public abstract ModelIDObject createElement(String strType);

	public boolean containsId(final String id) {
		return null != getById(id);
	}

	public ModelIDObject getById(final String id) {
		final Iterator it = iterator();
		while (it.hasNext()) {
			final ModelIDObject object = (ModelIDObject) it.next();
			if (object.getObjectID().equals(id)) {
				return object;
			}
		}
		return null;
	}

	public ModelIDObject getByShortId(final String id) {
		if (id != null) {
			final Iterator it = iterator();
			while (it.hasNext()) {
				final ModelIDObject object = (ModelIDObject) it.next();
				if (id.equals(object.getShortObjectID())) {
					return object;
				}
			}
		}
		return null;
	}

	public ModelIDObject getByRemoteObjectId(final String remoteID) {
		// Null or empty input returns null without scanning.
		if (remoteID != null && !"".equals(remoteID)) {
			final Iterator it = iterator();
			while (it.hasNext()) {
				final ModelIDObject object = (ModelIDObject)it.next();
				if (remoteID.equals(object.getRemoteObjectID())) {
					return object;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the first element whose object ID equals the argument by passing it to
	 * remove(object). Returns false when nothing matches.
	 */
	public boolean remove(final String ObjectID) {
		final Iterator it = iterator();
		while (it.hasNext()) {
			final ModelIDObject object = (ModelIDObject) it.next();
			if (object.getObjectID().equals(ObjectID)) {
				return remove(object);
			}
		}
		return false;
	}

	public Comparator getElementSorter() {
		return LONG_NAME_COMPARATOR;
	}

	public boolean canCreateElement() {
		return false;
	}

	@Override
	public boolean canSort() {
		if(this.getDesign()!=null) {
			return !this.getDesign().isLoading();
		}
		return false;
	}
	
	/** Comparator for ModelIDObject. */
	public static ObjectIDComparator OBJECT_ID_COMPARATOR = new ObjectIDComparator();
}
