package oracle.dbtools.crest.model.datatype;

/**
 * Base of the types that are written by name alone.
 */
public abstract class AbstractDataType extends MDDataType {

	@Override
	public boolean isFlyweight() {
		return true;
	}

	/**
	 * Reads the number at the start of a size text: "100" and "100 CHAR" give 100. A size that
	 * has no number there (null, "", "max") gives 0.
	 */
	public static int parseSize(String size) {
		if (size == null) {
			return 0;
		}
		String s = size.trim();
		int end = 0;
		while (end < s.length() && Character.isDigit(s.charAt(end))) {
			end++;
		}
		if (end == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(s.substring(0, end));
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
}
