/*
 * Models one partition that owns three child collections: hash subpartitions, list subpartitions
 * and LOB storages, each built over the matching design-wide set. The constructor makes the
 * partition a listener on those three sets. When an element is added to a set (event type 1), the
 * partition also listens to that element, and changed(StorageObject, ObjectChangeEvent) adds or
 * drops it depending on whether its back-reference points at this partition. Removals renumber the
 * remaining subpartitions 1..n. setParent derives the repository owner from the collection holding
 * the partition. Property setters store the value, turn null strings into "", and fire a
 * data-field change.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;

/**
 * A range partition of a partitioned table (or snapshot): its upper bound (VALUES LESS THAN), its
 * position, its physical properties, and its hash or list subpartitions and LOB storages, which
 * join it through their setSubPartitionOf / setPartition. It is stored with the object holding
 * it.
 */
public abstract class PartitionOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener,
		StorageObjectListener {

	/**
	 * Returned by getObjectTypeName.
	 */
	public static final String TYPE_NAME = "Partition";

	/**
	 * The list this partition belongs to; setPartitionList adds the partition to that list's
	 * table, and remove takes it out again.
	 */
	protected PartitionListOracle partitionList;
	protected StorageObjectCollection partitions;
	protected StorageObjectCollection listPartitions;
	protected StorageObjectCollection lobs;
	/**
	 * Never null: setValueList stores "" for null.
	 */
	private String valueList = "";
	/**
	 * One-based place in the holding collection; setPosition moves the partition only for values
	 * from 1 to the collection size.
	 */
	private int position = 0;
	private TableSpaceOracle tableSpace;
	private String logging = "";
	private SegmentOracle segment;
	private String dataSegmentCompression = "";
	private String iotCompress = "";
	private SegmentOracle iotOverflowSegment;
	private int subPartitionsQuantity = 0;
	/**
	 * Tablespace IDs, written by getSubPartitionsTableSpaces as "A, B" and read back by
	 * recreateSubPartitionsTSSet.
	 */
	private final InlineList subPartTSSet = new InlineList();

	public PartitionOracle(StorageDesign storageDesign) {
		setStorageDesign(storageDesign);
		StorageDesignOracle sd = (StorageDesignOracle) storageDesign;
		// Both subpartition collections start with element creation forbidden;
		// enableSubPartitionsByHash or enableSubPartitionsByList lifts the flag for one of them.
		partitions = subpartitions(new StorageObjectCollection(sd.getHashPartitionSet()), "Hash Subpartitions");
		listPartitions = subpartitions(new StorageObjectCollection(sd.getListStorageTemplatePartitionSet()),
				"List Subpartitions");
		lobs = new StorageObjectCollection(sd.getLobStorageSet());
		lobs.setParent(this);
		lobs.setName(Messages.getString("PartitionOracle.LobStorages"));
		lobs.setClassForParent(PartitionOracle.class);
		// LOB storages point back through setPartition, which matches the getPartition() == this
		// test in changed().
		lobs.setSetMethod("setPartition");
		// These listeners feed changed(ModelObjectSet, ModelObjectSetEvent), which keeps the three
		// collections in step with the design sets.
		sd.getHashPartitionSet().addSetListener(this);
		sd.getListStorageTemplatePartitionSet().addSetListener(this);
		sd.getLobStorageSet().addSetListener(this);
	}

	/**
	 * Configures a subpartition collection whose members point back through setSubPartitionOf;
	 * changed() tests getSubPartitionOf() == this for the same link.
	 */
	private StorageObjectCollection subpartitions(StorageObjectCollection c, String name) {
		c.setParent(this);
		c.setName(name);
		c.setClassForParent(AbstractStorageObjectOracle.class);
		c.setSetMethod("setSubPartitionOf");
		c.setForbiddenCreateElement(true);
		return c;
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "P";
	}

	public boolean isTopLevelObject() {
		return false;
	}

	// partition list

	public PartitionListOracle getPartitionList() {
		return partitionList;
	}

	public void setPartitionList(PartitionListOracle partitionList) {
		// Compared by identity; nothing happens and no event fires when the same list is set
		// again.
		if (this.partitionList != partitionList) {
			this.partitionList = partitionList;
			if (partitionList != null && partitionList.getTable() != null) {
				partitionList.getTable().addObject(this);
			}
			fireDataFieldChange();
		}
	}

	/**
	 * The upper bound of the partition (VALUES LESS THAN).
	 */
	public String getValueList() {
		return valueList;
	}

	public void setValueList(String valueList) {
		this.valueList = valueList == null ? "" : valueList;
		fireDataFieldChange();
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Also moves the partition to that position (1 for the first) in the collection holding it.
	 */
	public void setPosition(int position) {
		// Example: setPosition(3) on a collection of 5 whose index 2 holds another element moves
		// this partition to index 2; 0, a negative value or 6 only stores the number.
		if (this.position != position) {
			this.position = position;
			if (position > 0 && getParent() instanceof StorageObjectCollection) {
				StorageObjectCollection parent = (StorageObjectCollection) getParent();
				if (position <= parent.size() && parent.getChild(position - 1) != this) {
					parent.moveElementToIndex(this, position - 1);
				}
			}
			fireDataFieldChange();
		}
	}

	/**
	 * Numbers the partitions of a collection 1..n in their order.
	 */
	public void adjustSubpartitionPositions(StorageObjectCollection collection) {
		// Example: after the second of three subpartitions is removed, the remaining two are given
		// positions 1 and 2; elements of other types are skipped.
		for (int i = 0; i < collection.size(); i++) {
			Object part = collection.getElement(i);
			if (part instanceof PartitionOracle) {
				((PartitionOracle) part).setPosition(i + 1);
			} else if (part instanceof HashPartitionOracle) {
				((HashPartitionOracle) part).setPosition(i + 1);
			} else if (part instanceof ListStorageTemplatePartitionOracle) {
				((ListStorageTemplatePartitionOracle) part).setPosition(i + 1);
			}
		}
	}

	// physical properties

	public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		this.tableSpace = tableSpace;
		fireDataFieldChange();
	}

	public String getLogging() {
		return logging;
	}

	public void setLogging(String logging) {
		this.logging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}

	/**
	 * YES, NO or "".
	 */
	public String getDataSegmentCompression() {
		return dataSegmentCompression;
	}

	public void setDataSegmentCompression(String value) {
		// Values that are neither YES/NO (per checkYesNo) nor "" leave the field unchanged and
		// fire no event.
		if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
			dataSegmentCompression = value;
			fireDataFieldChange();
		}
	}

	public String getIOTCompress() {
		return iotCompress;
	}

	public void setIOTCompress(String value) {
		this.iotCompress = value == null ? "" : value;
		fireDataFieldChange();
	}

	public SegmentOracle getIOTOverflowSegment() {
		return iotOverflowSegment;
	}

	public void setIOTOverflowSegment(SegmentOracle segment) {
		this.iotOverflowSegment = segment;
		fireDataFieldChange();
	}

	// subpartitions

	/**
	 * The number of hash subpartitions when they are given by quantity.
	 */
	public int getSubPartitionsQuantity() {
		return subPartitionsQuantity;
	}

	public void setSubPartitionsQuantity(int quantity) {
		this.subPartitionsQuantity = quantity;
		fireDataFieldChange();
	}

	/**
	 * The IDs of the tablespaces of hash subpartitions given by quantity.
	 */
	public InlineList getSubPartTSSet() {
		return subPartTSSet;
	}

	public String getSubPartitionsTableSpaces() {
		return subPartTSSet.toString();
	}

	/**
	 * Adds a tablespace ID; while loading, the argument is the whole list.
	 */
	public void setSubPartitionsTableSpaces(String value) {
		// While loading, the argument is the whole comma-separated list from
		// getSubPartitionsTableSpaces. Otherwise one ID is appended, and null or an ID already
		// present is skipped; the change event fires in every case.
		if (getStorageDesign().isLoading()) {
			recreateSubPartitionsTSSet(value);
		} else if (value != null && !subPartTSSet.contains(value)) {
			subPartTSSet.add(value);
		}
		fireDataFieldChange();
	}

	public void recreateSubPartitionsTSSet(String values) {
		subPartTSSet.clear();
		// Example: "TS1, TS2" gives the entries TS1 and TS2 once trimmed; null or "" leaves the
		// set empty.
		StringTokenizer st = new StringTokenizer(values == null ? "" : values, ",");
		while (st.hasMoreTokens()) {
			subPartTSSet.add(st.nextToken().trim());
		}
	}

	/**
	 * The hash subpartitions.
	 */
	public StorageObjectCollection getPartitions() {
		return partitions;
	}

	/**
	 * The list subpartitions.
	 */
	public StorageObjectCollection getListPartitions() {
		return listPartitions;
	}

	public StorageObjectCollection getLobs() {
		return lobs;
	}

	public boolean hasSubPartitions() {
		// LOB storages do not count as subpartitions.
		return partitions.size() > 0 || listPartitions.size() > 0;
	}

	/**
	 * Hash and list subpartitions exclude each other: enabling one forbids and empties the other.
	 */
	public void enableSubPartitionsByHash() {
		partitions.setForbiddenCreateElement(false);
		listPartitions.setForbiddenCreateElement(true);
		listPartitions.removeAll();
	}

	public void enableSubPartitionsByList() {
		listPartitions.setForbiddenCreateElement(false);
		partitions.setForbiddenCreateElement(true);
		partitions.removeAll();
	}

	public void disableSubPartitions() {
		partitions.setForbiddenCreateElement(true);
		partitions.removeAll();
		listPartitions.setForbiddenCreateElement(true);
		listPartitions.removeAll();
	}

	public void addHashPartitionOracle(HashPartitionOracle part) {
		// Setting the parent first lets setParent of the subpartition see this collection before
		// it is added.
		part.setParent(partitions);
		partitions.add(part);
	}

	public void addListStorageTemplatePartitionOracle(ListStorageTemplatePartitionOracle part) {
		part.setParent(listPartitions);
		listPartitions.add(part);
	}

	public void addLobStorageOracle(LobStorageOracle lob) {
		lob.setParent(lobs);
		lobs.add(lob);
	}

	/**
	 * Takes out a subpartition (the others are renumbered) or a LOB storage.
	 */
	public void removeObject(StorageObject object) {
		// justRemove reports whether the object was there, so only the collection that held it is
		// renumbered; LOB storages need no renumbering.
		if (partitions.justRemove(object)) {
			adjustSubpartitionPositions(partitions);
		} else if (listPartitions.justRemove(object)) {
			adjustSubpartitionPositions(listPartitions);
		} else {
			lobs.justRemove(object);
		}
	}

	/**
	 * A subpartition or LOB storage that was pointed to or away from this partition.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		// Routing uses the event's affected element, not the object argument.
		Object affected = event.getAffected();
		if (affected instanceof HashPartitionOracle) {
			follow((StorageObject) affected, partitions, ((HashPartitionOracle) affected).getSubPartitionOf() == this);
		} else if (affected instanceof ListStorageTemplatePartitionOracle) {
			follow((StorageObject) affected, listPartitions,
					((ListStorageTemplatePartitionOracle) affected).getSubPartitionOf() == this);
		} else if (affected instanceof LobStorageOracle) {
			follow((StorageObject) affected, lobs, ((LobStorageOracle) affected).getPartition() == this);
		}
	}

	/**
	 * mine true sets the parent and adds the element; false drops it if present.
	 */
	private void follow(StorageObject part, StorageObjectCollection collection, boolean mine) {
		if (mine) {
			part.setParent(collection);
			collection.add(part);
		} else {
			collection.justRemove(part);
		}
	}

	/**
	 * Subpartitions and LOB storages added to (type 1) or removed from (type 0) the design.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		ModelObject affected = event.getAffected();
		if (!(affected instanceof HashPartitionOracle || affected instanceof ListStorageTemplatePartitionOracle
				|| affected instanceof LobStorageOracle)) {
			return;
		}
		StorageObject so = (StorageObject) affected;
		// Type 1: listen to the new element, then route it through the shared ELEMENT_ADDED event.
		// The event's affected element is reset to null afterwards so the shared event keeps no
		// reference to it. Type 0: remove the element, then stop listening.
		if (event.isType(1)) {
			so.addObjectListener(this);
			ObjectChangeEvent.ELEMENT_ADDED.setAffected(so);
			changed(so, ObjectChangeEvent.ELEMENT_ADDED);
			ObjectChangeEvent.ELEMENT_ADDED.setAffected(null);
		} else if (event.isType(0)) {
			removeObject(so);
			so.removeObjectListener(this);
		}
	}

	/**
	 * Tree children in fixed order: LOB storages 0, hash subpartitions 1, list subpartitions 2;
	 * other indexes give null, and unknown children give -1.
	 */
	public int getNumberOfChildren() {
		return 3;
	}

	public ModelObject getChild(int index) {
		switch (index) {
		case 0:
			return lobs;
		case 1:
			return partitions;
		case 2:
			return listPartitions;
		}
		return null;
	}

	public int getIndexForChild(ModelObject child) {
		// The cast selects the Object overload instead of calling this method again.
		return getIndexForChild((Object) child);
	}

	public int getIndexForChild(Object child) {
		return child == lobs ? 0 : child == partitions ? 1 : child == listPartitions ? 2 : -1;
	}

	public void clearChildren() {
		lobs.removeAll();
		partitions.removeAll();
		listPartitions.removeAll();
	}

	/**
	 * The partition is stored with the object owning the collection holding it.
	 */
	public void setParent(Object parent) {
		super.setParent(parent);
		// Example: inside the hash collection of partition P whose own PAC element is table T,
		// this partition is stored with T. If the owner has no PAC element, it is stored with the
		// owner itself; any other parent gives null.
		RepositoryObject storable = null;
		if (parent instanceof StorageObjectCollection
				&& ((StorageObjectCollection) parent).getParent() instanceof RepositoryObject) {
			RepositoryObject owner = (RepositoryObject) ((StorageObjectCollection) parent).getParent();
			storable = owner.getPAC_Element() != null ? owner.getPAC_Element() : owner;
		}
		setPAC_Element(storable);
	}

	/**
	 * The partition leaves the table of its partition list.
	 */
	public void remove() {
		// The partition leaves the table before the inherited removal runs.
		if (partitionList != null && partitionList.getTable() != null) {
			partitionList.getTable().removeObject(this);
		}
		super.remove();
	}

	/**
	 * Strings joined with ", ".
	 */
	public class InlineList extends Vector {
		/**
		 * Example: entries A and B give "A, B"; an empty list gives "".
		 */
		public String toString() {
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < size(); i++) {
				if (i > 0) {
					result.append(", ");
				}
				result.append(get(i));
			}
			return result.toString();
		}
	}
}
