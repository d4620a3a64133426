package oracle.dbtools.crest.model.design;

import java.lang.reflect.Array;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;

/**
 * A collection of design objects that belong to other sets (the objects shown on a diagram). It
 * listens to those sets: an object removed there leaves the collection too.
 */
public class DesignObjectCollection extends DesignObjectSet implements SetListener {

	private final boolean sorted;
	private Class elementDescriptor = DesignObject.class;

	/**
	 * @param sorted whether the collection is kept sorted by name
	 */
	public DesignObjectCollection(boolean sorted) {
		super(null);
		this.sorted = sorted;
		requireSort = sorted;
	}

	/**
	 * The class of the elements.
	 */
	public void setElementDescriptor(Class elementDescriptor) {
		this.elementDescriptor = elementDescriptor;
	}

	public Class getElementDescriptor() {
		return elementDescriptor;
	}

	protected Object[] getProtoTypeArray() {
		return (Object[]) Array.newInstance(elementDescriptor, 0);
	}

	public boolean canSort() {
		return sorted;
	}

	public void changed(DesignObjectSet set, SetEvent event) {
		if (event.isRemoved() && event.getAffected() != null && contains((ModelObject) event.getAffected())) {
			remove((ModelObject) event.getAffected());
		}
	}
}
