/*
 * Stores the Oracle v9i storage options of one relational column: LOB and XMLType settings,
 * storage clause extents and pools, old-version handling and nested-table details. Enumerated
 * options are validated against fixed choice arrays through lazily built static sets. Values that
 * pass are stored and fire a data field change; rejected values are dropped silently. Numeric
 * storage-clause setters either store their input directly or ignore values below a bound. copy
 * transfers naming, constraint and comment settings onto the matching column proxy of another
 * storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;

public class ColumnProxyOraclev9i extends ColumnProxyOracle {

	// •	CLOB
	// •	OBJECT RELATIONAL
	public static final String CLOB = "CLOB";
	public static final String OBJECT_RELATIONAL = "OBJECT RELATIONAL";
	public static final String UNLIMITED = "UNLIMITED";

	/**
	 * The first entry, CLOB, is the default for storeAs, and checkStoreAs builds storeAsSet from
	 * this array.
	 */
	private static final String[] STORE_AS_CHOICES = new String[] { CLOB,
			OBJECT_RELATIONAL };

	/**
	 * Each static set here starts as null, is filled from its choice array on the first check
	 * call, and is then shared by all proxies.
	 */
	private static Set storeAsSet = null;

	private static final String[] STORAGE_IN_ROW_CHOICES = new String[] { "ENABLE",
			"DISABLE" };

	private static Set storageInRowSet = null;

	// •	CACHE
	// •	NOCACHE
	// •	CACHE READS
	private static final String[] CACHE_CHOICES = new String[] { "CACHE", "NOCACHE",
			"CACHE READS" };

	private static Set cacheSet = null;

	/**
	 * These two arrays begin with an empty string, so a blank choice is offered; nothing in this
	 * class validates values against them.
	 */
	private static final String[] SUBSTITUTABLE_CHOICES = new String[] { "", "YES",
			"NO", "ONLY FOR TYPE" };
	private static final String[] RETURN_AS_CHOICES = new String[] { "", "VALUE",
			"LOCATOR" };

	private static final String[] OLD_VERSIONS = new String[] { "RETENTION",
			"PCT_VERSION" };

	private static final String[] SC_BUFFER_POOL = new String[] { "DEFAULT",
			"RECYCLE", "KEEP" };

	/**
	 * Starts as CLOB, the first store-as choice.
	 */
	protected String storeAs = STORE_AS_CHOICES[0];

	protected String lobSegmentName = "";

	protected String xmlSchemaUrl = "";

	protected String xmlSchemaElement = "";

	protected TableSpaceOraclev9i tablespace;

	/**
	 * Defaults to ENABLE. Below it, cache defaults to NOCACHE, the second cache choice, and
	 * logging to empty, meaning neither yes nor no is set.
	 */
	protected String storageInRow = STORAGE_IN_ROW_CHOICES[0];
	protected String logging = "";
	protected String cache = CACHE_CHOICES[1];
	protected int chunk = 0;

	protected int pctVersion = 0;

	/**
	 * Storage clause defaults: both extent sizes start at 0. Min extents, free lists and freelist
	 * groups start at 1, which their setters also keep as the lower bound.
	 */
	protected long scInitialExtent = 0;
	protected long scNextExtent = 0;
	protected int scMinExtents = 1;
	/**
	 * Held as text so it can be either a positive count such as "20" or the UNLIMITED keyword,
	 * which is its default.
	 */
	protected String scMaxExtents = UNLIMITED;
	protected int scPctIncrease = 0;
	protected static Set scBufferPoolSet = null;
	protected String scBufferPool = SC_BUFFER_POOL[0];
	protected int scFreeLists = 1;
	protected int scFreelistGroups = 1;

	/**
	 * Starts as RETENTION; setOldVersions accepts only RETENTION or PCT_VERSION.
	 */
	protected String oldVersions = OLD_VERSIONS[0];
	protected static Set oldVersionSet = null;
	/**
	 * Has no start value, so it is 0 until set.
	 */
	protected int freepools;

	protected String ntStorageTable = "";
	protected String ntReturn = "";
	protected String lobSegname = "";
	protected String additionalNTS = "";

	protected String elementType = "";
	protected String subtitutable = "";

	public ColumnProxyOraclev9i(Column column, StorageDesign storage) {
		super(column, storage);

	}

	public ColumnProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	@Override
	public void showPropertyDialog() {
	}

	public static String[] getStoreAsValues() {
		return STORE_AS_CHOICES;
	}

	/**
	 * Membership is case-sensitive, so "clob" is rejected while "CLOB" passes.
	 */
	protected boolean checkStoreAs(String choice) {
		if (storeAsSet == null) {
			storeAsSet = new HashSet();
			storeAsSet.addAll(Arrays.asList(getStoreAsValues()));
		}
		return storeAsSet.contains(choice);
	}

	public static String[] getStorageInRowValues() {
		return STORAGE_IN_ROW_CHOICES;
	}

	protected boolean checkStorageInRow(String choice) {
		if (storageInRowSet == null) {
			storageInRowSet = new HashSet();
			storageInRowSet.addAll(Arrays.asList(getStorageInRowValues()));
		}
		return storageInRowSet.contains(choice);
	}

	public static String[] getCacheValues() {
		return CACHE_CHOICES;
	}

	protected boolean checkCache(String choice) {
		if (cacheSet == null) {
			cacheSet = new HashSet();
			cacheSet.addAll(Arrays.asList(getCacheValues()));
		}
		return cacheSet.contains(choice);
	}

	public int getChunk() {
		return chunk;
	}

	/**
	 * Chunk, pctVersion, the extent sizes, pctIncrease and freepools are stored unchecked and
	 * without firing a data field change.
	 */
	public void setChunk(int chunk) {
		this.chunk = chunk;
	}

	public int getPCTVersion() {
		return pctVersion;
	}

	public void setPCTVersion(int pctVersion) {
		this.pctVersion = pctVersion;
	}

	public long getSCInitialExtent() {
		return scInitialExtent;
	}

	public void setSCInitialExtent(long scInitialExtent) {
		this.scInitialExtent = scInitialExtent;
	}

	public long getSCNextExtent() {
		return scNextExtent;
	}

	public void setSCNextExtent(long scNextExtent) {
		this.scNextExtent = scNextExtent;
	}

	public int getSCMinExtents() {
		return scMinExtents;
	}

	/**
	 * Values below 1 are ignored; for example, setSCMinExtents(0) keeps the previous count. No
	 * change is fired either way.
	 */
	public void setSCMinExtents(int min) {
		if (min >= 1) {
			scMinExtents = min;
		}
	}

	public String getSCMaxExtents() {
		return scMaxExtents;
	}

	/**
	 * The text is parsed only to test it. "10" is stored as "10". "0" and "-5" become UNLIMITED.
	 * "abc", null and "99999999999" also become UNLIMITED, because parseInt throws
	 * NumberFormatException for non-numeric text, null and values beyond int range.
	 */
	public void setSCMaxExtents(String scMaxExtents) {
		try {
			Integer temp = Integer.parseInt(scMaxExtents);
			if (temp.intValue() > 0) {
				this.scMaxExtents = scMaxExtents;
			} else {
				this.scMaxExtents = UNLIMITED;
			}
		} catch (java.lang.NumberFormatException E) {
			this.scMaxExtents = UNLIMITED;
		}
	}

	public int getSCPctIncrease() {
		return scPctIncrease;
	}

	public void setSCPctIncrease(int pctIncrease) {
		scPctIncrease = pctIncrease;
	}

	public static String[] getSCBufferPoolValues() {
		return SC_BUFFER_POOL;
	}

	protected boolean checkSCBufferPoolValue(String poolValue) {
		if (scBufferPoolSet == null) {
			scBufferPoolSet = new HashSet();
			scBufferPoolSet.addAll(Arrays.asList(getSCBufferPoolValues()));
		}
		return scBufferPoolSet.contains(poolValue);
	}

	/**
	 * Unknown pool names, including lowercase ones such as "keep", are ignored without firing a
	 * change.
	 */
	public void setSCBufferPool(String value) {
		if (checkSCBufferPoolValue(value)) {
			scBufferPool = value;
			fireDataFieldChange();
		}
	}

	public String getSCBufferPool() {
		return scBufferPool;
	}

	public int getSCFreeLists() {
		return scFreeLists;
	}

	/**
	 * Uses the same lower bound of 1 as the min-extents setter: 0 or a negative count leaves the
	 * value unchanged.
	 */
	public void setSCFreeLists(int scFreeLists) {
		if (scFreeLists >= 1) {
			this.scFreeLists = scFreeLists;
		}
	}

	public int getSCFreelistGroups() {
		return scFreelistGroups;
	}

	public void setSCFreelistGroups(int scFreelstGroups) {
		if (scFreelstGroups >= 1) {
			scFreelistGroups = scFreelstGroups;
		}
	}

	public static String[] getOldVersionChoices() {
		return OLD_VERSIONS;
	}

	protected boolean checkOldVersion(String choice) {
		if (oldVersionSet == null) {
			oldVersionSet = new HashSet();
			oldVersionSet.addAll(Arrays.asList(getOldVersionChoices()));
		}
		return oldVersionSet.contains(choice);

	}

	public String getOldVersions() {
		return oldVersions;
	}

	public void setOldVersions(String oldVersions) {
		if (checkOldVersion(oldVersions)) {
			this.oldVersions = oldVersions;
			fireDataFieldChange();
		}
	}

	public int getFreepools() {
		return freepools;
	}

	public void setFreepools(int freepools) {
		this.freepools = freepools;
	}

	public String getCache() {
		return cache;
	}

	/**
	 * Exposes the cache setting only for columns whose data type prints as XMLTYPE and returns
	 * null for every other type, while getCache always returns the stored value.
	 */
	public String getCacheValue() {
		Datatype dt = getDataType();
		if (dt.toString().equals("XMLTYPE")) {
			return this.cache;
		} else {
			return null;
		}
	}

	public void setCache(String cache) {
		if (checkCache(cache)) {
			this.cache = cache;
			fireDataFieldChange();
		}
	}

	public String getLobSegmentName() {
		return lobSegmentName;
	}

	public void setLobSegmentName(String lobSegmentName) {
		this.lobSegmentName = lobSegmentName;
	}

	public String getLogging() {
		return logging;
	}

	/**
	 * Stores a value only when it differs from the current one and is either accepted by
	 * ConstantsOracle.checkYesNo or empty. With the default "", calling setLogging("") changes
	 * nothing and fires nothing.
	 */
	public void setLogging(String logging) {
		if (!this.logging.equals(logging)
				&& (ConstantsOracle.checkYesNo(logging) || "".equals(logging))) {
			this.logging = logging;
			fireDataFieldChange();
		}
	}

	public String getStoreAs() {
		return storeAs;
	}

	public void setStoreAs(String storeAs) {
		if (checkStoreAs(storeAs)) {
			this.storeAs = storeAs;
			fireDataFieldChange();
		}
	}

	public String getXmlSchemaElement() {
		return xmlSchemaElement;
	}

	/**
	 * Unlike the checked setters, any string is stored and a change is fired, even when the value
	 * is unchanged.
	 */
	public void setXmlSchemaElement(String xmlSchemaElement) {
		this.xmlSchemaElement = xmlSchemaElement;
		fireDataFieldChange();
	}

	public String getXmlSchemaUrl() {
		return xmlSchemaUrl;
	}

	public void setXmlSchemaUrl(String xmlSchemaUrl) {
		this.xmlSchemaUrl = xmlSchemaUrl;
		fireDataFieldChange();
	}

	public String getStorageInRow() {
		return storageInRow;
	}

	public void setStorageInRow(String storageInRow) {
		if (checkStorageInRow(storageInRow)) {
			this.storageInRow = storageInRow;
			fireDataFieldChange();
		}
	}

	public TableSpaceOraclev9i getTablespace() {
		return tablespace;
	}

	/**
	 * A null tablespace is accepted and still fires a change.
	 */
	public void setTablespace(TableSpaceOraclev9i tablespace) {
		this.tablespace = tablespace;
		fireDataFieldChange();
	}

	public static String[] getSubstitutableValues() {
		return SUBSTITUTABLE_CHOICES;
	}

	public static String[] getReturnAsValues() {
		return RETURN_AS_CHOICES;
	}

	/**
	 * The nested-table, element-type and substitutable fields below are plain holders with no
	 * validation and no change event.
	 */
	public String getAdditionalNTS() {
		return additionalNTS;
	}

	public void setAdditionalNTS(String additionalNTS) {
		this.additionalNTS = additionalNTS;
	}

	public String getLobSegname() {
		return lobSegname;
	}

	public void setLobSegname(String lobSegname) {
		this.lobSegname = lobSegname;
	}

	public String getNtReturn() {
		return ntReturn;
	}

	public void setNtReturn(String ntReturn) {
		this.ntReturn = ntReturn;
	}

	public String getNtStorageTable() {
		return ntStorageTable;
	}

	public void setNtStorageTable(String ntStorageTable) {
		this.ntStorageTable = ntStorageTable;
	}

	public String getElementType() {
		return elementType;
	}

	public void setElementType(String elementType) {
		this.elementType = elementType;
	}

	public String getSubtitutable() {
		return subtitutable;
	}

	public void setSubtitutable(String subtitutable) {
		this.subtitutable = subtitutable;
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		// Finds the counterpart column by name in the target's physical design, then its proxy by
		// that column's object ID; when no such column exists, the proxy stays null.
		RelationalDesign design = targetDesign.getPhysicalDesign();
		Column targetColumn = (Column) design.getColumnSet().getByName(
				getObject().getName());
		ColumnProxyOraclev9i targetColumnProxy = null;
		StorageObject stObject = targetColumn == null ? null : targetDesign.getColumnProxySet().getProxy(
				targetColumn.getObjectID());
		// Only an existing proxy is updated, and only when this proxy is not raw. A raw source, or
		// a column unknown to the target, leads to nothing being copied or created.
		if (stObject != null && !isRawObject()) {
			targetColumnProxy = (ColumnProxyOraclev9i) stObject;
		}
		if (targetColumnProxy != null) {
			// The target proxy takes over this proxy's object ID as well as its name.
			targetColumnProxy.setObjectID(getObjectID());
			targetColumnProxy.setName(getName());
			targetColumnProxy.setDefaultValue(getDefaultValue());
			targetColumnProxy.setSubtitutable(getSubtitutable());
			targetColumnProxy.setAutoIncrementDDL(getAutoIncrementDDL());
			targetColumnProxy.setAutoIncrementUser(getAutoIncrementUser());
			targetColumnProxy.setInitially(getInitially());
			targetColumnProxy.setDeferrable(getDeferrable());
			targetColumnProxy.setEnable(getEnable());
			targetColumnProxy.setValidate(getValidate());
			targetColumnProxy.setNncName(getNncName());
			targetColumnProxy
					.setNotNullConstraintNameChanged(isNotNullConstraintNameChanged());
			targetColumnProxy.setNncDeferrable(getNncDeferrable());
			targetColumnProxy.setNncEnable(getNncEnable());
			targetColumnProxy.setNncExceptionsTable(getNncExceptionsTable());
			targetColumnProxy.setNncInitially(getNncInitially());
			targetColumnProxy.setNncRely(getNncRely());
			targetColumnProxy.setNncValidate(getNncValidate());
			// The exceptions table is matched by its table's object ID. When the target has no
			// proxy for it, one is created from the same table, given the source proxy's name and
			// marked raw.
			if (getExceptionsTable() != null) {
				TableProxyOraclev9i targetNngExcTable = (TableProxyOraclev9i) targetDesign
						.getTableProxySet().getProxy(
								getExceptionsTable().getObject().getObjectID());
				if (targetNngExcTable == null) {
					// This cast requires the target's table proxy set to be a
					// TableProxySetOraclev9i.
					targetNngExcTable = (TableProxyOraclev9i) ((TableProxySetOraclev9i) targetDesign
							.getTableProxySet())
							.createProxy(getExceptionsTable().getObject());
					targetNngExcTable.setName(getExceptionsTable().getName());
					targetNngExcTable.setRawObject(true);
					targetColumnProxy.setExceptionsTable(targetNngExcTable);
				} else {
					targetColumnProxy.setExceptionsTable(targetNngExcTable);
				}
			}
			targetColumnProxy.setComment(getComment());
			targetColumnProxy.setCommentChanged(isCommentChanged());
			targetColumnProxy.setCommentInRDBMS(getCommentInRDBMS());
			targetColumnProxy.setCommentInRDBMSChanged(isCommentInRDBMSChanged());
			// Whatever its previous state, the target ends with its raw flag cleared.
			targetColumnProxy.setRawObject(false);
		}
	}
}
