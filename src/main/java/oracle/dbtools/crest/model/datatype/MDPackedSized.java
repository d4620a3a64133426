/*
 * Holds the precision and scale of a packed numeric datatype and renders it as SQL text of the
 * form NAME (precision,scale). Each setter stores its value and then calls fireSizeChange.
 * setPrecision keeps precisionStr in step with the number, while setPrecisionStr parses text back
 * into precision. getSQL simply collects what appendTo writes into a fresh buffer.
 */
package oracle.dbtools.crest.model.datatype;

import oracle.dbtools.crest.model.Messages;

public abstract class MDPackedSized extends MDExplicitSized {

  public static final int MAX_PRECISION = 31;

  protected int scale;

  protected int precision;
  protected String precisionStr = "";
  
	@Override
  public void setScale(int scale) {
    this.scale = scale;
    fireSizeChange();
  }

	@Override
  public int getScale() {
    return scale;
  }

	@Override
  public void setPrecision(int precision) {
    this.precision = precision;
    this.precisionStr = String.valueOf(precision);
    fireSizeChange();
  }

	@Override
  public int getPrecision() {
    return precision;
  }

	@Override
  public String getSize() {
    // Integer division, so precision 10 gives "6", precision 9 gives "5" and precision 0 gives
    // "1".
    return Integer.toString(getPrecision()/2+1);
  }
  
	@Override
  public boolean isPacked() {
    return true;
  }

	@Override
  public String getSQL() {
    StringBuffer b = new StringBuffer();
    appendTo(b);
    return b.toString();
  }

	@Override
	public void appendTo(StringBuffer buffer) {
		buffer.append(getName());
		boolean comma = false;
		// A precision of 0 or below prints the bare name with no parentheses.
		if (getPrecision() > 0) {
			buffer.append(" (");
			buffer.append(getPrecisionStr());
			comma = true;
			// A positive scale is printed whatever hasScale says, e.g. precision 10, scale 2 gives
			// "NAME (10,2)".
			if (getScale() > 0) {
				if (comma)
					buffer.append(',');
				buffer.append(getScale());
			}
			else if ("*".equals(precisionStr)) {
				// Reached with precision text "*", which setPrecisionStr turns into precision 38,
				// so a zero scale still prints, giving "NAME (*,0)".
				if (hasScale()) {
					if (comma)
						buffer.append(',');
					buffer.append(getScale());
				}
			}
			buffer.append(')');
		}
	}

	@Override
  public boolean hasPrecision() {
    return true;
  }

	@Override
  public boolean hasScale() {
    return true;
  }
	
	@Override
	public String getPrecisionText() {
	  return Messages.getString("MDPackedSized.Precision"); //$NON-NLS-1$
	}
	
	@Override
	public String getScaleText() {
	  return Messages.getString("MDPackedSized.Scale"); //$NON-NLS-1$
	}

	@Override
	public String getPrecisionStr() {
		return precisionStr;
	}

	@Override
	public void setPrecisionStr(String precisionStr) {
		// The literal text "precision", in any case, leaves all state unchanged and fires no
		// change.
		if (!"precision".equalsIgnoreCase(precisionStr)) {
			this.precisionStr = precisionStr;
			// Text that is not a number, e.g. "*" or null, keeps the raw text but sets precision
			// to getMaxPrecision().
			int pr = getMaxPrecision();
			try {
				pr = Integer.valueOf(this.precisionStr);
			} catch (Exception e) {
			}
			this.precision = pr;
			fireSizeChange();
		}
	}

	public int getMaxPrecision() {
		return 38;
	}
}
