/*
 * Adds Oracle 11g LOB options (storage type, compression, compression level and deduplication) to
 * the 10g LOB storage object, plus a filesystem-like logging value. The static choice arrays list
 * the offered values, with the empty string meaning unset. Setters for the new fields store
 * whatever they are given and fire a data-field change on every call, even when the value is
 * unchanged; only setLogging filters its input.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.LobStorageOraclev10g;

public class LobStorageOraclev11g extends LobStorageOraclev10g {
	
	public static final String SECUREFILE = "SECUREFILE";
	public static final String BASICFILE = "BASICFILE";
	
	private static final String[] LOB_STORAGE_CHOICES = { "", SECUREFILE, BASICFILE};
	
	public static final String HIGH = "HIGH";
	public static final String MEDIUM = "MEDIUM";
	public static final String LOW = "LOW";

	private static final String[] COMPRESSION_TYPE_CHOICES = { "", HIGH, MEDIUM, LOW };
	
	public static final String DEDUPLICATE = "DEDUPLICATE";
	public static final String KEEP_DUPLICATES = "KEEP_DUPLICATES";

	private static final String[] DUPLICATION_CHOICES = { "", DEDUPLICATE, KEEP_DUPLICATES };
	
	public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
	
	private static final String[] LOGGING_CHOICES = { "",
		"YES", "NO",
		FILESYSTEM_LIKE_LOGGING };

	private String lobStorageType = "";
	
	private String compression = "";
	private String compressionType = "";
	
	private String duplication = "";
	
	public static String[] getLobStorageValues11g() {
		return LOB_STORAGE_CHOICES;
	}
	
	public static String[] getCompressionTypeChoices() {
		return COMPRESSION_TYPE_CHOICES;
	}
	
	public static String[] getDuplicationChoices() {
		return DUPLICATION_CHOICES;
	}

	public static String[] getLoggingChoices11g() {
		return LOGGING_CHOICES;
	}

	public String getLobStorageType() {
		return lobStorageType;
	}

	/**
	 * No check against LOB_STORAGE_CHOICES here, unlike the column proxy; any string, including
	 * null, is stored.
	 */
	public void setLobStorageType(String lobStorageType) {
		this.lobStorageType = lobStorageType;
		fireDataFieldChange();
	}
	
	public String getCompression() {
		return compression;
	}

	public void setCompression(String compression) {
		this.compression = compression;
		fireDataFieldChange();
	}

	public String getCompressionType() {
		return compressionType;
	}

	public void setCompressionType(String compressionType) {
		this.compressionType = compressionType;
		fireDataFieldChange();
	}

	public String getDuplication() {
		return duplication;
	}

	public void setDuplication(String duplication) {
		this.duplication = duplication;
		fireDataFieldChange();
	}

	/**
	 * The base setter handles ordinary values first; if logging still differs afterwards,
	 * FILESYSTEM_LIKE_LOGGING is the one extra value taken, with its own change event.
	 */
	public void setLogging(String value) {
		super.setLogging(value);
		if (!logging.equals(value)) {
			if (FILESYSTEM_LIKE_LOGGING.equals(value)) {
				this.logging = FILESYSTEM_LIKE_LOGGING;
				fireDataFieldChange();
			}
		}
	}
	
	public void showPropertyDialog() {		
	}
	
}
