package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Rollback segment storage object. Its tablespaces are kept as an ID list plus a cached ",
 * "-joined string.
 */
public class RollbackSegmentOracle extends AbstractStorageObjectOracle {

	private String initialSizeUnit = "";
	private String nextSizeUnit = "";
	private int scInitialExtent = 0;
	private int scNextExtent = 0;
	private int scMinExtents = 1;
	private String scMaxExtents = "UNLIMITED";
	private String tablespaces = "";
	private InlineList tablespaceSet = null;
	private String pub = "NO";
	private String scOptimal = "";

	public void showPropertyDialog() {

	}

	public static final String TYPE_NAME = "RSeg";
	public static final String OLD_TYPE_NAME = "RollbackSegment";

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getOldObjectTypeName() {
		return OLD_TYPE_NAME;
	}

	public String getIDPrefix() {
		return "RollbackSeg";

	}

	/**
	 * Get the choices for size units (would normally be used to populate a
	 * combo box).
	 *
	 * @return the valid units
	 */
	public static String[] getSizeUnitChoices() {
		return ConstantsOracle.UNITS_CHOICES;
	}

	/** Get the unit of the initial size of the rollback segment. */
	public String getInitialSizeUnit() {
		return initialSizeUnit;
	}

	/** Set the unit of the initial size of the rollback segment. */
	public void setInitialSizeUnit(String unit) {
		// An invalid unit is ignored. The unit and extent setters fire no change event.
		if (ConstantsOracle.checkUnit(unit))
			initialSizeUnit = unit;
	}

	/** Get the unit of the next size of the rollback segment. */
	public String getNextSizeUnit() {
		return nextSizeUnit;
	}

	/** Set the unit of the next size of the rollback segment. */
	public void setNextSizeUnit(String unit) {
		if (ConstantsOracle.checkUnit(unit))
			nextSizeUnit = unit;
	}

	/** Get the initial extent of the rollback segment. */
	public int getSCInitialExtent() {
		return scInitialExtent;
	}

	/** Set the initial extent of the rollback segment. */
	public void setSCInitialExtent(int scInitialExtent) {
		this.scInitialExtent = scInitialExtent;
	}

	/** Get the next extent of the rollback segment. */
	public int getSCNextExtent() {
		return scNextExtent;
	}

	/** Set the next extent of the rollback segment. */
	public void setSCNextExtent(int scNextExtent) {
		this.scNextExtent = scNextExtent;
	}

	/** Get minimal count of extents of the rollback segment. */
	public int getSCMinExtents() {
		return scMinExtents;
	}

	/** Set minimal count of extents of the rollback segment. */
	public void setSCMinExtents(int scMinExtents) {
		// Values below 1 are ignored and the previous value is kept; the default is 1.
		if (scMinExtents >= 1) {
			this.scMinExtents = scMinExtents;
		}
	}

	/** Get maximal count of extents of the rollback segment. */
	public String getSCMaxExtents() {
		return scMaxExtents;
	}

	/** Set maximal count of extents of the rollback segment. */
	public void setSCMaxExtents(String scMaxExtents) {
		// A positive integer string is kept as given. Zero, a negative number, non-numeric text or
		// null becomes "UNLIMITED". For example, "20" stays and "0" becomes "UNLIMITED".
		try {
			if (Integer.parseInt(scMaxExtents) > 0) {
				this.scMaxExtents = scMaxExtents;
			} else
				this.scMaxExtents = "UNLIMITED";
		} catch (NumberFormatException E) {
			this.scMaxExtents = "UNLIMITED";
		}
	}

	/**
	 * Same joining rule as RoleOracle.InlineList: items separated by ", ", and "" when empty.
	 */
	public class InlineList extends Vector {
		public String toString() {
			StringBuffer result = new StringBuffer();
			Iterator it = iterator();
			boolean needSeparator = false;
			while (it.hasNext()) {
				if (needSeparator)
					result.append(", ");
				else
					needSeparator = true;
				String item = (String) it.next();
				result.append(item);
			}
			return result.toString();
		}
	}

	/**
	 * Names are trimmed and looked up in the design's tablespace set, and unknown names are
	 * dropped. For example, "TS1, X" with only TS1 defined gives TS1's ID alone.
	 */
	public String convertTSNamesToIDs(String names) {
		StringBuffer result = new StringBuffer();
		StringTokenizer st = new StringTokenizer(names, ",");
		while (st.hasMoreTokens()) {
			String name = st.nextToken().trim();
			TableSpaceOracle ts = (TableSpaceOracle) ((StorageDesignOracle) getStorageDesign()).getTableSpaceSet().getByName(name);
			if (ts != null) {
				if (result.length() > 0) {
					result.append(", ");
				}
				result.append(ts.getObjectID());
			}
		}
		return result.toString();
	}

	private void addTablespace(String tablespaceObjectID) {
		if (!getTablespaceSet().contains(tablespaceObjectID)) {
			getTablespaceSet().add(tablespaceObjectID);
		}
	}

	/**
	 * Clears and then adds every trimmed token, so duplicates are kept and an empty string empties
	 * the set.
	 */
	public void recreateTablespaceSet(String tablespaces) {
		getTablespaceSet().clear();
		StringTokenizer st = new StringTokenizer(tablespaces, ",");
		while (st.hasMoreTokens()) {
			getTablespaceSet().add(st.nextToken().trim());
		}
	}

	/** Set tablespaces group in a comma separated list of object IDs */
	public void setTablespaces(String tablespaces) {
		// While loading, the argument is a full ID list that replaces the set. Otherwise it is one
		// ID, appended only if absent.
		if (getStorageDesign().isLoading()) {
			recreateTablespaceSet(tablespaces);
		} else {
			addTablespace(tablespaces);
		}

		this.tablespaces = getTablespaceSet().toString();
		fireDataFieldChange();
	}

	/**
	 * Get tablespaces in a comma separated list of object IDs.
	 */
	public String getTablespaces() {
		return tablespaces;
	}

	/** Get Tablespace Set */
	public InlineList getTablespaceSet() {
		if (tablespaceSet == null) {
			tablespaceSet = new InlineList();
		}
		return tablespaceSet;
	}

	/**
	 * Only the tablespace list is reset; sizes, extents and flags are left as they are, and no
	 * change event fires.
	 */
	public void clear() {
		getTablespaceSet().removeAllElements();
		tablespaces = "";
	}

	public String getPub() {
		return this.pub;
	}

	/** Set if the rollback segment is Public */
	public void setPub(String pub) {
		if (ConstantsOracle.checkYesNo(pub)) {
			this.pub = pub;
			fireDataFieldChange();
		}
	}

	public String getScOptimal() {
		return this.scOptimal;
	}

	/** Set optimal size of the rollback segment. */
	public void setScOptimal(String scOptimal) {
		// Stored without validation, unlike the extent setters.
		this.scOptimal = scOptimal;
		fireDataFieldChange();
	}
}
