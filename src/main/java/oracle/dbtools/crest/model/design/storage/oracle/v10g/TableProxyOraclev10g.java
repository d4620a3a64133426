/*
 * Holds the 10g storage settings of one relational table. These are four independent
 * supplemental-logging flags, an XMLType logging choice and a lazily built list of property
 * wrappers for the table's properties. Partitions are picked from a design-wide set by matching
 * the table's partition list. copy locates the matching proxy in another storage design by table
 * name. It then lays these 10g fields over what the 9i copy has already carried.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SupplementalLogGroup;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableProxyOraclev9i;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * Table proxy of an Oracle 10g storage design: adds supplemental logging (of all, PK, UK or FK
 * columns), the logging of XMLType tables, and the property list shown for the table.
 */
public class TableProxyOraclev10g extends TableProxyOraclev9i implements PropertiesPropagator {

	/** Conditions of a supplemental log group. */
	public static final String ALWAYS = "ALWAYS";
	public static final String ON_UPDATE = "ON UPDATE";

	/**
	 * The allowed XMLType logging values, in display order; "" is the unset choice and matches the
	 * field's initial value.
	 */
	private static final String[] XMLTYPE_LOGGING_CHOICES = { "", "YES", "NO" };

	/**
	 * Never null: it starts as "" and setXmlTypeLogging only stores one of the three choices.
	 */
	protected String xmlTypeLogging = "";
	/**
	 * Built on the first call to getPropertyWrapperList and then reused, so it is null until that
	 * call.
	 */
	protected List propertyWrapperList;
	/**
	 * Each of the four flags defaults to false and is set independently; turning on ALL does not
	 * change PK, UK or FK.
	 */
	private boolean supplementalLogALL = false;
	private boolean supplementalLogPK = false;
	private boolean supplementalLogUK = false;
	private boolean supplementalLogFK = false;

	public TableProxyOraclev10g(Table table, StorageDesign storageDesign) {
		super(table, storageDesign);
	}

	public TableProxyOraclev10g(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	// supplemental logging

	public boolean isSupplementalLogALL() {
		return supplementalLogALL;
	}

	/**
	 * Fires a change event even when the value is unchanged, unlike setXmlTypeLogging; the other
	 * three setters do the same.
	 */
	public void setSupplementalLogALL(boolean value) {
		supplementalLogALL = value;
		fireDataFieldChange();
	}

	public boolean isSupplementalLogPK() {
		return supplementalLogPK;
	}

	public void setSupplementalLogPK(boolean value) {
		supplementalLogPK = value;
		fireDataFieldChange();
	}

	public boolean isSupplementalLogUK() {
		return supplementalLogUK;
	}

	public void setSupplementalLogUK(boolean value) {
		supplementalLogUK = value;
		fireDataFieldChange();
	}

	public boolean isSupplementalLogFK() {
		return supplementalLogFK;
	}

	public void setSupplementalLogFK(boolean value) {
		supplementalLogFK = value;
		fireDataFieldChange();
	}

	// XMLType storage

	public String getXmlTypeLogging() {
		return xmlTypeLogging;
	}

	/**
	 * "", YES or NO; others are ignored.
	 */
	public void setXmlTypeLogging(String value) {
		// Acts only when the value differs and is one of the choices, and fires only then. From ""
		// a call with "YES" stores it and fires; "YES" again does nothing. "yes" or null is
		// ignored, since equals and contains are case-sensitive and null is not in the list.
		if (!xmlTypeLogging.equals(value) && Arrays.asList(XMLTYPE_LOGGING_CHOICES).contains(value)) {
			xmlTypeLogging = value;
			fireDataFieldChange();
		}
	}

	// partitions

	/**
	 * Takes the partitions of the set that belong to the table's partition list.
	 */
	protected void addPartFromDesign(StorageObjectSet set) {
		// Every element is cast to PartitionOracle, so the set must hold only partitions.
		for (Iterator it = set.iterator(); it.hasNext();) {
			PartitionOracle part = (PartitionOracle) it.next();
			// Matches by identity against this table's partition list; when that list is null,
			// every partition is dropped from partitions.
			if (partitionList != null && part.getPartitionList() == partitionList) {
				// The proxy listens to each partition it keeps, and the partition's parent becomes
				// the partitions collection before it is added there.
				part.addObjectListener(this);
				part.setParent(partitions);
				partitions.add(part);
			} else {
				// justRemove drops a partition that belongs to another list, so partitions ends up
				// holding only this table's partitions.
				partitions.justRemove(part);
			}
		}
	}

	/**
	 * Range subpartition templates; in 10g a table has none, 11g overrides.
	 */
	protected void addRangePartFromDesignToTemplates(StorageObjectSet set) {
	}

	// properties

	/**
	 * A dialog label without its trailing colon.
	 */
	public String getPropertyDialogName(String messageKey) {
		String text = Messages.getString(messageKey);
		// Strips only one trailing colon and trims only in that case. For example, "Tablespace :"
		// gives "Tablespace", and text without a colon comes back unchanged.
		return text.endsWith(":") ? text.substring(0, text.length() - 1).trim() : text;
	}

	public List getPropertyWrapperList() {
		// The labels are read from Messages once, so later calls return the same wrappers and
		// labels.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			// Each wrapper pairs a label with this proxy, a getter and setter named by string, and
			// the value type; renaming those methods does not update these strings.
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.TableSpace"), this,
					"getTableSpace", "setTableSpace", TableSpaceOracle.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Logging"), this,
					"getLogging", "setLogging", String.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Segment"), this,
					"getSegment", "setSegment", SegmentOracle.class));
		}
		return propertyWrapperList;
	}

	/**
	 * Also carries the supplemental logging and the XMLType storage.
	 */
	public void copy(StorageDesign targetDesign) {
		// Runs first so the 9i state of the target is copied before the 10g fields are set on top
		// of it.
		super.copy(targetDesign);
		// The target table is looked up by this table's name in the target physical design;
		// without an object or a match, table stays null and nothing more is copied.
		Table table = getObject() == null ? null
				: (Table) targetDesign.getPhysicalDesign().getTableSet().getByName(getObject().getName());
		Object target = table == null ? null : targetDesign.getTableProxySet().getProxy(table.getObjectID());
		// instanceof is false for null, so a missing proxy or one of another class is skipped, as
		// is a raw object.
		if (target instanceof TableProxyOraclev10g && !isRawObject()) {
			TableProxyOraclev10g tp = (TableProxyOraclev10g) target;
			tp.setSupplementalLogALL(supplementalLogALL);
			tp.setSupplementalLogPK(supplementalLogPK);
			tp.setSupplementalLogUK(supplementalLogUK);
			tp.setSupplementalLogFK(supplementalLogFK);
			// The target's groups are cleared and rebuilt from new SupplementalLogGroup objects
			// created in the target design, so no group object is shared between designs.
			tp.getLoggingGroups().clear();
			for (Iterator it = getLoggingGroups().iterator(); it.hasNext();) {
				SupplementalLogGroup group = (SupplementalLogGroup) it.next();
				SupplementalLogGroup copy = new SupplementalLogGroup(targetDesign);
				copy.setName(group.getName());
				copy.setColumns(group.getColumns());
				copy.setColumnsNoLog(group.getColumnsNoLog());
				copy.setCondition(group.getCondition());
				tp.getLoggingGroups().add(copy);
			}
						// Goes through the setter, so the target fires a change only when its
						// value differs.
						tp.setXmlTypeLogging(xmlTypeLogging);
		}
	}
}
