/*
 * Extends the 10g list partition with hash, list and range subpartition collections, each backed
 * by the matching design-wide set. Subpartitions enter a collection through addSubpartition. An
 * enable method chooses which kind may be created and empties the other two. The collections are
 * also the child nodes at indexes 1 to 3, while index 0 and the rest go to the superclass. The
 * quantity and tablespace fields describe hash subpartitions given by count.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import java.util.StringTokenizer;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ListPartitionOraclev10g;

/**
 * Oracle 11g list partition, which may be subpartitioned by hash, list or range (composite list
 * partitioning). Subpartitions join it through their setSubPartitionOf.
 */
public class ListPartitionOraclev11g extends ListPartitionOraclev10g {

	/**
	 * Created once in the constructor, so they are never null and never replaced.
	 */
	private final StorageObjectCollection hashSubpartitions;
	private final StorageObjectCollection listSubpartitions;
	private final StorageObjectCollection rangeSubpartitions;
	private int subPartitionsQuantity = 0;
	/**
	 * A comma-separated list that setSubPartitionsTableSpaces grows by appending; it is never
	 * null.
	 */
	private String subPartitionsTableSpaces = "";

	public ListPartitionOraclev11g(StorageDesign storageDesign) {
		super(storageDesign);
		// The cast requires an Oracle storage design; any other kind throws ClassCastException
		// here.
		StorageDesignOracle sd = (StorageDesignOracle) storageDesign;
		// Hash subpartitions are backed by the hash partition set, list subpartitions by the list
		// template set and range subpartitions by the general partition set.
		hashSubpartitions = subpartitions(new StorageObjectCollection(sd.getHashPartitionSet()), "Hash Subpartitions");
		listSubpartitions = subpartitions(new StorageObjectCollection(sd.getListStorageTemplatePartitionSet()),
				"List Subpartitions");
		rangeSubpartitions = subpartitions(new StorageObjectCollection(sd.getPartitionSet()),
				Messages.getString("PartitionOraclev11g.RangeSubpartitions"));
	}

	/**
	 * Creation starts forbidden in every collection until one of the enable methods allows one
	 * kind; setSubPartitionOf is the method the collection names for linking a child to its
	 * parent.
	 */
	private StorageObjectCollection subpartitions(StorageObjectCollection c, String name) {
		c.setParent(this);
		c.setName(name);
		c.setClassForParent(AbstractStorageObjectOracle.class);
		c.setSetMethod("setSubPartitionOf");
		c.setForbiddenCreateElement(true);
		return c;
	}

	public StorageObjectCollection getHashSubpartitions() {
		return hashSubpartitions;
	}

	public StorageObjectCollection getListSubpartitions() {
		return listSubpartitions;
	}

	public StorageObjectCollection getRangeSubpartitions() {
		return rangeSubpartitions;
	}

	public boolean hasSubPartitions() {
		return hashSubpartitions.size() > 0 || listSubpartitions.size() > 0 || rangeSubpartitions.size() > 0;
	}

	/**
	 * Takes a hash, list or range subpartition whose setSubPartitionOf names this partition.
	 */
	public void addSubpartition(AbstractStorageObjectOracle subpartition) {
		// Dispatches by type: a HashPartitionOracle goes to hash and a
		// ListStorageTemplatePartitionOracle to list. Any other object goes to range.
		StorageObjectCollection c = subpartition instanceof HashPartitionOracle ? hashSubpartitions
				: subpartition instanceof ListStorageTemplatePartitionOracle ? listSubpartitions : rangeSubpartitions;
		subpartition.setParent(c);
		c.add(subpartition);
	}

	public void removeObject(StorageObject object) {
		// Tries each collection in turn and stops at the first that removes the object; only when
		// none held it does the superclass get it.
		if (!hashSubpartitions.justRemove(object) && !listSubpartitions.justRemove(object)
				&& !rangeSubpartitions.justRemove(object)) {
			super.removeObject(object);
		}
	}

	public void enableSubPartitionsByHash() {
		enable(hashSubpartitions);
	}

	public void enableSubPartitionsByList() {
		enable(listSubpartitions);
	}

	public void enableSubPartitionsByRange() {
		enable(rangeSubpartitions);
	}

	public void disableSubPartitions() {
		enable(null);
	}

	/**
	 * Subpartitions of one kind may be created; those of the other kinds are dropped.
	 */
	private void enable(StorageObjectCollection kind) {
		// Example: enable(hashSubpartitions) allows creation only for hash and empties list and
		// range, while existing hash subpartitions stay. With null, all three are forbidden and
		// emptied.
		StorageObjectCollection[] all = { hashSubpartitions, listSubpartitions, rangeSubpartitions };
		for (int i = 0; i < all.length; i++) {
			all[i].setForbiddenCreateElement(all[i] != kind);
			if (all[i] != kind) {
				all[i].removeAll();
			}
		}
	}

	/**
	 * The number of hash subpartitions when they are given by quantity.
	 */
	public int getSubPartitionsQuantity() {
		return subPartitionsQuantity;
	}

	public void setSubPartitionsQuantity(int quantity) {
		// No range check: zero or a negative count is stored as given.
		this.subPartitionsQuantity = quantity;
		fireDataFieldChange();
	}

	/**
	 * The tablespaces (names or IDs, comma separated) of hash subpartitions given by quantity.
	 */
	public String getSubPartitionsTableSpaces() {
		return subPartitionsTableSpaces;
	}

	public void setSubPartitionsTableSpaces(String value) {
		// While loading or when the list is empty, the value replaces it, with null becoming "".
		// Otherwise it is appended unless already present. From "TS1", setting "TS2" gives "TS1,
		// TS2", and setting "TS1" again changes nothing. A change is fired in every case.
		if (getStorageDesign().isLoading() || subPartitionsTableSpaces.length() == 0) {
			subPartitionsTableSpaces = value == null ? "" : value;
		} else if (value != null && !contains(subPartitionsTableSpaces, value)) {
			subPartitionsTableSpaces = subPartitionsTableSpaces + ", " + value;
		}
		fireDataFieldChange();
	}

	private static boolean contains(String list, String item) {
		// Tokens are trimmed but item is not, so " TS1" does not match an entry "TS1".
		StringTokenizer st = new StringTokenizer(list, ",");
		while (st.hasMoreTokens()) {
			if (st.nextToken().trim().equals(item)) {
				return true;
			}
		}
		return false;
	}

	public int getNumberOfChildren() {
		// Fixed at four: index 0 comes from the superclass and indexes 1 to 3 are the subpartition
		// collections.
		return 4;
	}

	public ModelObject getChild(int index) {
		switch (index) {
		case 1:
			return hashSubpartitions;
		case 2:
			return listSubpartitions;
		case 3:
			return rangeSubpartitions;
		}
		return super.getChild(index);
	}

	public int getIndexForChild(ModelObject child) {
		// Casting to Object sends both overloads through the same mapping.
		return getIndexForChild((Object) child);
	}

	public int getIndexForChild(Object child) {
		// Compares by identity, so only these exact collection objects map to 1, 2 and 3.
		return child == hashSubpartitions ? 1 : child == listSubpartitions ? 2 : child == rangeSubpartitions ? 3
				: super.getIndexForChild(child);
	}

	public void clearChildren() {
		// The superclass children are cleared first, then all three subpartition collections are
		// emptied.
		super.clearChildren();
		hashSubpartitions.removeAll();
		listSubpartitions.removeAll();
		rangeSubpartitions.removeAll();
	}
}
