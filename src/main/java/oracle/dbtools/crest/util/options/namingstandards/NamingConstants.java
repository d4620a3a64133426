/*
 * String constants shared by the classes that implement this interface, such as
 * NamingStandardRule, which compares its separator settings against SPACE, TITLE_CASE and EMPTY;
 * WORD_TYPES and separatorValues gather the word and separator choices.
 */
package oracle.dbtools.crest.util.options.namingstandards;

public interface NamingConstants {
	
	public static final String PRIME_WORD = "Prime Word";
	public static final String CLASS_WORD = "Class Word";
	public static final String MODIFIER = "Modifier";
	public static final String QUALIFIER = "Qualifier";
	public static final String EMPTY = "";
	
	public static final String[] WORD_TYPES = { PRIME_WORD, CLASS_WORD, MODIFIER, QUALIFIER };
	
	public static final String SPACE = "Space";
	public static final String TITLE_CASE = "Title Case";
	public static final String CHARACTER = "Character";
	
	public static final String [] separatorValues = {SPACE,TITLE_CASE,CHARACTER};

	
}
