/*
 * Keeps the Oracle storage options of an index proxy and, in a child collection, the design's
 * global partitions that belong to the partition list the index is bound to. Both constructors
 * build that collection and subscribe to the design's global partition set. Set events make the
 * proxy a listener on each partition, and the partition's own change events then decide, by
 * comparing its list with the bound one, whether it joins or leaves the collection. Binding a list
 * or choosing global range partitioning allows new elements in the collection; any other
 * partitioning empties it.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * Oracle proxy of an index (and, through its subclasses, of a primary key or unique key): its
 * user, tablespace, storage template, the index options, and its partitioning. The global
 * partitions of a globally partitioned index are its tree child.
 */
public class IndexProxyOracle extends IndexProxy implements OwnedObjectOracle, StorageObjectListener,
		ModelObjectSetListener, PropertiesPropagator {

	/**
	 * Index 0 is the default, and index 2 is the only value that keeps global partitions.
	 */
	public static final String[] PARTITIONED = { "NON_PARTITIONED", "LOCAL", "GLOBAL BY RANGE" };
	public static final String REVERSE = "REVERSE";
	/**
	 * The empty string at index 3 is the default.
	 */
	public static final String[] SORTED_ROWS = { "SORT", "NOSORT", REVERSE, "" };

	/**
	 * Created once by initPartitions; getChild, getGlobalPartitions and all the partition handling
	 * work on this same instance.
	 */
	protected StorageObjectCollection partitions;
	/**
	 * Built lazily by getPropertyWrapperList and then reused.
	 */
	protected List propertyWrapperList;
	protected SegmentOracle segment;
	protected String partitioned = PARTITIONED[0];
	protected IndexGlobalPartitionsListOracle indexGlobalPartList;

	private UserOracle user;
	private TableSpaceOracle tableSpace;
	private String logging = "";
	private int compress = 0;
	private String parallel = "NO";
	private String degree = "";
	private String sortedRows = SORTED_ROWS[3];
	private String computeStatistics = "NO";
	private String online = "NO";
	private boolean bitmapIndex = false;
	private String indexType = "";
	private String indexDomainParameters = "";
	private BitmapJoinIndexOracle bitmapJoinIndex;

	public IndexProxyOracle(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
		// Both constructors end here, so every proxy starts with its partition collection and a
		// listener on the design's global partition set; a storage design that is not a
		// StorageDesignOracle fails the cast.
		initPartitions((StorageDesignOracle) storageDesign);
	}

	public IndexProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
		initPartitions((StorageDesignOracle) storageDesign);
	}

	/**
	 * Makes the collection of global partitions and follows the design's global partitions.
	 */
	protected void initPartitions(StorageDesignOracle storageDesign) {
		// The null check keeps an existing collection, and its contents, if this runs again.
		if (partitions == null) {
			partitions = new StorageObjectCollection(storageDesign.getIndexGlobalPartitionSet());
			partitions.setParent(this);
			partitions.setName("Partitions");
			partitions.setSetMethod("setIndexGlobalPartList");
			partitions.setClassForParent(IndexGlobalPartitionsListOracle.class);
			// Creation stays blocked until the index is bound to a partition list or set to GLOBAL
			// BY RANGE.
			partitions.setForbiddenCreateElement(true);
		}
		// Registered on every call, outside the null check, so the proxy hears of partitions added
		// to or removed from the design.
		storageDesign.getIndexGlobalPartitionSet().addSetListener(this);
	}

	/**
	 * Adopts the global partitions of the set that belong to this index's partition list.
	 */
	public void addIGPFromDesign(IndexGlobalPartitionSetOracle set) {
		// Example: bound to list L, partitions P1 on L, P2 on M and P3 on no list leave only P1 in
		// the collection; P2 and P3 are taken out if they were there.
		for (Iterator it = set.iterator(); it.hasNext();) {
			IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) it.next();
			// Every partition, matching or not, gets this proxy as a listener, so a later change
			// of its list reaches changed(StorageObject, ObjectChangeEvent).
			igp.addObjectListener(this);
			// The null check keeps partitions without a list out while this index itself is
			// unbound.
			if (igp.getIndexGlobalPartList() != null && igp.getIndexGlobalPartList() == indexGlobalPartList) {
				igp.setParent(partitions);
				partitions.add(igp);
			} else {
				partitions.justRemove(igp);
			}
		}
	}

	/**
	 * A global partition that moved to or from this index's partition list.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		// Decides by the event's affected object, not by the object that fired it, using the same
		// rule as addIGPFromDesign.
		if (event.getAffected() instanceof IndexGlobalPartitionOracle) {
			IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
			if (igp.getIndexGlobalPartList() != null && igp.getIndexGlobalPartList() == indexGlobalPartList) {
				igp.setParent(partitions);
				partitions.add(igp);
			} else {
				partitions.justRemove(igp);
			}
		}
	}

	/**
	 * A global partition added to (type 1) or removed from (type 0) the design.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		if (!(event.getAffected() instanceof IndexGlobalPartitionOracle)) {
			return;
		}
		IndexGlobalPartitionOracle igp = (IndexGlobalPartitionOracle) event.getAffected();
		// A new partition goes through the object-change handler, with the shared ELEMENT_ADDED
		// event's affected object set for the call and cleared afterwards; it joins only if it
		// already names this index's list.
		if (event.isType(1)) {
			igp.addObjectListener(this);
			ObjectChangeEvent.ELEMENT_ADDED.setAffected(igp);
			changed(igp, ObjectChangeEvent.ELEMENT_ADDED);
			ObjectChangeEvent.ELEMENT_ADDED.setAffected(null);
		} else if (event.isType(0)) {
			// For a partition removed from the design, it is dropped from the collection and no
			// longer listened to; events of other types are ignored.
			partitions.justRemove(igp);
			igp.removeObjectListener(this);
		}
	}

	public StorageObjectCollection getGlobalPartitions() {
		return partitions;
	}

	public IndexGlobalPartitionsListOracle getIndexGlobalPartitionsList() {
		return indexGlobalPartList;
	}

	/**
	 * Binds the index to a partition list (global range partitioning); its partitions follow.
	 */
	public void setIndexGlobalPartitionsList(IndexGlobalPartitionsListOracle list) {
		// Moving from one list to another first empties the collection and blocks creation;
		// setting the same list again skips this and only rescans.
		if (indexGlobalPartList != null && indexGlobalPartList != list) {
			partitions.removeAll();
			partitions.setForbiddenCreateElement(true);
		}
		indexGlobalPartList = list;
		// With null the index stays unbound: the collection is empty and blocked if an earlier
		// list was replaced, or untouched if none was bound.
		if (list != null) {
			list.setIndex(this);
			partitions.setForbiddenCreateElement(false);
			partitions.setLogicalParent(list);
			// The scan runs only after indexGlobalPartList holds the new list, since partitions
			// are matched against that field.
			addIGPFromDesign(((StorageDesignOracle) getStorageDesign()).getIndexGlobalPartitionSet());
		}
		fireDataFieldChange();
	}

	/**
	 * One of PARTITIONED; partitions are kept only for a global range partitioned index.
	 */
	public String getIndexPartitioned() {
		return partitioned;
	}

	public void setIndexPartitioned(String value) {
		// Values outside PARTITIONED are ignored and fire nothing.
		if (Arrays.asList(PARTITIONED).contains(value)) {
			partitioned = value;
			boolean global = PARTITIONED[2].equals(value);
			// Example: LOCAL blocks creation and empties the collection, while GLOBAL BY RANGE
			// allows creation and keeps the partitions; the bound partition list is left unchanged
			// in both cases.
			partitions.setForbiddenCreateElement(!global);
			if (!global) {
				partitions.removeAll();
			}
			fireDataFieldChange();
		}
	}

	public int getNumberOfChildren() {
		// Always exactly one child, the partitions collection, even when it is empty; isLeaf
		// agrees.
		return 1;
	}

	public ModelObject getChild(int index) {
		return index == 0 ? partitions : null;
	}

	public int getIndexForChild(ModelObject child) {
		return child == partitions ? 0 : -1;
	}

	public int getIndexForChild(Object child) {
		return child == partitions ? 0 : -1;
	}

	public boolean isLeaf() {
		return false;
	}

	// owner and storage

	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		fireDataFieldChange();
	}

	public SchemaObject getSchemaObject() {
		// Null when no user is set.
		return user != null ? user.getSchemaObject() : null;
	}

	public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		this.tableSpace = tableSpace;
		fireDataFieldChange();
	}

	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}

	public String getLogging() {
		return logging;
	}

	public void setLogging(String logging) {
		// Null is stored as an empty string, so getLogging never returns null.
		this.logging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	// index options

	/**
	 * The number of prefix columns compressed; 0 for none.
	 */
	public int getCompress() {
		return compress;
	}

	public void setCompress(int compress) {
		this.compress = compress;
		fireDataFieldChange();
	}

	public String getParallel() {
		return parallel;
	}

	public void setParallel(String parallel) {
		this.parallel = parallel;
		fireDataFieldChange();
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
		fireDataFieldChange();
	}

	/**
	 * SORT, NOSORT, REVERSE or "".
	 */
	public String getSortedRows() {
		return sortedRows;
	}

	public void setSortedRows(String sortedRows) {
		// Only values of SORTED_ROWS are stored; anything else, null included, keeps the old value
		// and fires nothing.
		if (Arrays.asList(SORTED_ROWS).contains(sortedRows)) {
			this.sortedRows = sortedRows;
			fireDataFieldChange();
		}
	}

	public String getComputeStatistics() {
		return computeStatistics;
	}

	public void setComputeStatistics(String value) {
		// Values that ConstantsOracle.checkYesNo rejects are dropped without an event; setOnline
		// works the same way.
		if (ConstantsOracle.checkYesNo(value)) {
			computeStatistics = value;
			fireDataFieldChange();
		}
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			online = value;
			fireDataFieldChange();
		}
	}

	public boolean isBitmapIndex() {
		return bitmapIndex;
	}

	/**
	 * Same value as isBitmapIndex, under a get name.
	 */
	public boolean getBitmapIndex() {
		return bitmapIndex;
	}

	public void setBitmapIndex(boolean bitmapIndex) {
		this.bitmapIndex = bitmapIndex;
		fireDataFieldChange();
	}

	/**
	 * The index type (owner.name) of a domain index, "" for others.
	 */
	public String getIndexType() {
		return indexType;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType == null ? "" : indexType;
		fireDataFieldChange();
	}

	public String getIndexDomainParameters() {
		return indexDomainParameters;
	}

	public void setIndexDomainParameters(String parameters) {
		this.indexDomainParameters = parameters == null ? "" : parameters;
		fireDataFieldChange();
	}

	/**
	 * The bitmap join index this index was read as, if any.
	 */
	public BitmapJoinIndexOracle getBitmapJoinIndex() {
		return bitmapJoinIndex;
	}

	public void setBitmapJoinIndex(BitmapJoinIndexOracle bitmapJoinIndex) {
		// Unlike the other setters, this one fires no change event and does not mark the object
		// dirty.
		this.bitmapJoinIndex = bitmapJoinIndex;
	}

	/**
	 * Index, or Bitmap Index.
	 */
	public String getExtendedObjectTypeName() {
		// Example: with the type name Index this yields Bitmap Index.
		return bitmapIndex ? "Bitmap " + getObjectTypeName() : getObjectTypeName();
	}

	// properties

	/**
	 * A dialog label without its trailing colon.
	 */
	public String getPropertyDialogName(String messageKey) {
		String text = Messages.getString(messageKey);
		// Example: a label "Tablespace:" becomes "Tablespace", and the trim also removes a space
		// left before the colon; text without a trailing colon is returned unchanged.
		return text.endsWith(":") ? text.substring(0, text.length() - 1).trim() : text;
	}

	public List getPropertyWrapperList() {
		// Built on the first call and cached, so the message labels are looked up once and later
		// calls return the same list.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			// Each wrapper pairs a label with this object, the names of a getter and a setter
			// declared in this class, and the value type.
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.TableSpace"), this,
					"getTableSpace", "setTableSpace", TableSpaceOracle.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Logging"), this,
					"getLogging", "setLogging", String.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Segment"), this,
					"getSegment", "setSegment", SegmentOracle.class));
			// int.class matches the primitive parameter of setCompress.
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("IndexPropertyDialogOracle.Compress"), this,
					"getCompress", "setCompress", int.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.ComputeStatistics"), this,
					"getComputeStatistics", "setComputeStatistics", String.class));
		}
		return propertyWrapperList;
	}
}
