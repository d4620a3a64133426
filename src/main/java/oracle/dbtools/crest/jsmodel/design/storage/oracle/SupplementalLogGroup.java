/*
 * Models a named supplemental log group of a storage design. It holds two comma-separated lists of
 * column IDs, one for logged columns and one for no-log columns, plus a logging condition. It
 * turns those IDs into names, or into formatted DDL text, by asking the owning StorageDesign. The
 * name lists drive the equivalence check, and the formatted text builds the DDL and comparator
 * strings. The storageDesign reference must be set before any name resolution, formatting or ID
 * replacement is called.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.jsmodel.IDReplacer;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.util.GUID;

public class SupplementalLogGroup implements IDReplacer {

	/**
	 * Stays null until setName is called, so toString and getComparatorPresentation give null or
	 * "null" text before then.
	 */
	String name;
	StorageDesign storageDesign;
	String id;
	// comma separated column IDs
	String columns="";
	/**
	 * Comma-separated IDs of columns listed without logging; the format is the same as the logged
	 * columns list above.
	 */
	String columnsNoLog="";
	/**
	 * Defaults to ON_UPDATE; getComparatorPresentation treats only ALWAYS specially.
	 */
	String condition = TableProxyOraclev10g.ON_UPDATE;

	public SupplementalLogGroup(final StorageDesign storageDesign) {
		// Each instance gets a fresh GUID as its ID; setId replaces it.
		id = new GUID().toString();
		this.storageDesign = storageDesign;
	}


	public String getId() {
		return id;
	}
	public void setId(final String id) {
		this.id = id;
	}

	public String getColumns() {
		// Because of this null guard, getNamesFromIDs and the design formatters get "" instead of
		// null even after setColumns(null).
		if (columns == null) {
			return "";
		}
		return columns;
	}
	public void setColumns(final String columns) {
		this.columns = columns;
	}

	public String getColumnsNoLog() {
		if (columnsNoLog == null) {
			return "";
		}
		return columnsNoLog;
	}
	public void setColumnsNoLog(final String columnsNoLog) {
		this.columnsNoLog = columnsNoLog;
	}

	public String getName() {
		return name;
	}
	public void setName(final String name) {
		this.name = name;
	}

	public String getCondition() {
		return condition;
	}
	public void setCondition(final String condition) {
		this.condition = condition;
	}

	@Override
	public String replaceIDsInValue(final String value) {
		// Delegates to the design that owns storageDesign, so storageDesign must be non-null here.
		return storageDesign.getDesign().replaceIDsInValue(value);
	}


	public StorageDesign getStorageDesign() {
		return storageDesign;
	}
	public void setStorageDesign(final StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Splits on commas, trims each piece and resolves it to a storage object's name, keeping list
	 * order. For example, "id1, id2" looks up "id1" and "id2". An empty string returns the shared
	 * immutable empty list rather than a new ArrayList.
	 */
	private List<String> getNamesFromIDs(final String names) {
		if (!names.isEmpty()) {
			List<String> list = new ArrayList<String>();
			String[] parts = names.split(",");
			for (String p : parts) {
				StorageObject so = storageDesign.getStorageObject(p.trim());
				list.add(so.getName());
			}
			return list;
		} else {
			return Collections.emptyList();
		}
	}

	public List<String> getColumsNames() {
		return getNamesFromIDs(getColumns());
	}
	public List<String> getColumsNoLogNames() {
		return getNamesFromIDs(getColumnsNoLog());
	}

	/**
	 * Joins the formatted logged names and no-log names with a comma and wraps the result in
	 * parentheses. If only one part is non-empty it is used alone, for example "(X)". If both are
	 * empty the result is "()".
	 */
	public String getColumnsDDLPresentation() {
		String spp1 = storageDesign.getFormatedNamesFromIDs(getColumns(), storageDesign.getColumnProxySet());
		String spp2 = storageDesign.getFormatedNamesNoLogFromIDs(getColumnsNoLog(), storageDesign.getColumnProxySet());

		if (!spp1.isEmpty() && !spp2.isEmpty()) {
			spp1 = spp1 + "," + spp2;
		} else if (!spp2.isEmpty()) {
			spp1 = spp2;
		}

		return "(" + spp1 + ")";
	}

	public String getComparatorPresentation() {
		String cpres = getColumnsDDLPresentation();
		// The ALWAYS text is appended straight after the closing parenthesis with no separator,
		// and only when the condition equals ALWAYS exactly (case-sensitive).
		if (TableProxyOraclev10g.ALWAYS.equals(this.getCondition())) {
			return getName() + cpres + TableProxyOraclev10g.ALWAYS;
		} else {
			return getName() + cpres;
		}
	}


	/**
	 * Name and condition are compared ignoring case, and column names are compared as
	 * order-insensitive lists.
	 */
	public boolean equivelentTo(final SupplementalLogGroup sg) {

		if (!this.name.equalsIgnoreCase(sg.getName())) return false;

		if (!this.condition.equalsIgnoreCase(sg.getCondition())) return false;


		List<String> l1 = getColumsNames();
		List<String> l2 = sg.getColumsNames();

		if (l1.size() != l2.size()) return false;
		// The sizes are already equal, so any name left after removeAll is missing from the other
		// group. For example, [A,B] against [B,C] leaves [A] and the method returns false.
		l1.removeAll(l2);
		if (l1.size() > 0) return false;

		l1 = getColumsNoLogNames();
		l2 = sg.getColumsNoLogNames();
		if (l1.size() != l2.size()) return false;
		l1.removeAll(l2);
		if (l1.size() > 0) return false;

		return true;
	}


	/**
	 * Returns the first group whose name matches ignoring case, or null when none does.
	 */
	public static SupplementalLogGroup getByName(final List<SupplementalLogGroup> list, final String name) {
		for (SupplementalLogGroup sg : list) {
			if (name.equalsIgnoreCase(sg.getName())) {
				return sg;
			}
		}
		return null;
	}


}
