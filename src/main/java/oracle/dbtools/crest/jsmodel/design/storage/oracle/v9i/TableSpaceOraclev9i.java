/*
 * Models a v9i tablespace. It adds block size, segment management and force logging to the
 * inherited Oracle tablespace settings, and its checking setters drop values outside their allowed
 * sets. getPropertyWrapperList exposes the settings as getter/setter pairs with localized labels.
 * copy rebuilds the tablespace by name in another storage design, reattaches its tables and data
 * files there, and creates raw entries for the ones that are missing.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectPlaceHolder;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class TableSpaceOraclev9i extends TableSpaceOracle {

	/**
	 * Defaults to 0 until set; no range check is applied.
	 */
	private int blockSize;
	/**
	 * Built from SEGMENT_MANAGE_STATES on the first checkSegManageState call, then shared by all
	 * instances.
	 */
	private static Set segManageSet = null;
	/**
	 * Starts as the first entry of SEGMENT_MANAGE_STATES.
	 */
	private String segmentManagement = SEGMENT_MANAGE_STATES[0];
	private static final String[] SEGMENT_MANAGE_STATES = { "", "MANUAL", "AUTO" };
	private String forceLogging = "NO";
	
	/**
	 * Built once by getPropertyWrapperList and reused after that.
	 */
	protected List propertyWrapperList = null;

	public TableSpaceOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
		// Replaces the inherited extent management default with the second entry of
		// EXTEND_MANAGE_STATES.
		extentManagement = EXTEND_MANAGE_STATES[1];
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
		// A data-field change is fired on each call, even when the value is unchanged.
		fireDataFieldChange();
	}

	public String getSegmentManagement() {
		return segmentManagement;
	}

	public void setSegmentManagement(String value) {
		// A value not in SEGMENT_MANAGE_STATES, for example "AUTOMATIC" or null, is dropped
		// silently: the field stays the same and no event fires.
		if (checkSegManageState(value)) {
			segmentManagement = value;
			fireDataFieldChange();
		}
	}

	private boolean checkSegManageState(String value) {
		if (segManageSet == null) {
			segManageSet = new HashSet();
			segManageSet.addAll(Arrays.asList(getSegManageStates()));
		}
		return segManageSet.contains(value);
	}

	public static String[] getSegManageStates() {
		return SEGMENT_MANAGE_STATES;
	}

	@Override
	public void showPropertyDialog() {
	}

	public String getForceLogging() {
		return forceLogging;
	}

	public void setForceLogging(String forceLogging) {
		// A value that checkYesNo rejects leaves forceLogging unchanged and fires no event.
		if (ConstantsOracle.checkYesNo(forceLogging)) {
			this.forceLogging = forceLogging;
			fireDataFieldChange();
		}
	}

	public String getManagedFiles() {
		// Returns YES when at least one data file is attached and NO when there are none.
		if (getDfiles().toArray().length == 0)
			return "NO";
		else
			return "YES";
	}

	@Override
	public List getPropertyWrapperList() {
		// Created on the first call only; the order in which wrappers are added is the order of
		// the returned list.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();
			// Each wrapper names a getter and a setter on this object and the type they carry, for
			// example Integer.TYPE for the int block size.
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.MinExtLen"), this,
					"getMinExtLen", "setMinExtLen",	Integer.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.BlockSize"), this,
					"getBlockSize", "setBlockSize",	Integer.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.Logging"), this,
					"getLogging", "setLogging",	String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.ForceLogging"), this,
					"getForceLogging", "setForceLogging", String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.Status"), this,
					"getStatus", "setStatus", String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.Contents"), this,
					"getContents", "setContents", String.class));
			// The data-storage extent sizes use Long.TYPE, min extents and pct increase use
			// Integer.TYPE, and max extents is a String.
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.DSInitialExtent"), this,
					"getDSInitialExtent", "setDSInitialExtent", Long.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.DSNextExtent"), this,
					"getDSNextExtent", "setDSNextExtent", Long.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.DSMinExtents"), this,
					"getDSMinExtents", "setDSMinExtents", Integer.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.DSMaxExtents"), this,
					"getDSMaxExtents", "setDSMaxExtents", String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.DSPCTIncrease"), this,
					"getDSPctIncrease", "setDSPctIncrease",	Integer.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.ExtManagement"),	this,
					"getExtentManagement", "setExtentManagement",	String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.EMLocalSubType"),	this,
					"getEMLocalSubtype", "setEMLocalSubtype", String.class));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.EMUniformSize"), this,
					"getEMUniformSize", "setEMUniformSize",	Integer.TYPE));
			propertyWrapperList.add(new PropertyWrapper(
					getPropertyDialogName("TableSpacePropertyDialogOracle.SegManagement"),	this,
					"getSegmentManagement", "setSegmentManagement",	String.class));
		}
		return propertyWrapperList;
	}

	/**
	 * Returns the UI label for the given message key without a trailing colon.
	 */
	protected String getPropertyDialogName(String messageKey) {
		// For example, "Block Size :" becomes "Block Size". Only one trailing colon is removed,
		// and the trim happens only in that case.
		String uiText = Messages.getString(messageKey);
		if (uiText.endsWith(":"))
			uiText = uiText.substring(0, uiText.length() - 1).trim();
		return uiText;
	}

	/**
	 * Copies this object into the target storage design.
	 * {@link StorageObject#copy(oracle.dbtools.crest.jsmodel.design.storage.StorageDesign)}
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		TableSpaceOraclev9i tableSpace = null;
		// The target tablespace is looked up by name, not by object ID.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(getName());
		if(stObject != null) {
			// When this tablespace is raw, an existing target keeps its data and nothing is
			// copied.
			if(!isRawObject())
				tableSpace = (TableSpaceOraclev9i) stObject;
		} else
			tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
		if(tableSpace != null) {
			// The target takes this tablespace's object ID, whether it was found or newly created.
			tableSpace.setObjectID(getObjectID());
			tableSpace.setName(getName());
			for(Iterator it = getTabcoll().iterator(); it.hasNext();) {
				StorageObjectPlaceHolder tables = (StorageObjectPlaceHolder) it.next();
				TableProxyOraclev9i targetTables = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet()).getByName(tables.getName());
				if(targetTables != null) {
					targetTables.setTableSpace(tableSpace);
					// Called after each proxy is pointed at the tablespace, with the whole target
					// proxy set.
					tableSpace.registerToTableProxyFromDesign(((StorageDesignOraclev9i) targetDesign).getTableProxySet());
				} else {
					// A missing table gets a raw proxy built from the placeholder's generator,
					// named after the placeholder and assigned to this tablespace.
					TableProxyOraclev9i newTable = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet()).createProxy(tables.getGenerator());
					newTable.setName(tables.getName());
					newTable.setTableSpace(tableSpace);
					newTable.setRawObject(true);
					tableSpace.registerToTableProxyFromDesign(((StorageDesignOraclev9i) targetDesign).getTableProxySet());
				}
			}
			for(Iterator it = getDfiles().iterator(); it.hasNext();) {
				DataFileOraclev9i dataFile = (DataFileOraclev9i) it.next();
				// Data files are matched by name; a file that is found is moved to the target
				// tablespace and added to its list.
				DataFileOraclev9i targetDataFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().getByName(dataFile.getName());
				if(targetDataFile != null) {
					targetDataFile.setTableSpace(tableSpace);
					tableSpace.getDfiles().add(targetDataFile);
				} else {
					// A missing data file is created raw in the target with only its name and
					// tablespace link.
					DataFileOraclev9i newDataFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().createDataFile();
					newDataFile.setName(dataFile.getName());
					newDataFile.setTableSpace(tableSpace);
					newDataFile.setRawObject(true);
					tableSpace.getDfiles().add(newDataFile);
				}
			}
			// Settings are copied through the setters, so setForceLogging and setSegmentManagement
			// check again values that the source already accepted.
			tableSpace.setMinExtLen(getMinExtLen());
			tableSpace.setBlockSize(getBlockSize());
			tableSpace.setLogging(getLogging());
			tableSpace.setForceLogging(getForceLogging());
			tableSpace.setStatus(getStatus());
			tableSpace.setContents(getContents());
			tableSpace.setDSInitialExtent(getDSInitialExtent());
			tableSpace.setDSNextExtent(getDSNextExtent());
			tableSpace.setDSMinExtents(getDSMinExtents());
			tableSpace.setDSMaxExtents(getDSMaxExtents());
			tableSpace.setDSPctIncrease(getDSPctIncrease());
			tableSpace.setExtentManagement(getExtentManagement());
			tableSpace.setEMLocalSubtype(getEMLocalSubtype());
			tableSpace.setEMUniformSize(getEMUniformSize());
			tableSpace.setSegmentManagement(getSegmentManagement());
			tableSpace.setComment(getComment());
			tableSpace.setRawObject(false);
		}
	}

}
