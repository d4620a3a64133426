/*
 * Declares the naming-standards step that subclasses apply to a keyed container, plus a shared
 * helper that rewrites SUBSTR(...) expressions embedded in a string. The helper copies text before
 * each SUBSTR, replaces the call with the characters it selects, and then continues scanning after
 * its brackets.
 */
package oracle.dbtools.crest.model.design;

import oracle.dbtools.crest.imports.Token;

public abstract class AbstractApplyNamingStandards<T extends ContainerWithKeyObject> {
	
	private static String SUBSTR = "SUBSTR";
	
	public abstract void apply(T table);

	/**
	 * Nested calls inside the text argument are resolved first by recursion. Any exception, such
	 * as a non-numeric start or fewer than four arguments, makes the method return the whole
	 * original input unchanged.
	 */
	protected static String process_SUBSTR_Clause(String input) {
		String temp = input;
		String result = "";
		int ind = temp.indexOf(SUBSTR);
		while (ind > -1) {
			try {
				result = result + temp.substring(0, ind);
				temp = temp.substring(ind);
				String substr = Token.getValBetweenBrackets(temp, 1);
				String[] values = substr.split(",");
				// The start is one-based, so 1 and 0 both map to index 0. values[0] is not
				// trimmed, so any surrounding space makes the parse fail.
				int begin = Integer.valueOf(values[0]) - 1;
				if (begin < 0) {
					begin = 0;
				}
				int count = Integer.valueOf(values[1].trim());

				// The text is the fourth argument onward, rejoined with commas, so a text that
				// itself contains commas survives the split.
				String text = values[3];
				if (values.length > 4) {
					for (int i = 4; i < values.length; i++) {
						text += "," + values[i];
					}
				}
				text = process_SUBSTR_Clause(text);
				int length = text.length();
				if (begin >= length) {
					begin = length - 1;
				}
				if (count > length) {
					count = length;
				}
				if (begin + count > length) {
					count = length - begin;
				}
				
				String temp2 = "";
				// With text "abcdef", start 2 and count 3, FRONT gives begin 1 and returns "bcd".
				// Any other direction counts from the end: p = 6 - 1 - 3 = 2, which returns "cde".
				if (values[2].trim().equalsIgnoreCase("FRONT")) {
					temp2 = text.substring(begin, begin + count);
				} else {
					int p = length - begin - count;
					if (p < 0) {
						p = 0;
					}
					if (p + count > length) {
						count = length - p;
					}
					temp2 = text.substring(p, p + count);
				}
				result += temp2;
				temp = Token.getValAfterBrackets(temp, 1);
				ind = temp.indexOf(SUBSTR);
			} catch (Exception e) {
				return input;
			}
		}
		result += temp;
		return result;
	}
	
}
