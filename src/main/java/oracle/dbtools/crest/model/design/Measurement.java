package oracle.dbtools.crest.model.design;

/**
 * A measurement of the design (a figure kept with the objects it concerns), reported like the
 * other design objects.
 */
public class Measurement extends DesignObject {

	public Measurement(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return "Measurement";
	}

	public String getIDPrefix() {
		return "MEASUREMENT";
	}
}
