/*
 * Wraps a trimmed optimizer hint string and tests, ignoring case, whether it is exactly the
 * ORDERED hint.
 */
package oracle.dbtools.crest.imports;

public class OptimizerHint {
	public final String ORDERED = "ORDERED";
	private String hint="";

	public OptimizerHint(String hint) {
		this.hint = hint.trim();
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint.trim();
	}
	
	public boolean isOrderedHint() {
		if (hint.equalsIgnoreCase(ORDERED)) {
			return true;
		}
		return false;
	}

}
