/*
 * Describes one change to a container's elements as a type code and the element concerned.
 * ContainerObject reuses a single instance, setting both fields before each notification, so a
 * listener that keeps the event sees it overwritten by the next one.
 */
package oracle.dbtools.crest.model.design;

import oracle.dbtools.crest.model.ModelObject;

/**
 * A change in the elements of a container: its type tells what happened to the element.
 */
public class ContainerObjectEvent {
	public static final int ELEMENT_REMOVED = 1;
	public static final int ELEMENT_ADDED = 2;
	public static final int CONTAINER_NAME_CHANGED = 6;
	public static final int ELEMENT_MOVED = 7;
	/**
	 * Sent by clearElements, with a null element.
	 */
	public static final int ELEMENTS_CHANGED = 9;

	private int type;
	private ModelObject element;

	public ContainerObjectEvent() {
	}

	public ContainerObjectEvent(int type, ModelObject element) {
		this.type = type;
		this.element = element;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isType(int type) {
		return this.type == type;
	}

	public ModelObject getElement() {
		return element;
	}

	public void setElement(ModelObject element) {
		this.element = element;
	}
}
