package oracle.dbtools.crest.model.design;

/**
 * The keys of all containers of a set (all candidate keys of the entities, all indexes of the
 * tables), so they can be found by ID or name across the design part.
 */
public abstract class GlobalKeyObjectSet extends DesignObjectSet {

	public GlobalKeyObjectSet(DesignObjectSet containerSet) {
		super(containerSet != null ? containerSet.getDesignPart() : null);
	}
}
