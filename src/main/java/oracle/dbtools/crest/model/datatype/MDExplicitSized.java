package oracle.dbtools.crest.model.datatype;

/**
 * Base of the types declared with a size, or with precision and scale. The size is kept as text,
 * since it may carry a unit ("100 CHAR") or a word ("max").
 */
public abstract class MDExplicitSized extends MDDataType {
	protected String size = "";

	/** The largest size the type allows, as text. */
	public abstract String getMaxSize();

	@Override
	public String getSize() {
		return size;
	}

	@Override
	public void setSize(String size) {
		this.size = size;
		fireSizeChange();
	}

	@Override
	public int getByteSize() {
		return AbstractDataType.parseSize(getSize());
	}

	public int getPrecision() {
		return 0;
	}

	public void setPrecision(int precision) {
	}

	public String getPrecisionStr() {
		return ""; //$NON-NLS-1$
	}

	public int getScale() {
		return 0;
	}

	public void setScale(int scale) {
	}

	public String getSizeText() {
		return ""; //$NON-NLS-1$
	}

	public String getPrecisionText() {
		return ""; //$NON-NLS-1$
	}

	public String getScaleText() {
		return ""; //$NON-NLS-1$
	}

	/**
	 * Writes "NAME (size)", or the bare name while no size is set.
	 */
	@Override
	public void appendTo(StringBuffer buffer) {
		buffer.append(getName());
		if (hasSize() && size != null && !"".equals(size)) { //$NON-NLS-1$
			buffer.append(" ("); //$NON-NLS-1$
			buffer.append(size);
			buffer.append(')');
		}
	}
}
