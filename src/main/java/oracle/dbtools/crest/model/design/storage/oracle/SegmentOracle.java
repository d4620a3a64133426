/*
 * Keeps a segment's physical attributes as plain fields; each setter stores the value and fires a
 * data-field change. isEqualTo compares the tablespace by name and every attribute field.
 * SegmentSetOracle.getEqual relies on it to find an existing segment with the same properties, so
 * two segments that differ only in name or ID count as equal. The two string attributes start as
 * "" and their setters map null to "", so the equals calls in isEqualTo never run on a null field
 * of this segment.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * A storage template (segment attributes and STORAGE clause) shared by tables, indexes and
 * partitions; equal templates are merged by SegmentSetOracle.findEqual. A number of 0 and an empty
 * text mean the attribute is not given.
 */
public abstract class SegmentOracle extends AbstractStorageObjectOracle {

	/**
	 * Compared by name only in isEqualTo: two tablespace objects with the same name match, and
	 * null matches only null.
	 */
	private TableSpaceOracle tableSpace;
	private int pctFree;
	private int pctUsed;
	private int initrans;
	private int maxTrans;
	private long scInitialExtent;
	private long scNextExtent;
	private int scMinExtents;
	private String scMaxExtents = "";
	private int scPctIncrease;
	private String scBufferPool = "";
	private int scFreeLists;
	private int scFreelistGroups;

	public String getObjectTypeName() {
		return "Segment";
	}

	/**
	 * An equal segment of the target design, else a copy of this one made there.
	 */
	public abstract SegmentOracle getCopy(StorageDesign targetDesign);

	/**
	 * Copies every segment attribute, but the tablespace, to segment.
	 */
	public abstract void copySegmentProperties(SegmentOracle segment);

	/**
	 * Same tablespace (by name) and same attributes.
	 */
	public boolean isEqualTo(SegmentOracle other) {
		// A missing segment is never equal.
		if (other == null) {
			return false;
		}
		// Example: this tablespace USERS and the other's USERS match; USERS against a segment with
		// no tablespace gives false.
		String ts = tableSpace != null ? tableSpace.getName() : null;
		String ots = other.getTableSpace() != null ? other.getTableSpace().getName() : null;
		// Thirteen comparisons: the tablespace name plus the twelve attribute fields below it;
		// adding a field means adding it here too, or segments that differ only in it will be
		// merged.
		return (ts == null ? ots == null : ts.equals(ots)) && pctFree == other.getPCTFree()
				&& pctUsed == other.getPCTUsed() && initrans == other.getInitrans()
				&& maxTrans == other.getMaxTrans() && scInitialExtent == other.getSCInitialExtent()
				&& scNextExtent == other.getSCNextExtent() && scMinExtents == other.getSCMinExtents()
				&& scMaxExtents.equals(other.getSCMaxExtents()) && scPctIncrease == other.getSCPctIncrease()
				&& scBufferPool.equals(other.getSCBufferPool()) && scFreeLists == other.getSCFreeLists()
				&& scFreelistGroups == other.getSCFreelistGroups();
	}

	public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		this.tableSpace = tableSpace;
		fireDataFieldChange();
	}

	public int getPCTFree() {
		return pctFree;
	}

	public void setPCTFree(int pctFree) {
		this.pctFree = pctFree;
		fireDataFieldChange();
	}

	public int getPCTUsed() {
		return pctUsed;
	}

	public void setPCTUsed(int pctUsed) {
		this.pctUsed = pctUsed;
		fireDataFieldChange();
	}

	public int getInitrans() {
		return initrans;
	}

	public void setInitrans(int initrans) {
		this.initrans = initrans;
		fireDataFieldChange();
	}

	public int getMaxTrans() {
		return maxTrans;
	}

	public void setMaxTrans(int maxTrans) {
		this.maxTrans = maxTrans;
		fireDataFieldChange();
	}

	public long getSCInitialExtent() {
		return scInitialExtent;
	}

	public void setSCInitialExtent(long value) {
		this.scInitialExtent = value;
		fireDataFieldChange();
	}

	public long getSCNextExtent() {
		return scNextExtent;
	}

	public void setSCNextExtent(long value) {
		this.scNextExtent = value;
		fireDataFieldChange();
	}

	public int getSCMinExtents() {
		return scMinExtents;
	}

	public void setSCMinExtents(int value) {
		this.scMinExtents = value;
		fireDataFieldChange();
	}

	/**
	 * A number or UNLIMITED.
	 */
	public String getSCMaxExtents() {
		return scMaxExtents;
	}

	public void setSCMaxExtents(String value) {
		// Null becomes "" so isEqualTo can call equals on this field.
		this.scMaxExtents = value == null ? "" : value;
		fireDataFieldChange();
	}

	public int getSCPctIncrease() {
		return scPctIncrease;
	}

	public void setSCPctIncrease(int value) {
		this.scPctIncrease = value;
		fireDataFieldChange();
	}

	/**
	 * KEEP, RECYCLE or DEFAULT.
	 */
	public String getSCBufferPool() {
		return scBufferPool;
	}

	public void setSCBufferPool(String value) {
		// Null becomes "" for the same reason as scMaxExtents.
		this.scBufferPool = value == null ? "" : value;
		fireDataFieldChange();
	}

	public int getSCFreeLists() {
		return scFreeLists;
	}

	public void setSCFreeLists(int value) {
		this.scFreeLists = value;
		fireDataFieldChange();
	}

	public int getSCFreelistGroups() {
		return scFreelistGroups;
	}

	public void setSCFreelistGroups(int value) {
		this.scFreelistGroups = value;
		fireDataFieldChange();
	}
}
