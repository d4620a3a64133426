package oracle.dbtools.crest.model;

import java.text.MessageFormat;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.ContainerObjectEvent;
import oracle.dbtools.crest.model.design.ContainerObjectListener;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * This class provides a reduced version of a container.<br>
 * This could be used to move a subset between different container.  
 */
public abstract class SubsetCO extends ContainerObject implements
		ContainerObjectListener, LongNameObject {

	// the container this subset is defined for
	private ContainerObject container;
	// an java.lang.StringBuffer for increased performance when calculating the long name
	protected StringBuffer nameBuffer = new StringBuffer();
    private static final Logger LOGGER = new Logger(SubsetCO.class);


	public SubsetCO(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * sets the container, that contains all possible elements of this subset of
	 * objects to newContainer
	 * 
	 * @param newContainer
         *            the container all objects stored in this subset must come
         *            from
	 */
	public void setContainerObject(ContainerObject newContainer) {
		// Detaches from the old container before attaching to the new one, so events from a former
		// container stop arriving. Passing null leaves the subset listening to nothing.
		if (container != null) {
			container.removeContainerListener(this);
			container.removeObjectListener(this);
		}
		// check if setting null --> as we remove the subset then
		if (newContainer != null) {
			newContainer.addContainerListener(this);
			newContainer.addObjectListener(this);
		}
		this.container = newContainer;
	}

	/**
	 * adds a object to the subset of objects represents
	 * 
	 * @param object
	 */
	public void add(ContainedObject object) {
		// When checks apply, a missing container throws IllegalStateException and a foreign object
		// throws IllegalArgumentException. Nothing is added in either case.
		if (shouldCheckContainer()) {
			if (container == null)
		          throw new IllegalStateException(Messages.getString("SubsetCO.0"));
			if (!object.belongsTo(container))
		        throw new IllegalArgumentException(MessageFormat.format(Messages.getString("SubsetCO.TryingToAddElement"),  getClass(), container.getLongName(), object.getLongName()));
			super.add(object);
			
		} else {
			super.add(object);
		}
	}

	/**
	 * Subclasses return false to add objects without the container checks.
	 */
	protected boolean shouldCheckContainer() {
		return true;
	}

	/**
	 * a object was changed (here removed)
	 */
	public void changed(ContainerObject container, ContainerObjectEvent event) {
		// Type 1 is the removal type that remove(ContainedObject) also sets. An object removed
		// from the container is dropped from this subset; other event types are ignored.
		if (event.isType(1)) {
			remove((ContainedObject) event.getElement());
		}
	}

	/**
	 * 
	 * @return the class to which all the objects in the container must belong
	 * to.
	 */
	@Override
	public Class getContainedClass() {
		// Without a container this logs and falls back to ContainedObject.class instead of
		// throwing.
		if (getContainerObject() == null) {
	          LOGGER.error("SubsetCO container null in: " + this.getClass()); //$NON-NLS-1$
	          LOGGER.error("\tdo not use container.remove(subset) but subset.remove()"); //$NON-NLS-1$
	          return ContainedObject.class;
		}
		return getContainerObject().getContainedClass();
	}

	/**
	 * gets the long name of this object
	 * then long name is a unique name of this object inside the
	 * whole design
	 * @return the long name of this object
	 */
    @Override
	public String getLongName() {
		// The buffer is reused and reset on every call. Container "EMP" and subset "S1" give
		// "EMP.S1"; with no container the result is just "S1".
		nameBuffer.setLength(0);
		if (container != null) {
			nameBuffer.append(container.getName());
			nameBuffer.append('.');
		}
		nameBuffer.append(getName());
		return nameBuffer.toString();
	}

	/**
	 * gets the container object that could be changed for a different
	 * DesignPartView.
	 * 
	 * @return
	 */
	public ContainerObject getTopLevelContainer() {
		return container;
	}

	/**
	 * gets the container object
	 * 
	 * @return
	 */
	public ContainerObject getContainerObject() {
		return container;
	}
	

	/**
	 * creates an object with the requested id
	 * 
	 * @param id
        *            the id the new object should get (usually null)
	 * @return ContainedObject the new object created
	 */
	public ContainedObject createContainedObject(String id) {
		// Always returns null for this class.
		return null;
	}

	/**
	 * clears the elements of this subset before the subset itself is removed
	 */
	@Override
	public void remove() {
		// The guard stops re-entry while removal is in progress. Elements are cleared before the
		// superclass removes the subset itself.
		if (getIsBeingRemoved()) {
			// object is already removed or is beeing removed
			return;
		}
		clearElements();
		super.remove();
	}

	/**
         * removes all elements from this container
         */
	public void clearElements() {
		// Fires a single change for all elements (type 9, no element). As in
		// remove(ContainedObject), local IDs and object listeners are released.
		super.clearElements();
	}
	
	/**
	 * removes the object passed from this subset, the object will however, not be
	 * deleted --> all the references to this are removed as well
	 * 
	 * @param object
        *            the object to remove
	 */
    @Override
	public void remove(ContainedObject object) {
		// only the reference is dropped here, the object itself is not removed
	
		if (object == null || !isWriteable())
			return;
	
		// Only objects actually held are dropped. Their local ID and listener go first, then the
		// shared event is fired as type 1.
		if (getElementsCollection().contains(object)) {
			getElementsCollection().remove(object);
			removeLocalId(object.getObjectID());
			object.removeObjectListener(this);
			sharedEvent.setElement(object);
			sharedEvent.setType(1);
			fireChange(sharedEvent);
		}
	}
}
