package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectPlaceHolder;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.swingui.editor.storage.oracle.Messages;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

/**
 * 
 * Corresponds to a tablespace
 *  
 */
public class TableSpaceOraclev9i extends TableSpaceOracle {

	/**
	 * the dbms_block size
	 */
	private int blockSize;

	// lazily built set of the valid segment management states
	private static Set segManageSet = null;
	/**
	 * Starts as the empty first state, which is itself accepted by setSegmentManagement. The array
	 * is static, so it is set before this instance field reads it.
	 */
	private String segmentManagement = SEGMENT_MANAGE_STATES[0];

	/**
	 * Index 0 is the default. getSegManageStates returns this array itself, not a copy.
	 */
	private final static String[] SEGMENT_MANAGE_STATES = { "", "MANUAL", "AUTO" };

	/**
	 * Default is NO. setForceLogging keeps the old value when ConstantsOracle.checkYesNo rejects
	 * the input.
	 */
	private String forceLogging = "NO"; // YES or NO

	/**
	 * create a tablespace on this design
	 * 
	 * @param storageDesign
	 */
	public TableSpaceOraclev9i(StorageDesign storageDesign) {
		// The superclass runs first, so the extent management default assigned after it wins over
		// any value it set.
		super(storageDesign);

		// default extent management
		extentManagement = EXTEND_MANAGE_STATES[1];
	}

	// -------------------  get and set data fields ---------------------------------------------

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
		// Any int is stored, including zero or negative values; listeners are notified on every
		// call.
		fireDataFieldChange();
	}

	public String getSegmentManagement() {
		return segmentManagement;
	}

	public void setSegmentManagement(String value) {
		// A value outside SEGMENT_MANAGE_STATES is dropped silently: the field keeps its value and
		// no change is fired. null is rejected too, since the set holds no null.
		if (checkSegManageState(value)) {
			segmentManagement = value;
			fireDataFieldChange();
		}
	}

	private boolean checkSegManageState(String value) {
		// Built on the first check and shared by every instance, because the field is static.
		if (segManageSet == null) {
			segManageSet = new HashSet();
			segManageSet.addAll(Arrays.asList(getSegManageStates()));
		}
		return segManageSet.contains(value);
	}

	public static String[] getSegManageStates() {
		return SEGMENT_MANAGE_STATES;
	}

	// ---- property dialog ----------------------------------------------------------------------

	@Override
	public void showPropertyDialog() {
	}

	// ------------------- add get and set for the property dialog ------------------------------

	public String getForceLogging() {
		return forceLogging;
	}

	public void setForceLogging(String forceLogging) {
		if (ConstantsOracle.checkYesNo(forceLogging)) {
			this.forceLogging = forceLogging;
			fireDataFieldChange();
		}
	}

	// the managedFiles cannot be changed.
	public String getManagedFiles() {
		// Derived from the data file list: zero files gives NO, one or more gives YES.
		if (getDfiles().toArray().length == 0) {
			return "NO";
		}
		return "YES";
	}

	protected List propertyWrapperList = null;

	@Override
	public List getPropertyWrapperList() {
		// Built once and cached. Getter and setter are passed by name as strings, so renaming an
		// accessor means updating it here too.
		if (propertyWrapperList == null) {
			propertyWrapperList = new ArrayList();

			// add the property dialog elements
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.MinExtLen"), this, "getMinExtLen", "setMinExtLen", int.class));
			// The class argument matches the accessor's value type, e.g. int for setBlockSize and
			// String for setDSMaxExtents.
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.BlockSize"), this, "getBlockSize", "setBlockSize", int.class));
			// Logging
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.Logging"), this, "getLogging", "setLogging", String.class));
			// force logging
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.ForceLogging"), this, "getForceLogging", "setForceLogging", String.class));
			// Status
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.Status"), this, "getStatus", "setStatus", String.class));
			// Contents
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.Contents"), this, "getContents", "setContents", String.class));
			// --> Extents starts with
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DSInitialExtent"), this, "getDSInitialExtent", "setDSInitialExtent",
					long.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DSNextExtent"), this, "getDSNextExtent", "setDSNextExtent", long.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DSMinExtents"), this, "getDSMinExtents", "setDSMinExtents", int.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DSMaxExtents"), this, "getDSMaxExtents", "setDSMaxExtents", String.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DSPCTIncrease"), this, "getDSPctIncrease", "setDSPctIncrease", int.class));
			// <- Extents end with
			// Extent Management
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.ExtManagement"), this, "getExtentManagement", "setExtentManagement", String.class));
			// local type
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.EMLocalSubType"), this, "getEMLocalSubtype", "setEMLocalSubtype", String.class));
			// uniform size
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.EMUniformSize"), this, "getEMUniformSize", "setEMUniformSize", int.class));
			// Segment Management
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.SegManagement"), this, "getSegmentManagement", "setSegmentManagement",
					String.class));

		}
		return propertyWrapperList;
	}

	protected String getPropertyDialogName(String messageKey) {
		String uiText = Messages.getString(messageKey);
		// strip a trailing colon from the label
		if (uiText.endsWith(":")) {
			// Example: "Block Size:" becomes "Block Size", and "Status :" becomes "Status" after
			// the trim. A label ending in ": " keeps its colon, since only the last character is
			// checked.
			uiText = uiText.substring(0, uiText.length() - 1).trim();
		}
		return uiText;
	}

	/**
	 * copies this object to a target design <br> - copy the properties of the object <br> - referenced objects (tables, data files) are
	 * looked up by name in the target design or created there as raw objects <br> - then the objects will be linked
	 * 
	 * @param targetDesign
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		// Stays null when a tablespace with this name exists in the target and this one is raw;
		// then nothing is copied.
		TableSpaceOraclev9i tableSpace = null;
		// Check if a tablespace exists
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(getName());
		if (stObject != null) {
			// tablespace exists: only non raw objects are copied onto it
			if (!isRawObject()) {
				tableSpace = (TableSpaceOraclev9i) stObject;
			}
		} else {
			// create the new tableSpace
			tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
		}

		if (tableSpace != null) {
			// The target takes this tablespace's object id, whether it was just created or already
			// existed.
			tableSpace.setObjectID(getObjectID());

			tableSpace.setName(getName());
			// get all the tables for this tablespace
			Iterator it = getTabcoll().iterator();
			while (it.hasNext()) {
				StorageObjectPlaceHolder tables = (StorageObjectPlaceHolder) it.next();
				// get the table from a table proxy or create a new one
				TableProxyOraclev9i targetTables = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet())
						.getByName(tables.getName());
				// A missing table gets a raw proxy built from the placeholder's generator. In both
				// branches the proxy is pointed at the target tablespace before the tablespace
				// re-registers from the proxy set.
				if (targetTables == null) {
					// Table does not exist in design
					targetTables = (TableProxyOraclev9i) ((TableProxySetOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableProxySet())
							.createProxy(tables.getGenerator());
					targetTables.setName(tables.getName());
					targetTables.setTableSpace(tableSpace);
					targetTables.setRawObject(true); // the new table proxy is a raw object
					tableSpace.registerToTableProxyFromDesign(((StorageDesignOraclev9i) targetDesign).getTableProxySet());
				} else {
					// Table does exist in design
					targetTables.setTableSpace(tableSpace);
					tableSpace.registerToTableProxyFromDesign(((StorageDesignOraclev9i) targetDesign).getTableProxySet());
				}
			}

			// ----------------------------------------------------------------------
			// copy the datafiles
			it = getDfiles().iterator();
			while (it.hasNext()) {
				DataFileOraclev9i dataFile = (DataFileOraclev9i) it.next();
				// get the data file from the target design or create a new one
				DataFileOraclev9i targetDataFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().getByName(dataFile.getName());
				// A missing data file is created raw. Either way the file is pointed at the target
				// tablespace and added to its list, and files the target already had stay in it.
				if (targetDataFile == null) {
					// create a new data file
					DataFileOraclev9i newDataFile = (DataFileOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDataFileSet().createDataFile();
					newDataFile.setName(dataFile.getName());
					newDataFile.setTableSpace(tableSpace);
					newDataFile.setRawObject(true); // the new data file is a raw object
					tableSpace.getDfiles().add(newDataFile);
				} else {
					// datafile exists
					targetDataFile.setTableSpace(tableSpace);
					tableSpace.getDfiles().add(targetDataFile);
				}
			}

			// copy the properties
			tableSpace.setMinExtLen(getMinExtLen());
			// Properties are copied only after the linked tables and data files are in place.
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
			// Cleared last, after all links and properties are set.
			tableSpace.setRawObject(false); // no raw object at the end of copy
		}

	}

}
