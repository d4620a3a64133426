package oracle.dbtools.crest.model.datatype;

/**
 * Base of the types that take no declared size: their storage size is fixed.
 */
public abstract class MDImplicitSized extends AbstractDataType {

	/** The fixed size in bytes. */
	public abstract int implicitByteSize();

	@Override
	public int getByteSize() {
		return implicitByteSize();
	}
}
