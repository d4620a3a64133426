package oracle.dbtools.crest.model.design;

/**
 * The keys of all containers of a set (all candidate keys of the entities, all indexes of the
 * tables), so they can be found by ID or name across the design part.
 */
public abstract class GlobalKeyObjectSet extends DesignObjectSet {

	private final DesignObjectSet containerSet;

	public GlobalKeyObjectSet(DesignObjectSet containerSet) {
		super(containerSet != null ? containerSet.getDesignPart() : null);
		this.containerSet = containerSet;
	}

	/**
	 * The set of the containers whose keys this set holds.
	 */
	public DesignObjectSet getContainerSet() {
		return containerSet;
	}
}
