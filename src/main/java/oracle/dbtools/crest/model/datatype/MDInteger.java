/*
 * Models INTEGER as an implicitly sized type taking a fixed four bytes.
 */
package oracle.dbtools.crest.model.datatype;

/**
 * Four-byte integer.
 */
public class MDInteger extends MDImplicitSized {
	@Override
	public String getName() {
		return "INTEGER"; //$NON-NLS-1$
	}

	@Override
	public int implicitByteSize() {
		return 4;
	}
}
