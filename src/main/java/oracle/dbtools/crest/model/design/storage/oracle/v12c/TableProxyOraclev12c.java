/*
 * Extends the 11g table proxy with five in-memory settings stored as strings, each starting as the
 * empty string for unset. Each setter changes its field and fires a data field change only when
 * the new value differs from the current one and passes validation; any other call is ignored
 * without error. Four of the settings are checked against fixed choice arrays, each turned into a
 * static HashSet on first use and shared by all instances. The plain in-memory flag is instead
 * accepted when ConstantsOracle.checkYesNo passes or when it is empty.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12c;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxyOraclev11g;

public class TableProxyOraclev12c extends TableProxyOraclev11g
{
    public static final String NO_MEMCOMPRESS = "NO MEMCOMPRESS";
    public static final String FOR_DML = "FOR DML";
    public static final String FOR_QUERY = "FOR QUERY";
    public static final String FOR_QUERY_LOW = "FOR QUERY LOW";
    public static final String FOR_QUERY_HIGH = "FOR QUERY HIGH";
    public static final String FOR_CAPACITY = "FOR CAPACITY";
    public static final String FOR_CAPACITY_LOW = "FOR CAPACITY LOW";
    public static final String FOR_CAPACITY_HIGH = "FOR CAPACITY HIGH";

    public static final String NONE = "NONE";
    public static final String LOW = "LOW";
    public static final String MEDIUM = "MEDIUM";
    public static final String HIGH = "HIGH";
    public static final String CRITICAL = "CRITICAL";

    public static final String AUTO = "AUTO";
    public static final String BY_ROWID_RANGE = "BY ROWID RANGE";
    public static final String BY_PARTITION = "BY PARTITION";
    public static final String BY_SUBPARTITION = "BY SUBPARTITION";

    public static final String NO_DUPLICATE = "NO DUPLICATE";
    public static final String DUPLICATE = "DUPLICATE";
    public static final String DUPLICATE_ALL = "DUPLICATE ALL";

    /**
     * The leading empty string in each array makes "" a valid value, which is how a setting is
     * cleared back to unset; the other entries follow in the order the getValues methods hand them
     * out.
     */
    private static final String[] INMEMORY_COMPRESSION_CHOICES =
        new String[] { "", NO_MEMCOMPRESS, FOR_DML, FOR_QUERY, FOR_QUERY_LOW, FOR_QUERY_HIGH, FOR_CAPACITY,
                       FOR_CAPACITY_LOW, FOR_CAPACITY_HIGH };
    private static final String[] INMEMORY_PRIORITY_CHOICES =
        new String[] { "", NONE, LOW, MEDIUM, HIGH, CRITICAL };
    private static final String[] INMEMORY_DISTRIBUTE_CHOICES =
        new String[] { "", AUTO, BY_ROWID_RANGE, BY_PARTITION, BY_SUBPARTITION };
    private static final String[] INMEMORY_DUPLICATE_CHOICES =
        new String[] { "", NO_DUPLICATE, DUPLICATE, DUPLICATE_ALL };

    /**
     * Each set stays null until its check method first runs, then holds that array's entries for
     * every instance of this class.
     */
    private static Set inMemoryCompressionSet = null;
    private static Set inMemoryPrioritySet = null;
    private static Set inMemoryDistributeSet = null;
    private static Set inMemoryDuplicateSet = null;

    /**
     * Stays either "" or a value that ConstantsOracle.checkYesNo accepted, since setInMemory
     * assigns nothing else.
     */
    private String inMemory = "";

    private String inMemoryCompression = "";

    private String inMemoryPriority = "";

    private String inMemoryDistribute = "";

    private String inMemoryDuplicate = "";

    public TableProxyOraclev12c(Table table, StorageDesign storageDesign)
    {
        super(table, storageDesign);
    }

    public TableProxyOraclev12c(Design design, String id, String longName, StorageDesign storageDesign)
    {
        super(design, id, longName, storageDesign);
    }

    public String getInMemory()
    {
        return inMemory;
    }

    public void setInMemory(String value)
    {
        // Setting the current value again, or a value that is neither empty nor accepted by
        // checkYesNo, leaves the field unchanged and fires no change event.
        if (!this.inMemory.equals(value) && (ConstantsOracle.checkYesNo(value) || "".equals(value)))
        {
            inMemory = value;
            fireDataFieldChange();
        }
    }

    public String getInMemoryCompression()
    {
        return inMemoryCompression;
    }

    public void setInMemoryCompression(String inMemoryCompression)
    {
        // Example: with the field at "", "FOR QUERY LOW" is stored and fires one change, and
        // repeating the call does nothing. "for query low" is dropped because set lookup is exact
        // and case-sensitive. Null is dropped too because the set holds no null, so this field is
        // never null.
        if (!this.inMemoryCompression.equals(inMemoryCompression) && checkInMemoryCompression(inMemoryCompression))
        {
            this.inMemoryCompression = inMemoryCompression;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryCompression(String value)
    {
        // Built only on the first check; because the set is static, the first instance to validate
        // fills it for all instances.
        if (inMemoryCompressionSet == null)
        {
            inMemoryCompressionSet = new HashSet();
            inMemoryCompressionSet.addAll(Arrays.asList(getInMemoryCompressionValues()));
        }
        return inMemoryCompressionSet.contains(value);
    }

    /**
     * The validation set is built from this same array, so an entry added to
     * INMEMORY_COMPRESSION_CHOICES is both offered and accepted.
     */
    public static String[] getInMemoryCompressionValues()
    {
        return INMEMORY_COMPRESSION_CHOICES;
    }

    public String getInMemoryPriority()
    {
        return inMemoryPriority;
    }

    public void setInMemoryPriority(String inMemoryPriority)
    {
        // Follows the same rule as the compression setter: for example, "HIGH" is stored from "",
        // while "High" or null is ignored and the field keeps its old value.
        if (!this.inMemoryPriority.equals(inMemoryPriority) && checkInMemoryPriority(inMemoryPriority))
        {
            this.inMemoryPriority = inMemoryPriority;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryPriority(String value)
    {
        if (inMemoryPrioritySet == null)
        {
            inMemoryPrioritySet = new HashSet();
            inMemoryPrioritySet.addAll(Arrays.asList(getInMemoryPriorityValues()));
        }
        return inMemoryPrioritySet.contains(value);
    }

    public static String[] getInMemoryPriorityValues()
    {
        return INMEMORY_PRIORITY_CHOICES;
    }

    public String getInMemoryDistribute()
    {
        return inMemoryDistribute;
    }

    public void setInMemoryDistribute(String inMemoryDistribute)
    {
        // Only "" and the four distribute constants pass the check. For example, "BY PARTITION" is
        // stored, while "BY PARTITIONS" is ignored with no event.
        if (!this.inMemoryDistribute.equals(inMemoryDistribute) && checkInMemoryDistribute(inMemoryDistribute))
        {
            this.inMemoryDistribute = inMemoryDistribute;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDistribute(String value)
    {
        if (inMemoryDistributeSet == null)
        {
            inMemoryDistributeSet = new HashSet();
            inMemoryDistributeSet.addAll(Arrays.asList(getInMemoryDistributeValues()));
        }
        return inMemoryDistributeSet.contains(value);
    }

    public static String[] getInMemoryDistributeValues()
    {
        return INMEMORY_DISTRIBUTE_CHOICES;
    }

    public String getInMemoryDuplicate()
    {
        return inMemoryDuplicate;
    }

    public void setInMemoryDuplicate(String inMemoryDuplicate)
    {
        // Accepts "", NO_DUPLICATE, DUPLICATE or DUPLICATE_ALL; any other value, including null,
        // leaves the field as it was.
        if (!this.inMemoryDuplicate.equals(inMemoryDuplicate) && checkInMemoryDuplicate(inMemoryDuplicate))
        {
            this.inMemoryDuplicate = inMemoryDuplicate;
            fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDuplicate(String value)
    {
        if (inMemoryDuplicateSet == null)
        {
            inMemoryDuplicateSet = new HashSet();
            inMemoryDuplicateSet.addAll(Arrays.asList(getInMemoryDuplicateValues()));
        }
        return inMemoryDuplicateSet.contains(value);
    }

    public static String[] getInMemoryDuplicateValues()
    {
        return INMEMORY_DUPLICATE_CHOICES;
    }
}
