/*
 * Abstract container whose elements are a subset of another container's elements, kept in step
 * with that container. setContainerObject moves this subset's container and object listeners from
 * the old container to the new one. add accepts only elements that belong to the current
 * container, unless a subclass switches the check off. When the container reports a type 1 event,
 * the same element is dropped here too. Removing elements, one at a time or all at once, stops
 * listening to each element and fires a reused type 1 event for it.
 */
package oracle.dbtools.crest.jsmodel;

import java.text.MessageFormat;

import oracle.dbtools.crest.jsmodel.design.ContainedObject;
import oracle.dbtools.crest.jsmodel.design.ContainerObject;
import oracle.dbtools.crest.jsmodel.design.ContainerObjectEvent;
import oracle.dbtools.crest.jsmodel.design.ContainerObjectListener;
import oracle.dbtools.crest.jsmodel.design.DesignPart;
import oracle.dbtools.crest.util.logging.Logger;

public abstract class SubsetCO extends ContainerObject implements  ContainerObjectListener , LongNameObject{

    public SubsetCO(DesignPart designPart) {
        super(designPart);
    }

    /**
     * The old container is unregistered before the new one is registered, so switching leaves no
     * listener behind on the old container; passing null detaches the subset entirely.
     */
    public void setContainerObject(ContainerObject newContainer){
        if (container != null) {
            container.removeContainerListener(this);
            container.removeObjectListener(this);
        }
        if (newContainer != null){
            newContainer.addContainerListener(this );
            newContainer.addObjectListener(this);
        }
        container = newContainer;
    }
    @Override
    public void add(ContainedObject object){
        // With the check on, a missing container raises IllegalStateException, and an element that
        // does not belong to the container raises IllegalArgumentException; either way nothing is
        // added.
        if (shouldCheckContainer()) {
            if (container == null) {
                throw new IllegalStateException(
                        Messages.getString("SubsetCO.0")); //$NON-NLS-1$
            }
            if (!object.belongsTo(container)) {
                throw new IllegalArgumentException(
                        MessageFormat.format(Messages.getString("SubsetCO.TryingToAddElement"), //$NON-NLS-1$
                                this.getClass(), container.getLongName(), object.getLongName()));
            }
            super.add(object);
        } else {
            super.add(object);
        }

    }

    /**
     * Returns true if the container should check for ownership of object added.
     */
    protected boolean shouldCheckContainer(){
        return true;
    }

    @Override
    public void changed(ContainerObject container, ContainerObjectEvent event) {
        // type 1: element removed from the container
        if (event.isType(1)) {
            remove((ContainedObject) event.getElement());
        }

    }

    @Override
    public Class getContainedClass() {
        // When the container is null, the misuse is logged and ContainedObject.class is returned
        // instead of failing.
        if (this.getContainerObject()==null){
            LOGGER.error("SubsetCO container null in: "+this.getClass()); //$NON-NLS-1$
            LOGGER.error("\tdo not use container.remove(subset) but subset.remove()"); //$NON-NLS-1$
            return ContainedObject.class;
        }
        return getContainerObject().getContainedClass();
    }

    @Override
    public String getLongName(){
        // The name is built in one buffer that belongs to the instance: the container name, a dot,
        // then the subset's own name. For example, container EMP and subset S1 give EMP.S1, and a
        // subset with no container gives just S1.
        nameBuffer.setLength(0);
        if (container != null) {
            nameBuffer.append(container.getName());
            nameBuffer.append('.');
        }
        nameBuffer.append(getName());
        return nameBuffer.toString();
    }

    /**
     * This method will return the top level container object that this SubSetCO belongs to.
     * (This is not necessarily the "parent".)
     */
    public ContainerObject getTopLevelContainer(){
        return container;
    }


    public ContainerObject getContainerObject() {

        return container;
    }

    public ContainedObject createContainedObject(String id) {
        // A subset creates no elements of its own, so this returns null.
        return null;
    }

    @Override
    public void remove(){
        // The isBeingRemoved guard makes a nested call do nothing. Elements are cleared first, so
        // each one gets its removal event before the subset itself is removed.
        if (!getIsBeingRemoved()){
            clearElements();
            super.remove();
        }
    }
    public void clearElements(){
        // Loops over an array copy because the collection is changed inside the loop.
        for (Object element : getElementsCollection().toArray()) {
            ContainedObject object = (ContainedObject) element;
            getElementsCollection().remove(object);
            removeLocalId(object.getObjectID());
            object.removeObjectListener(this);
            // The same sharedEvent object is refilled for every element, so listeners must read it
            // during fireChange and not keep a reference to it.
            sharedEvent.setElement(object);
            sharedEvent.setType(1);
            fireChange(sharedEvent);
        }
        getElementsCollection().clear();
    }

    /**
     * Removes an element from any of the managed collections.
     * 
     * @param object
     */
    @Override
    public void remove(ContainedObject object) {
        if (object == null) {
            return;
        }
        // A subset that is not writeable ignores the call. An element not in the collection also
        // returns early, so no event is fired for it.
        if (!isWriteable()) {
            return;
        }
        if (getElementsCollection().contains(object)) {
            getElementsCollection().remove(object);
            removeLocalId(object.getObjectID());
        } else {
            return;
        }
        object.removeObjectListener(this);

        sharedEvent.setElement(object);
        sharedEvent.setType(1);
        fireChange(sharedEvent);
    }

    private ContainerObject container;
    protected StringBuffer nameBuffer = new StringBuffer();

    private static final Logger LOGGER = new Logger(SubsetCO.class);
}
