package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dbtools.crest.model.IDReplacer;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.util.GUID;

/**
 * A supplemental log group of one table. Columns are stored as comma-separated storage object IDs
 * and resolved to names through storageDesign. The id is not part of equivalence.
 */
public class SupplementalLogGroup implements IDReplacer {

	String id;
	String columns ="";
	String columnsNoLog ="";
	String name;
	String condition = TableProxyOraclev10g.ON_UPDATE;
	
	StorageDesign storageDesign;
	
	public SupplementalLogGroup(StorageDesign storageDesign) {
		// Every new instance gets a fresh GUID.
		id = new GUID().toString();
		this.storageDesign = storageDesign;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getColumns() {
		if (columns == null) {
			return "";
		}
		return columns;
	}
	public void setColumns(String columns) {
		this.columns = columns;
	}
	public String getColumnsNoLog() {
		if (columnsNoLog == null) {
			return "";
		}
		return columnsNoLog;
	}
	public void setColumnsNoLog(String columnsNoLog) {
		this.columnsNoLog = columnsNoLog;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String replaceIDsInValue(String value) {
		return storageDesign.getDesign().replaceIDsInValue(value);
	}
	
	public StorageDesign getStorageDesign() {
		return storageDesign;
	}

	public void setStorageDesign(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}
	
	public String toString() {
		return getName();
	}

	private List<String> getNamesFromIDs(String names) {
		if (!names.isEmpty()) {
			List<String> list = new ArrayList<String>();
			// Each ID is trimmed, so "id1, id2" resolves the same as "id1,id2". An empty string
			// gives an empty list.
			String[] ss = names.split(",");
			for (String p : ss) {
				StorageObject so = storageDesign.getStorageObject(p.trim());
				list.add(so.getName());
			}
			return list;
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * return list of names from the columns attribute of this instance
	 * @return list of names from the columns attribute of this instance
	 */
	public List<String> getColumsNames() {
		return getNamesFromIDs(getColumns());
	}

	/**
	 * return list of names from the columnsNoLog attribute of this instance
	 * @return list of names from the columnsNoLog attribute of this instance
	 */
	public List<String> getColumsNoLogNames() {
		return getNamesFromIDs(getColumnsNoLog());
	}
	/**
	 * return the String representing the columns that are in and not in the group
	 * @return the String representing the columns that are in and not in the group
	 */
	public String getColumnsDDLPresentation() {
		// Logged and not-logged columns are joined into one parenthesised list. For example "A,B"
		// and "C" give "(A,B,C)", "" and "C" give "(C)", and two empty parts give "()".
		String spp1 = storageDesign.getFormatedNamesFromIDs(getColumns(), storageDesign.getColumnProxySet());
		String spp2 = storageDesign.getFormatedNamesNoLogFromIDs(getColumnsNoLog(), storageDesign.getColumnProxySet());
		if (!spp1.isEmpty() && !spp2.isEmpty()) {
			spp1 = spp1+","+spp2;
		}
		else if (!spp2.isEmpty()) {
			spp1 = spp2;
		}
		return "("+spp1+")";
	}

	/**
	 * return the String representing the supplemental log group
	 * @return the String representing the supplemental log group
	 */
	public String getComparatorPresentation() {
		String cpres = getColumnsDDLPresentation();
		// Only ALWAYS changes the output. Every other condition, including the default ON_UPDATE,
		// gives the same string.
		if (TableProxyOraclev10g.ALWAYS.equals(getCondition())) {
			return getName() + cpres + TableProxyOraclev10g.ALWAYS;
		}
		else {
			return getName() + cpres;
		}
	}
	
	/**
	 * return true if this and sg have name, condition, columns and columnsNoLog that are the same. The ID is not compared.
	 * @param sg instance to be checked for equivalence
	 * @return true if this and sg are equivalent
	 */
	public boolean equivelentTo(SupplementalLogGroup sg) {
		if (!name.equalsIgnoreCase(sg.getName())) {
			return false;
		}
		if (!condition.equalsIgnoreCase(sg.getCondition())) {
			return false;
		}
		
		// The column lists are compared regardless of order. The column names are matched
		// case-sensitively, unlike name and condition. removeAll changes l1, which is safe because
		// getNamesFromIDs returns a new list whenever it has elements.
		List<String> l1 = getColumsNames();
		List<String> l2 = sg.getColumsNames();
		if (l1.size() != l2.size()) {
			return false;
		}
		l1.removeAll(l2);
		if (l1.size()>0) {
			return false;
		}

		l1 = getColumsNoLogNames();
		l2= sg.getColumsNoLogNames();
		if (l1.size() != l2.size()) {
			return false;
		}
		l1.removeAll(l2);
		if (l1.size()>0) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the first group whose name matches ignoring case, or null if none does.
	 */
	public static SupplementalLogGroup getByName(List<SupplementalLogGroup> list, String name) {
		for (SupplementalLogGroup sg : list) {
			if (name.equalsIgnoreCase(sg.getName())) {
				return sg;
			}
		}
		return null;
	}

}
