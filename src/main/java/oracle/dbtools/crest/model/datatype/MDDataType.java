package oracle.dbtools.crest.model.datatype;

import oracle.dbtools.crest.model.design.datatypes.Datatype;

/**
 * A native data type of a database site, with the size, precision and scale it takes. It writes
 * itself as the type text of a DDL statement (appendTo, getSQL, toString). Flyweight types carry
 * no parameters and one instance serves every column; the others are copied with deepCopy.
 */
public abstract class MDDataType implements Datatype, Cloneable {

	public abstract String getName();

	public boolean isFlyweight() {
		return false;
	}

	/**
	 * A flyweight has no state of its own and is shared, so it is its own copy; any other type is
	 * copied with its size, precision and scale.
	 */
	public MDDataType deepCopy() {
		if (isFlyweight()) {
			return this;
		}
		try {
			return (MDDataType) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean hasSize() {
		return false;
	}

	public boolean hasPrecision() {
		return false;
	}

	public boolean hasScale() {
		return false;
	}

	public boolean isVarSized() {
		return false;
	}

	public boolean isPacked() {
		return false;
	}

	/** Types without a size ignore it. */
	public void setSize(String size) {
	}

	public String getSize() {
		return "";
	}

	/** Types without a precision ignore it. */
	public void setPrecisionStr(String precision) {
	}

	public int getByteSize() {
		return 0;
	}

	public void appendTo(StringBuffer buffer) {
		buffer.append(getName());
	}

	public String getSQL() {
		StringBuffer b = new StringBuffer();
		appendTo(b);
		return b.toString();
	}

	/**
	 * Called by the sized types after the size, precision or scale changed. The type text is
	 * written anew on every call of getSQL, so nothing is kept to refresh here.
	 */
	public void fireSizeChange() {
	}

	@Override
	public String toString() {
		return getSQL();
	}
}
