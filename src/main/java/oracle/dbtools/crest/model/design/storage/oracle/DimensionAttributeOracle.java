package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A Dimension Level Attribute. It is assigned to levels of Dimensions. 
 * Attributes holds a string of inline (abbreviated) levels of dimensions {@link #getColumns()}, 
 * which this dimension attribute uses.  
 * 
 * This class holds all levels separated by the <b>,</b> (comma) sign in the string.
 *
 */
public abstract class DimensionAttributeOracle extends AbstractStorageObjectOracle {
	private String columns = "";
	private InlineList columnSet = null;

	
	
	
	private LevelOracle level;
	private DimensionOracle dimension;

	/**
	 * Can be used to show the propertyDialog. 
	 * But at the moment it is not implemented. 
	 */
	public void showPropertyDialog() {}

	/**
	 * Type name of this object. 
	 */
	public static final String TYPE_NAME = "DimenAttr";
	/**
	 * @see StorageObject#getObjectTypeName
	 */
	public String getObjectTypeName() {
		return TYPE_NAME;
	}
	/**
	 * Old type name of this object.
	 */
	public static final String OLD_TYPE_NAME = "DimensionAttr";
	public String getOldObjectTypeName() {
		return OLD_TYPE_NAME;
	}
	public String getIDPrefix() {
		return "Attr";
	}
	
	/**
	 * Additional Class holding a String of comma separated entry 
	 * of levels, which are used  ({@link #getColumnSet} returns this class)
	 */
	
	public class InlineList extends Vector {
		/**
		 * Joins the entries with commas and no spaces, e.g. ["A", "B"] gives "A,B", and an empty
		 * list gives "". Every entry must be a String.
		 */
		public String toString() {
			StringBuffer result=new StringBuffer();
			boolean b=false;
			for (Iterator it=iterator();it.hasNext();) {
				if (b)
					result.append(",");
				else
					b=true;
				String obj=(String)it.next();
				result.append(obj);
			}
			return result.toString();
		}
	}
	/**
	 * adds the columns String to this entry ({@link #columnSet})
	 * @param columnID
	 */
	private void addColumn(String columnID) {
		// Entries added through this method are never repeated.
		if (!getColumnSet().contains(columnID)) {
			getColumnSet().add(columnID);
		}
	}
	/**
	 * recreates the entry ({@link #columnSet})
	 * @param columns
	 */
	public void recreateColumnSet(String columns) {
		getColumnSet().clear();
		// Tokens are trimmed and kept in order, and duplicates are kept too: "A, B,A" gives A, B,
		// A.
		StringTokenizer st=new StringTokenizer(columns,",");
		while (st.hasMoreTokens()) {
			getColumnSet().add(st.nextToken().trim());
		}
	}
	/**
	 * sets the entry. It adds the sting to the entry set ({@link #addColumn}), 
	 * if it is not already in existence. Note: If the Design has not completed 
	 * its loading the string is interpreted as complete entry set ({@link #recreateColumnSet} ).
	 * 
	 * @param columns String
	 */
	public void setColumns(String columns) {
		// While loading, the string is read as the whole stored list. Afterwards it is added as a
		// single entry without splitting, so with A held, setColumns("B") leaves "A,B".
		if (getStorageDesign().isLoading()) {
			recreateColumnSet(columns);
		} else {
			addColumn(columns);
		}
		// After every set, columns holds the comma-joined form of the list.
		this.columns=getColumnSet().toString();
		fireDataFieldChange();
	}

	public String getColumns() {
		return columns;
	}
	/**
	 * creates the set of levels, which are referenced in this Dimension Level Attribute
	 * @return InlineList
	 */
	public InlineList getColumnSet() {
		if (columnSet == null) {
			columnSet = new InlineList();
		}
		return columnSet;
	}

	/**
	 * resets the set of levels
	 */
	public void clearColumns() {
		getColumnSet().removeAllElements();
		columns="";
	}

	public DimensionOracle getDimension() {
		return dimension;
	}

	public void setDimension(DimensionOracle dimension) {
		// This is an identity check, so setting the same dimension again fires no event.
		if (this.dimension != dimension) {
			this.dimension = dimension;
			setPAC_Element(dimension);
			fireDataFieldChange();
		}
	}
	public LevelOracle getLevel() {
		return level;
	}

	/**
	 * A non-null level also takes its dimension from the level, without the check in setDimension.
	 * A null level keeps the current dimension.
	 */
	public void setLevel(LevelOracle level) {		
		this.level = level;
		if (level != null) {
			dimension = level.getDimension();
			setPAC_Element(dimension);
		}
		fireDataFieldChange();
	}	

	/**
	 * Returns false always.
	 */
	public boolean isTopLevelObject() {
		return false;
	}
}
