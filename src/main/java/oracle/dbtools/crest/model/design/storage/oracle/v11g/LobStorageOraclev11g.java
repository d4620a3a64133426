/*
 * Holds the Oracle 11g LOB storage options, namely SECUREFILE or BASICFILE storage, compression
 * and its level, and deduplication, in fields of its own that the overriding accessors read and
 * write, and adds FILESYSTEM_LIKE_LOGGING to the logging values. Each static choice array starts
 * with an empty entry and is returned by a static getter; the setters themselves store whatever
 * they are given.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.design.storage.oracle.v10g.LobStorageOraclev10g;

public class LobStorageOraclev11g extends LobStorageOraclev10g {
    public static final String SECUREFILE = "SECUREFILE";
    public static final String BASICFILE = "BASICFILE";
    private static final String[] LOB_STORAGE_CHOICES = { "", SECUREFILE, BASICFILE };    

    public static final String HIGH         = "HIGH";
    public static final String MEDIUM       = "MEDIUM";
    public static final String LOW          = "LOW";

    private static final String[] COMPRESSION_TYPE_CHOICES = { "", HIGH, MEDIUM, LOW };    
    public static final String DEDUPLICATE = "DEDUPLICATE";
    public static final String KEEP_DUPLICATES = "KEEP_DUPLICATES";
    
    private static final String[] DUPLICATION_CHOICES = { "", DEDUPLICATE, KEEP_DUPLICATES };    
    
    public static final String FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
    private static final String[] LOGGING_CHOICES = {"", "YES", "NO", FILESYSTEM_LIKE_LOGGING };

    private String lobStorageType = "";
    private String compression = "";
    private String compressionType = "";
    private String duplication = ""; // DEDUPLICATE KEEP_DUPLICATES

    
    @Override
    public void showPropertyDialog() {
    }
    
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
 
    
    @Override
    public String getLobStorageType() {
        return this.lobStorageType;
    }


    @Override
    public void setLobStorageType(String lobStorageType) {
        // Stores the value and fires a data field change on every call, even when nothing changed;
        // the compression, compression type and duplication setters below behave the same way.
        this.lobStorageType = lobStorageType;
        fireDataFieldChange();
    }

    @Override
    public String getCompression() {
        return this.compression;
    }

    @Override
    public void setCompression(String compression) {
        this.compression = compression;
        fireDataFieldChange();
    }

    @Override
    public String getCompressionType() {
        return this.compressionType;
    }

    @Override
    public void setCompressionType(String compressionType) {
        this.compressionType = compressionType;
        fireDataFieldChange();
    }

    @Override
    public String getDuplication() {
        return duplication;
    }

    @Override
    public void setDuplication(String duplication) {
        this.duplication = duplication;
        fireDataFieldChange();
    }
   
    @Override
    public void setLogging(final String value) {
        // The inherited setter runs first; FILESYSTEM_LIKE_LOGGING is then stored here, with a
        // change event, when the field does not already hold the requested value.
        super.setLogging(value);
        if (!logging.equals(value)) {
            if (FILESYSTEM_LIKE_LOGGING.equals(value)) {
                this.logging = FILESYSTEM_LIKE_LOGGING;
                fireDataFieldChange();
            }
        }
    }
}
