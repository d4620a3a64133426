/*
 * Models Oracle LOB storage settings for one column: segment name, tablespace, in-row storage,
 * logging, cache, chunk, version retention and storage-clause values. Most setters fire a data
 * field change after storing a value, and the choice setters ignore values outside their fixed
 * lists. The object has one owner at a time. Setting a table, snapshot, partition or list
 * partition clears the other three and takes that owner's PAC element. copy rebuilds these
 * settings, matched by name, in another storage design, and remove detaches the object from its
 * owner before the inherited removal.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;

public abstract class LobStorageOracle extends AbstractStorageObjectOracle {

  public LobStorageOracle() {
    super();
  }

  public String getIDPrefix() {
    return "LS";
  }

  public String getObjectTypeName() {
    return "LobStorage";
  }

  /**
   * At most one of the four owner fields below is non-null after any owner setter runs, because
   * each such setter nulls the other three.
   */
  private String column = "";
  private String lobSegmentName = "";
  private TableProxyOracle table;
  private SnapshotOracle snapshot;
  private PartitionOracle partition;
  private ListPartitionOracle listPartition;
  private TableSpaceOracle tableSpace = null;
  
  public String getColumn() {
    return this.column;
  }

  public void setColumn(String column) {
    // A null column is still stored and still fires a change. Only a non-null value equal to the
    // current one returns early.
    if(column != null && column.equals(this.column)) return;
    this.column = column;
    fireDataFieldChange();
  }

  public PartitionOracle getPartition() {
    return partition;
  }

  public void setPartition(PartitionOracle partition) {
    // Passing null clears every owner field but keeps the previous PAC element, because
    // setPAC_Element runs only for a non-null partition.
    if (partition != this.partition) {
      this.partition = partition;
      // Registers this object with the partition so the partition can list it. remove later calls
      // removeObject on the same partition.
      if (partition != null) partition.addLobStorageOracle(this);
      this.table = null;
      this.snapshot = null;
      this.listPartition = null;
      if (partition != null) setPAC_Element(partition.getPAC_Element());
      fireDataFieldChange();
    }
  }

  public ListPartitionOracle getListPartition() {
    return listPartition;
  }

  public void setListPartition(ListPartitionOracle listPartition) {
    if (this.listPartition != listPartition) {
      this.listPartition = listPartition;
      // Same steps as setPartition: register with the list partition, clear the other owners, then
      // take its PAC element.
      if (listPartition != null) listPartition.addLobStorageOracle(this);
      this.table = null;
      this.snapshot = null;
      this.partition = null;
      if (listPartition != null) setPAC_Element(listPartition.getPAC_Element());
      fireDataFieldChange();
    }
  }

  public SnapshotOracle getSnapshot() {
    return this.snapshot;
  }

  public void setSnapshot(SnapshotOracle snapshot) {
    if (this.snapshot != snapshot) {
      this.snapshot = snapshot;
      this.table = null;
      this.partition = null;
      this.listPartition = null;
      // Unlike the partition setters, nothing is registered with the snapshot. The snapshot itself
      // becomes the PAC element, not its PAC element.
      if (snapshot != null) setPAC_Element(snapshot);
      fireDataFieldChange();
    }
  }

  public TableProxyOracle getTable() {
    return table;
  }

  public void setTable(TableProxyOracle table) {
    if (this.table != table) {
      this.table = table;
      this.snapshot = null;
      this.partition = null;
      this.listPartition = null;
      if (table != null) {
        // The table itself becomes the PAC element, and addObject lets the table track this LOB
        // storage. remove undoes this through removeObject.
        setPAC_Element(table);
        table.addObject(this);
      }
      fireDataFieldChange();
    }
  }

  public String getLobSegmentName() {
    return lobSegmentName;
  }

  public void setLobSegmentName(String lobSegmentName) {
    // Same null rule as setColumn: null is stored and fires a change.
    if(lobSegmentName != null && lobSegmentName.equals(this.lobSegmentName)) return;
    this.lobSegmentName = lobSegmentName;
    fireDataFieldChange();
  }
  

  public void setTableSpace(TableSpaceOracle tableSpace) {
    if (this.tableSpace != tableSpace) {
      this.tableSpace = tableSpace;
      fireDataFieldChange();
    }
  }

  public TableSpaceOracle getTableSpace() {
    return this.tableSpace;
  }

  /**
   * Built on the first checkStorageInRow call and shared by all instances. Matching is exact and
   * case-sensitive, so "enable" is rejected while "ENABLE" passes.
   */
  private static Set storageInRowSet = null;
  private static final String[] STORAGE_IN_ROW = { "ENABLE", "DISABLE" };

  public static String[] getStorageInRowChoices() {
    return STORAGE_IN_ROW;
  }

  protected boolean checkStorageInRow(String value) {
    if (storageInRowSet == null) {
      storageInRowSet = new HashSet();
      storageInRowSet.addAll(Arrays.asList(getStorageInRowChoices()));
    };
    return storageInRowSet.contains(value);
  }

  /**
   * Defaults to "ENABLE", the first choice.
   */
  private String storageInRow = STORAGE_IN_ROW[0];

  public void setStorageInRow(String value) {
    // A rejected value leaves the field unchanged and fires nothing. An accepted value fires a
    // change even when it equals the current one.
    if (checkStorageInRow(value)) {
      this.storageInRow = value;
      fireDataFieldChange();
    }
  }

  public String getStorageInRow() {
    return this.storageInRow;
  }

  protected String logging = "";

  public void setLogging(String value) {
    // Accepts the empty string or a value that ConstantsOracle.checkYesNo approves. An unchanged
    // value is skipped and fires no event.
    if (!logging.equals(value) && (ConstantsOracle.checkYesNo(value)||"".equals(value))) {
    	this.logging = value;
    	fireDataFieldChange();
    }
  }
  
  public String getLogging() {
    return this.logging;
  }

  /**
   * Lazily built lookup for checkCache. It follows the same exact-match rule as the storage-in-row
   * set.
   */
  private static Set cacheSet = null;
  private static final String[] CACHE = { "CACHE", "NOCACHE", "CACHE READS" };

  public static String[] getCacheChoices() {
    return CACHE;
  }

  protected boolean checkCache(String value) {
    if (cacheSet == null) {
      cacheSet = new HashSet();
      cacheSet.addAll(Arrays.asList(getCacheChoices()));
    };
    return cacheSet.contains(value);
  }

  /**
   * Defaults to "NOCACHE", the second choice, not the first.
   */
  private String cache = CACHE[1];

  public void setCache(String value) {
    if (checkCache(value)) {
      this.cache = value;
      fireDataFieldChange();
    }
  }

  public String getCache() {
    return this.cache;
  }

  private int chunk = 0;

  public int getChunk() {
    return chunk;
  }

  public void setChunk(int chunk) {
    if (this.chunk != chunk) {
      this.chunk = chunk;
      fireDataFieldChange();
    }
  }

  private int pctVersion = 0;

  public int getPCTVersion() {
    return pctVersion;
  }

  public void setPCTVersion(int pctVersion) {
    if (this.pctVersion != pctVersion) {
      this.pctVersion = pctVersion;
      fireDataFieldChange();
    }
  }
 
  private long scInitialExtent = 0;

  public long getSCInitialExtent() {
    return scInitialExtent;
  }

  public void setSCInitialExtent(long scInitialExtent) {
    if (this.scInitialExtent != scInitialExtent) {
      this.scInitialExtent = scInitialExtent;
      fireDataFieldChange();
    }
  }

  private long scNextExtent = 0;

  public long getSCNextExtent() {
    return scNextExtent;
  }

  public void setSCNextExtent(long scNextExtent) {
    if (this.scNextExtent != scNextExtent) {
      this.scNextExtent = scNextExtent;
      fireDataFieldChange();
    }
  }

  private int scMinExtents = 1;

  public int getSCMinExtents() {
    return scMinExtents;
  }

  public void setSCMinExtents(int scMinExtents) {
    // Values below 1 are ignored. For example, setSCMinExtents(0) keeps the previous count and
    // fires nothing.
    if (scMinExtents >= 1) {
      this.scMinExtents = scMinExtents;
      fireDataFieldChange();
    }
  }
 
  public static final String UNLIMITED = "UNLIMITED";
 
  private String scMaxExtents = UNLIMITED;

  public String getSCMaxExtents() {
    return scMaxExtents;
  }

  /**
   * Only a string that parses to a positive int is kept. "100" is stored as given, while "0",
   * "-5", "abc" and null all become UNLIMITED, because parseInt throws NumberFormatException for
   * the last two. A change fires in every case, even when the value does not change.
   */
  public void setSCMaxExtents(String scMaxExtents) {
    try {
      if (Integer.parseInt(scMaxExtents) > 0) {
        this.scMaxExtents = scMaxExtents;
      } else {
        this.scMaxExtents = UNLIMITED;
      }
    } catch (NumberFormatException E) { this.scMaxExtents = UNLIMITED; };
    fireDataFieldChange();
  }

  private int scPctIncrease = 0;

  public int getSCPctIncrease() {
    return scPctIncrease;
  }

  public void setSCPctIncrease(int scPctIncrease) {
    if (this.scPctIncrease != scPctIncrease) {
      this.scPctIncrease = scPctIncrease;
      fireDataFieldChange();
    }
  }

  private static Set scBufferPoolSet = null;
  private static final String[] SC_BUFFER_POOL = { "DEFAULT", "RECYCLE", "KEEP" };

  public static String[] getSCBufferPoolValues() {
    return SC_BUFFER_POOL;
  }

  protected boolean checkSCBufferPoolValue(String value) {
    if (scBufferPoolSet == null) {
      scBufferPoolSet = new HashSet();
      scBufferPoolSet.addAll(Arrays.asList(getSCBufferPoolValues()));
    };
    return scBufferPoolSet.contains(value);
  }

  /**
   * Defaults to "DEFAULT". Only "DEFAULT", "RECYCLE" and "KEEP" pass checkSCBufferPoolValue.
   */
  private String scBufferPool = SC_BUFFER_POOL[0];

  public void setSCBufferPool(String value) {
    if (checkSCBufferPoolValue(value)) {
      this.scBufferPool = value;
      fireDataFieldChange();
    }
  }

  public String getSCBufferPool() {
    return this.scBufferPool;
  }

  private int scFreeLists = 1;

  public int getSCFreeLists() {
    return scFreeLists;
  }

  public void setSCFreeLists(int scFreeLists) {
    // Like the min-extents setter, values below 1 are ignored. The same holds for freelist groups
    // below.
    if (scFreeLists >= 1) {
      this.scFreeLists = scFreeLists;
      fireDataFieldChange();
    }
  }

  private int scFreelistGroups = 1;

  public int getSCFreelistGroups() {
    return scFreelistGroups;
  }

  public void setSCFreelistGroups(int scFreelistGroups) {
    if (scFreelistGroups >= 1) {
      this.scFreelistGroups = scFreelistGroups;
      fireDataFieldChange();
    }
  }

  private static Set oldVersionSet = null;
  public static final String[] OLD_VERSIONS = { "RETENTION", "PCT_VERSION" };

  public static String[] getOldVersionChoices() {
    return OLD_VERSIONS;
  }

  protected boolean checkOldVersion(String value) {
    if (oldVersionSet == null) {
      oldVersionSet = new HashSet();
      oldVersionSet.addAll(Arrays.asList(getOldVersionChoices()));
    };
    return oldVersionSet.contains(value);
  }

  /**
   * Defaults to "RETENTION". setOldVersions accepts only the two OLD_VERSIONS entries.
   */
  private String oldVersions = OLD_VERSIONS[0];

  public String getOldVersions() {
    return oldVersions;
  }

  public void setOldVersions(String oldVersions) {
    if (checkOldVersion(oldVersions)) {
      this.oldVersions = oldVersions;
      fireDataFieldChange();
    }
  }

  private int freepools;

  public int getFreepools() {
    return freepools;
  }

  /**
   * Stores the value directly, with no check and no data field change event.
   */
  public void setFreepools(int freepools) {
    this.freepools = freepools;
  }

  /**
   * These lob type, compression and duplication accessors return empty strings and ignore their
   * arguments here. copy still passes them across, so a subclass that overrides them carries its
   * values into the target.
   */
  public String getLobStorageType() {
    return "";
  }

  public void setLobStorageType(String lobStorageType) {
  }

  public String getCompression() {
    return "";
  }

  public void setCompression(String compression) {
  }

  public String getCompressionType() {
    return "";
  }

  public void setCompressionType(String compressionType) {
  }

  public String getDuplication() {
    return "";
  }

  public void setDuplication(String duplication) {
  }

  public void showPropertyDialog() {
  }

  public boolean isTopLevelObject() {
    return false;
  }

  public static final String TYPE_NAME = "LobStorage";

  /**
   * Looks up a LOB storage with the same name in the target design. If one exists and this object
   * is raw, lobs stays null and nothing is copied. If one exists and this object is not raw, the
   * existing one is overwritten. If none exists, a new one is created. Owner fields (table,
   * snapshot, partitions) are not copied.
   */
  public void copy(StorageDesign targetDesign) {
    LobStorageOracle lobs = null;
    StorageObject stObject =
        (StorageObject)((StorageDesignOracle)targetDesign).getLobStorageSet().getByName(this.getName());

    if (stObject != null) {
      if (!this.isRawObject()) lobs = (LobStorageOracle)stObject;
    } else {
      lobs = ((StorageDesignOracle)targetDesign).getLobStorageSet().createLobStorage();
    }

    if (lobs != null) {
      lobs.setName(this.getName());
      lobs.setColumn(this.getColumn());
      lobs.setLobSegmentName(this.getLobSegmentName());
      // The tablespace is matched by name in the target. When no tablespace with that name is
      // there, a new one with the name is created and marked raw, so the reference can still be
      // held.
      if (this.getTableSpace() != null) {
        TableSpaceOracle targetTableSpace =
            (TableSpaceOracle)((StorageDesignOracle)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
        if (targetTableSpace == null) {
          TableSpaceOracle newTableSpace =
              ((StorageDesignOracle)targetDesign).getTableSpaceSet().createTableSpace();
          newTableSpace.setName(this.getTableSpace().getName());
          newTableSpace.setRawObject(true);
          lobs.setTableSpace(newTableSpace);
        } else {
          lobs.setTableSpace(targetTableSpace);
        }
      }
      // These values come from this object's own fields, which already passed the same checks. The
      // checked setters therefore accept them, except where a value was left in a form the checks
      // reject, such as a null column.
      lobs.setStorageInRow(this.getStorageInRow());
      lobs.setLogging(this.getLogging());
      lobs.setCache(this.getCache());
      lobs.setChunk(this.getChunk());
      lobs.setOldVersions(this.getOldVersions());
      lobs.setFreepools(this.getFreepools());
      lobs.setPCTVersion(this.getPCTVersion());
      lobs.setSCInitialExtent(this.getSCInitialExtent());
      lobs.setSCNextExtent(this.getSCNextExtent());
      lobs.setSCMinExtents(this.getSCMinExtents());
      lobs.setSCMaxExtents(this.getSCMaxExtents());
      lobs.setSCPctIncrease(this.getSCPctIncrease());
      lobs.setSCBufferPool(this.getSCBufferPool());
      lobs.setSCFreeLists(this.getSCFreeLists());
      lobs.setSCFreelistGroups(this.getSCFreelistGroups());
      lobs.setComment(this.getComment());
      lobs.setLobStorageType(this.getLobStorageType());
      lobs.setCompression(this.getCompression());
      lobs.setCompressionType(this.getCompressionType());
      lobs.setDuplication(this.getDuplication());
      // The copy is marked as a real object even when it began as a newly created element.
      lobs.setRawObject(false);
    }
  }

  public void remove() {
    // Detaches from whichever owner is set, checking the list partition first, then the partition,
    // then the table. The owner setters keep at most one of these non-null.
    if (listPartition != null) {
      listPartition.removeObject(this);
    } else if (partition != null) {
      partition.removeObject(this);
    } else if (table != null) {
      table.removeObject(this);
    }
    super.remove();
  }

}
