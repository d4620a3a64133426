/*
 * Holds the Oracle storage settings of a unique key constraint: its state options (initially,
 * deferrable, enable, validate, rely), an exceptions table, an index segment, an existing index to
 * reuse and a global partition list for its index. Each setter checks its value and fires a
 * data-field change only when it stores a new value. When the backing key turns into a primary
 * key, changed moves the key from the storage design's unique set to its PK proxy set.
 * getPropertyWrapperList exposes the getter and setter pairs by name for a property dialog.
 * Subclasses supply the index sort and the using-index name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.UniqueOraclev10g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

abstract public class UniqueOracle extends IndexProxyOracle implements
		StorageObjectListener, ModelObjectSetListener {
	/**
	 * getInitiallyChoices returns this array itself, not a copy. The first entry is the default
	 * for the initially field.
	 */
	private static final String INITIALLY[] = { "IMMEDIATE", "DEFERRED" };

	private static List initiallyList = Arrays.asList(INITIALLY);

	private static Set initiallySet = null;

	public UniqueOracle(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
		// Runs after the superclass constructor. The storage design must be a StorageDesignOracle,
		// or the cast throws ClassCastException.
		initPartitions((StorageDesignOracle) storageDesign);
	}

	public UniqueOracle(Design design, String id, String longName,
			StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
		initPartitions((StorageDesignOracle) storageDesign);
	}

	public void changed(DesignObject object, ObjectChangeEvent event) {
		super.changed(object, event);
		// Only this event type moves the key. The proxy itself leaves the unique set, but the
		// changed object is what goes into the PK proxy set. The same event is then re-fired.
		if (event.isType(ObjectChangeEvent.KEY_CHANGED_TO_PK)) {
			((StorageDesignOracle) getStorageDesign()).getUniqueSet().remove(
					this);
			((StorageDesignOracle) getStorageDesign()).getPKProxySet().add(
					object);
			fireChangeNoDirty(event);
		}
	}

	public String getIDPrefix() {
		return "Unique";
	}

	public String getObjectTypeName() {
		return "Unique";
	}

	public static String[] getInitiallyChoices() {
		return INITIALLY;
	}

	/**
	 * The set is built on the first call and then shared by all instances. Matching is
	 * case-sensitive, so "deferred" is rejected, and null gives false.
	 */
	private boolean checkInitially(String value) {
		if (initiallySet == null) {
			initiallySet = new HashSet();
			initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
		}
		return initiallySet.contains(value);
	}

	private String initially = INITIALLY[0];

	private String deferrable = "NO";

	private String enable = "YES";

	private String validate = "YES";

	private String rely = "NO";

	/**
	 * A rejected value is dropped silently: the field keeps its old value and no change is fired.
	 */
	public void setInitially(String initially) {
		if (checkInitially(initially)) {
			this.initially = initially;
			fireDataFieldChange();
		}
	}

	public String getInitially() {
		return initially;
	}

	/**
	 * Values that ConstantsOracle.checkYesNo rejects leave the field unchanged and fire nothing.
	 * The other yes/no setters below follow the same rule.
	 */
	public void setDeferrable(String deferrable) {
		if (ConstantsOracle.checkYesNo(deferrable)) {
			this.deferrable = deferrable;
			fireDataFieldChange();
		}
	}

	public String getDeferrable() {
		return deferrable;
	}

	public void setEnable(String enable) {
		if (ConstantsOracle.checkYesNo(enable)) {
			this.enable = enable;
			fireDataFieldChange();
		}
	}

	public String getEnable() {
		return enable;
	}

	public void setValidate(String validate) {
		if (ConstantsOracle.checkYesNo(validate)) {
			this.validate = validate;
			fireDataFieldChange();

		}
	}

	public String getValidate() {
		return validate;
	}

	public void setRely(String rely) {
		if (ConstantsOracle.checkYesNo(rely)) {
			this.rely = rely;
			fireDataFieldChange();
		}
	}

	public String getRely() {
		return rely;
	}

	public abstract void setIndexSort(String indexSort) ;

	abstract public String getIndexSort() ;

	protected IndexGlobalPartitionsListOracle indexGlobalPartitionList = null;

	public IndexGlobalPartitionsListOracle getUsingIndexGlobalPL() {
		return indexGlobalPartitionList;
	}

	public void setUsingIndexGlobalPL(
			IndexGlobalPartitionsListOracle indexGlobalPartitionList) {
		// Partitions are cleared only when a different list replaces a non-null one. Example:
		// null→A keeps partitions; A→B clears them and then re-enables creation; A→null clears
		// them and leaves creation forbidden; A→A changes nothing.
		if (this.indexGlobalPartitionList != null
				&& this.indexGlobalPartitionList != indexGlobalPartitionList) {
			partitions.removeAll();
			partitions.setForbiddenCreateElement(true);
		}
		this.indexGlobalPartitionList = indexGlobalPartitionList;
		if (this.indexGlobalPartitionList != null) {
			partitions.setForbiddenCreateElement(false);
			partitions.setLogicalParent(indexGlobalPartitionList);
			// Once the new list is the logical parent, the design's index global partitions are
			// added to this key.
			addIGPFromDesign(((StorageDesignOracle)this.getStorageDesign()).getIndexGlobalPartitionSet());
		}

		fireDataFieldChange();
	}

	public IndexGlobalPartitionsListOracle getIndexGlobalPartitionsList() {
		return getUsingIndexGlobalPL();
	}

	public void setIndexGlobalPartitionsList(
			IndexGlobalPartitionsListOracle indexGlobalPartList) {
		setUsingIndexGlobalPL(indexGlobalPartList);
	}

	public SegmentOracle getIndexSegment() {
		return segment;
	}

	public void setIndexSegment(SegmentOracle indexSegment) {
		segment = indexSegment;
		fireDataFieldChange();
	}

	private TableProxyOracle exceptionsTable = null;

	public TableProxyOracle getExceptionsTable() {
		return exceptionsTable;
	}

	public void setExceptionsTable(TableProxyOracle exceptionsTable) {
		this.exceptionsTable = exceptionsTable;
		fireDataFieldChange();
	}

	public static List getInitiallyValues() {
		return initiallyList;
	}

	public abstract void setUsingIndex(String usingIndexName);

	public abstract String getUsingIndex();

	/**
	 * Drops the stored proxy when its index is gone or no longer in the table's key set.
	 * getExistingIndex calls this first, so a stale reference is never returned.
	 */
	private void removeNonExistingIndex() {
		if (existingIndexProxy != null) {
			Index existingIndex = existingIndexProxy.getIndex();
			if (existingIndex == null
					|| !getTable().getKeySet().contains(existingIndex)) {
				existingIndexProxy = null;
			}
		}
	}

	protected IndexProxyOracle existingIndexProxy = null;

	public IndexProxyOracle getExistingIndex() {
		removeNonExistingIndex();
		return existingIndexProxy;
	}

	public void setExistingIndex(IndexProxyOracle ippe) {
		this.existingIndexProxy =  ippe;
		fireDataFieldChange();
	}

	/**
	 * The new list points back to this key but is not attached. A caller must pass it to
	 * setUsingIndexGlobalPL to make it the list in use.
	 */
	public IndexGlobalPartitionsListOracle createIndexGlobalPL() {
		IndexGlobalPartitionsListOracle igpl = 
		(IndexGlobalPartitionsListOracle) ((StorageDesignOracle) getStorageDesign())
				.getIndexGlobalPartitionsListSet().createElement(null);
		igpl.setIndex(this);
		return igpl;
	}
	
	public void clearIndexGlobalPL() {
		// The local copy is needed because setUsingIndexGlobalPL(null) clears the field before the
		// old list is removed.
		IndexGlobalPartitionsListOracle indexGlobalPartitionList = this.indexGlobalPartitionList;
		if (indexGlobalPartitionList != null) {
			setUsingIndexGlobalPL(null);
			indexGlobalPartitionList.remove();
		}
	}
	
	public List getPropertyWrapperList() {
		// The list is built once and cached, so entries added here are fixed for the object's
		// lifetime.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Initially"),
							this, "getInitially", "setInitially",
							String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Deferrable"),
							this, "getDeferrable", "setDeferrable",
							String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Enable"),
							this, "getEnable", "setEnable", String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Validate"),
							this, "getValidate", "setValidate", String.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("FKPropertyDialogOraclev9i.Rely"),
					this, "getRely", "setRely", String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.UsingIndexL"),
							this, "getUsingIndex", "setUsingIndex",
							String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.ExceptionsTable"),
							this, "getExceptionsTable",
							"setExceptionsTable", TableProxyOracle.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.TableSpace"),
							this, "getTableSpace", "setTableSpace",
							TableSpaceOracle.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Logging"),
							this, "getLogging", "setLogging", String.class));
			propertyWrapperList
					.add(new PropertyWrapper(
							getPropertyDialogName("UniqueConstraintPropertyDialogOracle.Segment"),
							this, "getIndexSegment", "setIndexSegment",
							SegmentOracle.class));
			// Only the v10g subclass gets the Compress entry, which is typed as int rather than
			// String.
			if (this instanceof UniqueOraclev10g) {
				propertyWrapperList
						.add(new PropertyWrapper(
								getPropertyDialogName("IndexPropertyDialogOracle.Compress"),
								this, "getCompress", "setCompress", int.class));
			}
			
			propertyWrapperList
			.add(new PropertyWrapper(
					getPropertyDialogName("UniqueConstraintPropertyDialogOracle.IndexSort"),
					this, "getIndexSort", "setIndexSort",
					String.class));
			propertyWrapperList
			.add(new PropertyWrapper(
					getPropertyDialogName("UniqueConstraintPropertyDialogOracle.ComputeStatistics"),
					this, "getComputeStatistics", "setComputeStatistics",
					String.class));
		}
		return propertyWrapperList;
	}

	/**
	 * This is the fallback name, used only when no existing index proxy resolves.
	 */
	private String existingIndexName = "";

	public String getExistingIndexName() {
		IndexProxy ip = getExistingIndex();
		if (ip != null) {
			return ip.getName();
		} else {
			return existingIndexName;
		}
	}

	public void setExistingIndexName(String existingIndexName) {
		// A null name is stored as "" and skips the lookup. If no proxy matches, the old existing
		// index stays set, and getExistingIndexName keeps returning that proxy's name instead of
		// this string.
		this.existingIndexName = existingIndexName == null? "": existingIndexName;
		if (existingIndexName != null) {
			String tableName = getTableName();
			IndexProxy ip = getStorageDesign().getIndexProxySet().getByNameAndTableName(
					existingIndexName, tableName);
			if (ip != null) {
				setExistingIndex((IndexProxyOracle)ip);
			}
		}
	}

	/**
	 * With this class's getObjectTypeName, the result is "UniqueUK".
	 */
	@Override
	public String getExtendedObjectTypeName() {
		String suffix = "UK";
		return getObjectTypeName() + suffix;
	}

	@Override
	public TableSpaceOracle getTableSpace() {
		// When not backed by an Index this reports no tablespace.
		if (getIndex() == null) {
			return null;
		}
		return super.getTableSpace();
	}
}
