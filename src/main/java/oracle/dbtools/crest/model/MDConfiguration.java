package oracle.dbtools.crest.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration values of the modeler, such as the XML header written in front of saved files.
 */
public class MDConfiguration {

	private static final MDConfiguration DEFAULT = new MDConfiguration();
	private final Map<String, String> values = new HashMap<String, String>();

	private MDConfiguration() {
		values.put("xml.documenttype", "<?xml version = '1.0' encoding = 'UTF-8'?>");
	}

	public static MDConfiguration getDefaultInstance() {
		return DEFAULT;
	}

	/**
	 * The value under key, or null.
	 */
	public String get(String key) {
		return values.get(key);
	}

	/**
	 * The time in the local zone, e.g. "2024-05-01 13:45:00 CEST".
	 */
	public static String timeToString(long time) {
		return ObjectChange.timeToString(time);
	}
}
