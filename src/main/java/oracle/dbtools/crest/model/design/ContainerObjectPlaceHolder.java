package oracle.dbtools.crest.model.design;

/**
 * Stands in a set for a container held elsewhere (an index listed in another table's keys).
 */
public class ContainerObjectPlaceHolder extends ContainerObject {

	private ContainerObject object;

	public ContainerObjectPlaceHolder(DesignPart designPart, ContainerObject object) {
		super(designPart);
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public DesignObject getDesignObject() {
		return object;
	}

	public String getName() {
		return object != null ? object.getName() : super.getName();
	}

	public String getObjectTypeName() {
		return "ContainerObjectPlaceHolder";
	}

	public String getIDPrefix() {
		return getPreference("PlaceHolder");
	}

	/**
	 * Only the wrapped object is reachable by ID at design level.
	 */
	public boolean isDesignLevelAccessibleObject() {
		return false;
	}
}
