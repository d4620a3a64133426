package oracle.dbtools.crest.model.design;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.util.logging.Logger;

/**
 *         A placeholder for a DesignObject to be displayed in the model
 *         explorer
 */
public class DesignObjectPlaceHolder extends DesignObject implements ObjectListener, ContainerObjectListener {

	private DesignObject object;
	private static final Logger LOGGER = new Logger(DesignObjectPlaceHolder.class);
	protected boolean selected;
	protected boolean propagate = false;
	protected ContainerObjectEvent sharedEvent = new ContainerObjectEvent();

	public DesignObjectPlaceHolder(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * @param designPart
	 * @param name
	 */
	public DesignObjectPlaceHolder(DesignPart designPart, String name) {
		super(designPart);
		setName(name);
	}

	/**
	 * Constructor taking a DesignObject to place the model explorer hierarchy
	 * onto
	 * 
	 * @param designPart
	 * @param object
	 */
	public DesignObjectPlaceHolder(DesignPart designPart, DesignObject object) {
		super(designPart);
		this.object = object;
		// The object must be non-null because getDesign() is called on it before the null check
		// below.
		setDesign(object.getDesign());
		if (getDesignObject() != null) {
			getDesignObject().addObjectListener(this);
			if (getDesignObject() instanceof ContainerObject) {
				((ContainerObject) getDesignObject()).addContainerListener(this);
			}
		}
	}

	/**
	 * Constructor taking a DesignObject to place the model explorer hierarchy
	 * onto
	 * 
	 * @param object
	 */
	public DesignObjectPlaceHolder(DesignObject object) {
		this(object.getDesignPart(), object);
	}

	/**
	 * @param designPart
	 * @param object
	 * @param propagateSelection
	 *            flag for driving selection propagation
	 */
	public DesignObjectPlaceHolder(DesignPart designPart, DesignObject object, boolean propagateSelection) {
		this(designPart, object);
		// The flag is set after the delegated constructor has already registered the listeners.
		this.propagate = propagateSelection;
	}

	/**
	 * @param object
	 *            the object to set
	 */
	public void setObject(DesignObject object) {
		// Unregister from the old object before swapping, so its name changes stop reaching this
		// placeholder. A null object is allowed on either side.
		if (getDesignObject() != null) {
			getDesignObject().removeObjectListener(this);
			if (getDesignObject() instanceof ContainerObject) {
				((ContainerObject) getDesignObject()).removeContainerListener(this);
			}
		}
		this.object = object;
		if (getDesignObject() != null) {
			getDesignObject().addObjectListener(this);
			if (getDesignObject() instanceof ContainerObject) {
				((ContainerObject) getDesignObject()).addContainerListener(this);
			}
		}
	}

	/**
	 * @return the object
	 */
	public Object getObject() {
		return object;
	}

	public DesignObject getDesignObject() {
		return object;
	}

	public String getName() {
		// A null or empty name on the wrapped object falls back to the placeholder's own name.
		if (object != null && object.getName() != null && !"".equals(object.getName()) ) {
			return object.getName();
		}
		return super.getName();
	}

	@Override
	public boolean isDesignLevelAccessibleObject() {
		return false;
	}

	public String getObjectTypeName() {
		return "StorageObjectPlaceHolder";
	}

	public String getIDPrefix() {
		return getPreference("StorageObjectPlaceHolder");
	}

	public int getNumberOfChildren() {
		// placeholders are "empty" leaf nodes
		return 0;
	}

	public ModelObject getChild(int index) {
		// placeholders are "empty" leaf nodes
		return null;
	}

	public int getIndexForChild(ModelObject child) {
		// placeholders are "empty" leaf nodes
		return -1;
	}

	public boolean isLeaf() {
		return true;
	}

	/**
	 * @param parent
	 */
	public void setParent(Object parent) {
		this.parent = parent;
	}

	public Object getParent() {
		// An explicitly set parent takes precedence over the inherited one.
		if (parent != null) {
			return parent;
		} else {
			return super.getParent();
		}
	}

	@Override
	public void setShouldEngineer(boolean value) {

		// With no wrapped object the flag is dropped, and getShouldEngineer then reports false.
		if (getDesignObject() != null) {

			getDesignObject().setShouldEngineer(value);

			// pass the flag on to the children when propagation is enabled
			if (propagate) {
				propagateShouldEngineer(value);
			}
		}

	}

	@Override
	public boolean getShouldEngineer() {
		if (getDesignObject() != null) {
			return getDesignObject().getShouldEngineer();
		}
		return false;

	}

	public String toString() {
		return getObject() != null ? getObject().toString() : super.toString();
	}

	public void showPropertyDialog() {

		// Intentionally shows nothing for a placeholder
	}

	public void changed(DesignObject object, ObjectChangeEvent event) {

		if (event.isType(ObjectChangeEvent.NAME_CHANGED)) {
			// Updated if the user changes the actual object's name.
			fireChange(ObjectChangeEvent.DESIGN_OBJECT_NAME_CHANGED);
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		this.selected = value;

		// pass the selection on to the children when propagation is enabled
		if (propagate) {
			propagateSelected(value);
		}

	}

	public void propagateSelected(boolean selected) {
		// Children come from getNumberOfChildren and getChild, which report none here, so only
		// overrides that supply children make this loop run.
		int k = getNumberOfChildren();
		DesignObject dp;
		for (int i = 0; i < k; i++) {
			// Every child must be a DesignObject, or the cast fails.
			dp = (DesignObject) getChild(i);
			dp.setSelected(selected);
		}

	}

	public void propagateShouldEngineer(boolean selected) {
		int k = getNumberOfChildren();
		DesignObject dp;
		for (int i = 0; i < k; i++) {
			Object object = getChild(i);
			// Children that are not DesignObjects are skipped.
			if (object instanceof DesignObject) {
				dp = (DesignObject) object;
				dp.setShouldEngineer(selected);
			}

		}

	}
	@Override
	public boolean shouldBeEngineered(){
		if (getDesignObject() != null) {
			return getDesignObject().shouldBeEngineered();
		}
		return false;
		
	}

	@Override
	public void changed(ContainerObject container, ContainerObjectEvent event) {
		// The same event instance is reused on every call, so its type and element are overwritten
		// each time and hold only the latest container.
		sharedEvent.setType(6);
		sharedEvent.setElement(container);

		// a single name change notification, delivered to all registered listeners
		ObjectListener[] clone = getListeners().toArray(new ObjectListener[0]);
		if (clone.length > 0) {
			// An exception from the notification is logged rather than propagated.
			try {
				fireChange(new ObjectChangeEvent(Messages.getString("DesignObjectPlaceHolder.DesignObjectNameChanged"))); //$NON-NLS-1$
			} catch (Exception e) {
				LOGGER.error("Listener caused exception: ", e);
			}
		}

	}
	@Override
	public String getLongName() {
		if (getDesignObject() != null) {
			String name = getDesignObject().getName();
			// The long name comes from the wrapped object only when that object has a non-empty
			// name.
			if (name != null && !"".equals(name)) { 
			 return getDesignObject().getLongName();
			}
		}
		return super.getLongName();
	}

}
