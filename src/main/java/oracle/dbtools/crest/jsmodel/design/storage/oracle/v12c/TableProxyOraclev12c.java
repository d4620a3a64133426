/*
 * Adds 12c in-memory table attributes to the 11g table proxy: an in-memory flag plus compression,
 * priority, distribute and duplicate options, each kept as a string that starts out empty. Every
 * setter follows one pattern. It ignores a value equal to the current one or outside the allowed
 * values; otherwise it stores the value and calls fireDataFieldChange. The four option attributes
 * are checked against fixed choice arrays, each led by an empty entry so the attribute can be
 * reset to empty. The lookups go through static sets that are built on first use and shared by all
 * instances.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxyOraclev11g;

public class TableProxyOraclev12c extends TableProxyOraclev11g {
    // {INMEMORY | NO INMEMORY} [ in_memory_attributes ]
    
    // Compression: {NO MEMCOMPRESS | FOR DML | [FOR] QUERY [[LOW] | HIGH] | [FOR] CAPACITY [[LOW] | HIGH]}
    
    // Priority: {NONE | LOW | MEDIUM | HIGH | CRITICAL}
    
    // Distribute: {AUTO | BY ROWID RANGE | BY PARTITION | BY SUBPARTITION }
    
    // Duplicate: {NO DUPLICATE | DUPLICATE | DUPLICATE ALL }
    
    public final static String NO_MEMCOMPRESS="NO MEMCOMPRESS";
    public final static String FOR_DML = "FOR DML";
    public final static String FOR_QUERY = "FOR QUERY";
    public final static String FOR_QUERY_LOW = "FOR QUERY LOW";
    public final static String FOR_QUERY_HIGH = "FOR QUERY HIGH";
    public final static String FOR_CAPACITY = "FOR CAPACITY";
    public final static String FOR_CAPACITY_LOW = "FOR CAPACITY LOW";
    public final static String FOR_CAPACITY_HIGH = "FOR CAPACITY HIGH";
    /**
     * The public accessor returns this array as is, in this order. The leading empty string is an
     * accepted value, so setInMemoryCompression("") succeeds whenever the current value is
     * non-empty.
     */
    private final static String[] INMEMORY_COMPRESSION_CHOICES = new String[] {
        "",
    		NO_MEMCOMPRESS,
    		FOR_DML,
        FOR_QUERY,
        FOR_QUERY_LOW,
        FOR_QUERY_HIGH,
        FOR_CAPACITY,
        FOR_CAPACITY_LOW,
        FOR_CAPACITY_HIGH
    };
    public final static String NONE="NONE";
    /**
     * These bare LOW and HIGH values belong only to the priority choices; the compression choices
     * use the longer FOR QUERY and FOR CAPACITY forms, so "LOW" is rejected as a compression
     * value.
     */
    public final static String LOW="LOW";
    public final static String MEDIUM="MEDIUM";
    public final static String HIGH="HIGH";
    public final static String CRITICAL="CRITICAL";
    
    private final static String[] INMEMORY_PRIORITY_CHOICES = new String[] {
            "",
        	  NONE,
        		LOW,
        		MEDIUM,
        		HIGH,
        		CRITICAL
        };

    public final static String AUTO="AUTO";
    public final static String BY_ROWID_RANGE="BY ROWID RANGE";
    public final static String BY_PARTITION="BY PARTITION";
    public final static String BY_SUBPARTITION="BY SUBPARTITION";
    private final static String[] INMEMORY_DISTRIBUTE_CHOICES = new String[] {
          "",
        	AUTO,
        	BY_ROWID_RANGE,
        	BY_PARTITION,
        	BY_SUBPARTITION
        };   
     
    public final static String NO_DUPLICATE="NO DUPLICATE";
    public final static String DUPLICATE="DUPLICATE";
    public final static String DUPLICATE_ALL="DUPLICATE ALL";
    private final static String[] INMEMORY_DUPLICATE_CHOICES = new String[] {
       "",
       NO_DUPLICATE,
       DUPLICATE,
       DUPLICATE_ALL
        };
    
    /**
     * One lookup cache per option attribute, shared across all instances. Each stays null until
     * its check method first runs, then holds the entries of the matching choice array.
     */
    private static Set inMemoryCompressionSet = null;
    private static Set inMemoryPrioritySet = null;
    private static Set inMemoryDistributeSet = null;
    private static Set inMemoryDuplicateSet = null;
    
    // YES |NO
    private String inMemory="";
    /**
     * Starts empty, which is itself one of the compression choices, so a freshly built proxy
     * already holds an allowed value.
     */
    private String inMemoryCompression="";
    private String inMemoryPriority="";
    private String inMemoryDistribute="";
    private String inMemoryDuplicate="";
    
	public TableProxyOraclev12c(Table table, StorageDesign storageDesign) {
		super(table, storageDesign);
	}

	public TableProxyOraclev12c(Design design, String id, String longName,
			StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

    public String getInMemory() {
        return inMemory;
    }
    
    public void setInMemory(String value) {
        // Accepted when checkYesNo approves the value or it is the empty string. Equality with the
        // current value is tested first, so repeating the same value neither stores it nor fires
        // an event.
        if (!inMemory.equals(value) && (ConstantsOracle.checkYesNo(value) || "".equals(value))) {
            inMemory = value;
            fireDataFieldChange();
        }
    }

    public String getInMemoryCompression() {
        return inMemoryCompression;
    }
    
    public void setInMemoryCompression(String inMemoryCompression) {
        // Matching is exact and case-sensitive. Starting from "", passing "FOR DML" stores it and
        // fires one change event; a second "FOR DML" does nothing. "for dml" or null is rejected
        // because the set holds neither.
        if (!this.inMemoryCompression.equals(inMemoryCompression)
                && checkInMemoryCompression(inMemoryCompression)) {
            this.inMemoryCompression = inMemoryCompression;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryCompression(String value) {
        // Built once from getInMemoryCompressionValues, then reused by every instance for each
        // later check.
        if (inMemoryCompressionSet == null) {
            inMemoryCompressionSet = new HashSet();
            inMemoryCompressionSet.addAll(Arrays
                    .asList(getInMemoryCompressionValues()));
        }
        return inMemoryCompressionSet.contains(value);
    }

    public static String[] getInMemoryCompressionValues() {
        return INMEMORY_COMPRESSION_CHOICES;
    }


    public String getInMemoryPriority() {
        return inMemoryPriority;
    }
    
    public void setInMemoryPriority(String inMemoryPriority) {
        // For example, "CRITICAL" is accepted, but "URGENT" leaves the field unchanged and fires
        // no event.
        if (!this.inMemoryPriority.equals(inMemoryPriority)
                && checkInMemoryPriority(inMemoryPriority)) {
            this.inMemoryPriority = inMemoryPriority;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryPriority(String value) {
        // Same lazy build as the compression cache, here from the priority choices.
        if (inMemoryPrioritySet == null) {
            inMemoryPrioritySet = new HashSet();
            inMemoryPrioritySet.addAll(Arrays
                    .asList(getInMemoryPriorityValues()));
        }
        return inMemoryPrioritySet.contains(value);
    }

    public static String[] getInMemoryPriorityValues() {
        return INMEMORY_PRIORITY_CHOICES;
    }

    
    public String getInMemoryDistribute() {
        return inMemoryDistribute;
    }
    
    public void setInMemoryDistribute(String inMemoryDistribute) {
        // Only the five distribute choices, including "", pass the check; anything else, null
        // included, is silently ignored.
        if (!this.inMemoryDistribute.equals(inMemoryDistribute)
                && checkInMemoryDistribute(inMemoryDistribute)) {
            this.inMemoryDistribute = inMemoryDistribute;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDistribute(String value) {
        if (inMemoryDistributeSet == null) {
            inMemoryDistributeSet = new HashSet();
            inMemoryDistributeSet.addAll(Arrays
                    .asList(getInMemoryDistributeValues()));
        }
        return inMemoryDistributeSet.contains(value);
    }

    public static String[] getInMemoryDistributeValues() {
        return INMEMORY_DISTRIBUTE_CHOICES;
    }
    
    public String getInMemoryDuplicate() {
        return inMemoryDuplicate;
    }
    
    public void setInMemoryDuplicate(String inMemoryDuplicate) {
        // Accepts "", NO DUPLICATE, DUPLICATE or DUPLICATE ALL; a rejected value leaves the field
        // unchanged and fires no event.
        if (!this.inMemoryDuplicate.equals(inMemoryDuplicate)
                && checkInMemoryDuplicate(inMemoryDuplicate)) {
            this.inMemoryDuplicate = inMemoryDuplicate;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDuplicate(String value) {
        if (inMemoryDuplicateSet == null) {
            inMemoryDuplicateSet = new HashSet();
            inMemoryDuplicateSet.addAll(Arrays
                    .asList(getInMemoryDuplicateValues()));
        }
        return inMemoryDuplicateSet.contains(value);
    }

    public static String[] getInMemoryDuplicateValues() {
        return INMEMORY_DUPLICATE_CHOICES;
    }
    
    
}
