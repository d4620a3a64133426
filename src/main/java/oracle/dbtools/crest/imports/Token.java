package oracle.dbtools.crest.imports;

/**
 * Small text helpers for reading names and clauses out of SQL text.
 */
public final class Token {

	private Token() {
	}

	/**
	 * Text inside the n-th top-level bracket pair (1 is the first), nested brackets kept. For
	 * example "f(a, g(b)) x" with 1 gives "a, g(b)". Gives "" when there is no such pair; an
	 * unclosed pair gives the rest of the text.
	 */
	public static String getValBetweenBrackets(String text, int n) {
		int[] pair = findBrackets(text, n);
		return pair == null ? "" : text.substring(pair[0] + 1, pair[1]);
	}

	/**
	 * Text after the closing bracket of the n-th top-level pair: "f(a, g(b)) x" with 1 gives " x".
	 * Gives "" when there is no such pair or it is not closed.
	 */
	public static String getValAfterBrackets(String text, int n) {
		int[] pair = findBrackets(text, n);
		return pair == null || pair[1] >= text.length() ? "" : text.substring(pair[1] + 1);
	}

	// start and end index of the n-th top-level pair; end is text.length() when unclosed
	private static int[] findBrackets(String text, int n) {
		if (text == null) {
			return null;
		}
		int depth = 0;
		int count = 0;
		int start = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(') {
				if (depth == 0 && ++count == n) {
					start = i;
				}
				depth++;
			} else if (c == ')' && depth > 0) {
				depth--;
				if (depth == 0 && start > -1) {
					return new int[] { start, i };
				}
			}
		}
		return start > -1 ? new int[] { start, text.length() } : null;
	}

	/**
	 * The trimmed text after the first occurrence of str, ignoring case: ("CREATE OR REPLACE
	 * PACKAGE p", "REPLACE") gives "PACKAGE p". Gives "" when str does not occur.
	 */
	public static String getStringAfter(String text, String str) {
		if (text == null || str == null) {
			return "";
		}
		int ind = text.toUpperCase().indexOf(str.toUpperCase());
		return ind < 0 ? "" : text.substring(ind + str.length()).trim();
	}

	/**
	 * The trimmed text after the first whole word token, ignoring case: ("CREATE VIEW V AS SELECT
	 * 1", "AS") gives "SELECT 1", while "CAST" does not match "AS". Text without the token is
	 * returned as it is.
	 */
	public static String getStringAfterToken(String text, String token) {
		if (text == null || token == null) {
			return text;
		}
		String upper = text.toUpperCase();
		String tok = token.toUpperCase();
		int ind = upper.indexOf(tok);
		while (ind > -1) {
			int end = ind + tok.length();
			if ((ind == 0 || !isNameChar(upper.charAt(ind - 1))) && (end == upper.length() || !isNameChar(upper.charAt(end)))) {
				return text.substring(end).trim();
			}
			ind = upper.indexOf(tok, ind + 1);
		}
		return text;
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
	}

	/**
	 * The first word of the text, up to white space: "N OLD AS O" gives "N". Gives "" for null or
	 * blank text.
	 */
	public static String getFirstToken(String text) {
		if (text == null) {
			return "";
		}
		String t = text.trim();
		int i = 0;
		while (i < t.length() && !Character.isWhitespace(t.charAt(i))) {
			i++;
		}
		return t.substring(0, i);
	}

	/**
	 * The first name in the text: the part between the first open and the next close character
	 * when the text has them (quoted names keep their case), the first word otherwise.
	 */
	public static String getFirstName(String text, char open, char close) {
		if (text == null) {
			return null;
		}
		int start = text.indexOf(open);
		if (start > -1) {
			int end = text.indexOf(close, start + 1);
			if (end > -1) {
				return text.substring(start + 1, end);
			}
		}
		return getFirstToken(text);
	}

	/**
	 * A name as SQL text writes it, without surrounding blanks and double quotes: ' "Emp" ' gives
	 * Emp.
	 */
	public static String getName(String text) {
		return text == null ? null : removeQuotes(text.trim());
	}

	/**
	 * Drops the double quotes around a name: "\"Emp\"" gives Emp; other text is returned as it is.
	 */
	public static String removeQuotes(String text) {
		if (text != null && text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
			return text.substring(1, text.length() - 1);
		}
		return text;
	}

	/**
	 * Replaces every occurrence of the literal text from by to (no patterns).
	 */
	public static String replaceAll(String text, String from, String to) {
		return text == null || from == null || from.isEmpty() ? text : text.replace(from, to);
	}
}
