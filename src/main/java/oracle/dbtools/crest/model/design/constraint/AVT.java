/*
 * Holds a begin value, an end value and a description. A setter wraps any value that has leading
 * or trailing whitespace in single quotes. Equality uses all three parts, ordering uses only the
 * begin value, and copyTo passes each part through the target's setters.
 */
package oracle.dbtools.crest.model.design.constraint;

/**
 * An ordered triplet containing a begining and an endind value and a
 * description -> {min|value_begin, max|value_end, description}.
 *
 * 
 */
public class AVT implements Comparable {
	private String beginValue = ""; //$NON-NLS-1$
	private String endValue = ""; //$NON-NLS-1$
	private String description;
	
	public AVT()
	{
		this("", "", "");
	}

	public AVT(String beginValue, String endValue, String description) {
		this.beginValue = beginValue;
		this.endValue = endValue;
		this.description = description;
	}

	public String getBeginValue() {
		return beginValue;
	}

	/**
	 * Quoting happens only in the setters, not in the constructor. For example, " a" becomes "'
	 * a'", and setting "' a'" again leaves it unchanged because trimming does not alter it.
	 */
	public void setBeginValue(String beginValue) {
		if (!beginValue.equals(beginValue.trim()))
		{
			this.beginValue = "'" + beginValue + "'";
		}
		else
		{
			this.beginValue = beginValue;
		}
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		if (!endValue.equals(endValue.trim()))
		{
			this.endValue = "'" + endValue + "'";
		}
		else
		{
			this.endValue = endValue;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	
	public boolean equals(Object obj) {
		if (!(obj instanceof AVT)) {
			return false;
		} 
		
		AVT avtObj = (AVT) obj;
		
		if (!beginValue.equals(avtObj.getBeginValue())) {
			return false;
		}
		
		if (!endValue.equals(avtObj.getEndValue())) {
			return false;
		}
		
		if (!description.equalsIgnoreCase(avtObj.getDescription())) {
			return false;
		}
		
		return true;
	}
	
	public String getValuesAsString() {
		return beginValue + " - " + endValue;
	}
	
	public String toString() {
		return (beginValue + " - " + endValue + " | " + description);
	}
	
	/**
	 * Begin values are compared as plain strings, so "10" sorts before "9". Any argument that is
	 * not an AVT gives -1.
	 */
	public int compareTo(Object o) {
		if (o instanceof AVT) {
			AVT avt = (AVT) o;
			return getBeginValue().compareTo(avt.getBeginValue());
		}
		return -1;
	}
	
	public void copyTo(AVT avt) {
		avt.setBeginValue(beginValue);
		avt.setEndValue(endValue);
		avt.setDescription(description);
	}
}
