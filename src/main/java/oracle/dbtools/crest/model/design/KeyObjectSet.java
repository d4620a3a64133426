package oracle.dbtools.crest.model.design;

/**
 * The keys of one container.
 */
public abstract class KeyObjectSet extends DesignObjectSet {

	public KeyObjectSet(DesignPart designPart) {
		super(designPart);
	}
}
