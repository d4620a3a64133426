package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.HashMap;
import java.util.Map;

/**
 * Boolean search flags keyed by option constant. searchTextMap maps the caller's label text to
 * that constant.
 */
public class SearchOptions {
	private Map<String, Boolean> searchOptionsMap;
	private Map<String, String> searchTextMap = new HashMap<String, String>();

	// values of searchOptionsMap and searchTextMap keys
	public static final String MATCH_CASE = "MATCH_CASE";
	public static final String MATCH_WHOLE_WORD = "MATCH_WHOLE_WORD";
	public static final String HIGHLIGHT_OCCURRENCES = "HIGHLIGHT_OCCURRENCES";
	public static final String WRAP_AROUND = "WRAP_AROUND";

	public SearchOptions() {
		searchTextMap.put(MATCH_CASE, MATCH_CASE);
		searchTextMap.put(MATCH_WHOLE_WORD, MATCH_WHOLE_WORD);
		searchTextMap.put(HIGHLIGHT_OCCURRENCES, HIGHLIGHT_OCCURRENCES);
		searchTextMap.put(WRAP_AROUND, WRAP_AROUND);
		init();
	}

	/**
	 * Only these two options get labels, so set and getMap see only them; highlight and
	 * wrap-around stay at their defaults.
	 */
	public SearchOptions(String matchWholeWordText, String matchCaseText) {
		searchTextMap.put(matchWholeWordText, MATCH_WHOLE_WORD);
		searchTextMap.put(matchCaseText, MATCH_CASE);
		init();
	}

	/**
	 * Defaults: every flag is false except wrap-around. All four keys are always present, so the
	 * unboxing getters never meet null.
	 */
	private void init() {
		searchOptionsMap = new HashMap<String, Boolean>();
		searchOptionsMap.put(MATCH_WHOLE_WORD, false);
		searchOptionsMap.put(MATCH_CASE, false);
		searchOptionsMap.put(HIGHLIGHT_OCCURRENCES, false);
		searchOptionsMap.put(WRAP_AROUND, true);
	}

	/**
	 * Set a search option
	 * 
	 * @param optionText
	 *            the search option text to set
	 * @param value
	 *            true or false
	 */
	public void set(String optionText, boolean value) {
		// Text without a label maps to a null key, so the flag is stored where no getter reads it.
		String option = searchTextMap.get(optionText);
		searchOptionsMap.put(option, value);
	}

	/**
	 * does Match whole word option is enabled
	 * 
	 * @return is enabled
	 */
	public boolean isMatchWholeWord() {
		return searchOptionsMap.get(MATCH_WHOLE_WORD);
	}

	/**
	 * does Match case option is enabled
	 * 
	 * @return is enabled
	 */
	public boolean isMatchCase() {
		return searchOptionsMap.get(MATCH_CASE);
	}

	/**
	 * does highlight all option is enabled
	 * 
	 * @return is enabled
	 */
	public boolean isHighlightAll() {
		return searchOptionsMap.get(HIGHLIGHT_OCCURRENCES);
	}

	/**
	 * does wrap around option is enabled
	 * 
	 * @return is enabled
	 */
	public boolean isWrapAround() {
		return searchOptionsMap.get(WRAP_AROUND);
	}
	
	/**
	 * map of search options
	 * 
	 * @return optionsMap
	 */
	public Map<String, Boolean> getMap() {
		// Returns a new map keyed by label text rather than by option constant.
		Map<String, Boolean> optMap = new HashMap<String, Boolean> ();
		for (String searchText: searchTextMap.keySet()) {
			String option = searchTextMap.get(searchText);
			boolean value = searchOptionsMap.get(option);
			optMap.put(searchText, value);
		}
		return optMap;
	}
	
	/*
	 * evaluates the search text
	 */
	public boolean match(String text, String term) {
		// Whole word with case gives exact equality; whole word alone gives equalsIgnoreCase; case
		// alone gives a substring test; neither gives a case-insensitive substring test. For
		// example, "ORDERS" against "order" matches only in the last mode.
		boolean m = text.equals(term);
		if (!isMatchWholeWord() && isMatchCase()) {
			m = text.indexOf(term) >= 0;
		}
		if (isMatchWholeWord() && !isMatchCase()) {
			m = text.equalsIgnoreCase(term);		
		}		
		if (!isMatchWholeWord() && !isMatchCase()) {
			m = text.toUpperCase().indexOf(term.toUpperCase()) >= 0;
		}
		return m;
	}

}
