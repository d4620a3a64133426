package oracle.dbtools.crest.model.design;

/**
 * A change of a design, as told to DesignListeners.
 */
public class DesignEvent {

	private final Design design;

	public DesignEvent(Design design) {
		this.design = design;
	}

	public Design getDesign() {
		return design;
	}
}
