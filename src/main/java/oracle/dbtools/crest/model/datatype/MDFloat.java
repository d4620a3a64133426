package oracle.dbtools.crest.model.datatype;

/**
 * FLOAT with a binary precision (1..126) and no scale.
 */
public class MDFloat extends MDPackedSized {

	@Override
	public String getName() {
		return "FLOAT"; //$NON-NLS-1$
	}

	@Override
	public String getMaxSize() {
		return "126"; //$NON-NLS-1$
	}

	@Override
	public int getMaxPrecision() {
		return 126;
	}

	@Override
	public boolean hasScale() {
		return false;
	}

}
