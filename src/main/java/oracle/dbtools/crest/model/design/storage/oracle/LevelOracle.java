/*
 * Dimension level defined by the set of column IDs it covers, mirrored in the columns string.
 * setColumns replaces the set from a comma-separated list while the storage design loads, and
 * otherwise adds a single ID if it is absent; it then rebuilds the string and fires a change.
 * getTables and getLevelTable resolve those IDs through the design's column proxy set to reach
 * their tables. getLevelAttribute finds the dimension attribute that points back at this level.
 * The table name, owner and new name are plain values whose setters fire no events.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;

public class LevelOracle extends AbstractStorageObjectOracle {
	private String columns = "";
	private InlineList columnSet = null;
	private DimensionOracle dimension;
	private TableProxy levelTable;
	private String tableName;
	private String tableOwner;
	/**
	 * Transient, so Java serialization leaves it out.
	 */
	private transient String newName = "";
	//--------------------------------------------------------------------------------
	// LevelOracle Constructors
	//--------------------------------------------------------------------------------

	public LevelOracle(StorageDesign storageDesign) {
		this.setStorageDesign(storageDesign);
	}


	@Override
	public void showPropertyDialog() {		
	}

	@Override
	public String getObjectTypeName() {
		return ("Level");	
	}

	/**
	 * Joins the elements with a bare comma, so ["C1","C2"] becomes "C1,C2", a form
	 * recreateColumnSet splits back. Elements must be Strings or the cast throws.
	 */
	public class InlineList extends Vector {
		@Override
		public String toString() {
			StringBuffer result = new StringBuffer();
			Iterator it = iterator();
			boolean appended = false;
			while (it.hasNext()) {
				if (!appended) {
					appended = true;
				} else {
					result.append(",");
				}
				String obj = (String)it.next();
				result.append(obj);
			}
			return result.toString();
		}
	}	
	
	/**
	 * Collects each distinct table owning a column in the set, in first-seen column order. IDs
	 * without a proxy in the design are skipped, and distinctness follows the table proxy's
	 * equals.
	 */
	public ArrayList getTables()
	{
		ArrayList tables = new ArrayList();
		ColumnProxyOracle col;
		ColumnProxySetOracle allColumns = ((ColumnProxySetOracle)getStorageDesign().getColumnProxySet());
		for(int i=0;i<this.getColumnSet().size();i++)
		{
			col = (ColumnProxyOracle)allColumns.getProxy((String)this.getColumnSet().elementAt(i));			
			if (col != null) {
				if(!tables.contains(col.getTableProxy()))
				{
					tables.add((col.getTableProxy()));
				}
			}
		}
		return(tables);
	}	
	
	/**
	 * Adds the value as one ID; a value already present is ignored, so repeating C3 keeps one
	 * entry.
	 */
	private void addColumn(String columns)
	{   
		if(!getColumnSet().contains(columns)){

			// add the column ID to the set
			getColumnSet().add(columns);
		}
	}
	
	/**
	 * Trims each token, so "C1, C2" gives C1 and C2. Duplicates in the input are kept, and an
	 * empty string leaves the set empty.
	 */
	public void recreateColumnSet(String columns)
	{
		// clear the column set
		getColumnSet().clear();
		// recreate the list
		String id;
		StringTokenizer st = new StringTokenizer(columns, ",");
		while (st.hasMoreTokens()) {
			// add the columns
			id = st.nextToken().trim();
			getColumnSet().add(id);
		}
	}
	
	public void setColumns(String columns)
	{
		// while loading the whole list is given, otherwise a single column ID is added
		if(getStorageDesign().isLoading())
		{
			recreateColumnSet(columns);	
		}
		else
		{
			addColumn(columns);
		}
		// The string is always rebuilt from the set, so with [C1] a later call with C2 stores
		// "C1,C2".
		this.columns = getColumnSet().toString();
		fireDataFieldChange();
	}
		
	
	public String getColumns()
	{
		return(columns);
	}	
	
	public InlineList getColumnSet() {
		if (columnSet == null) {
			columnSet = new InlineList();
		}
		return columnSet;
	}
	
	/**
	 * Empties only the set; the columns string keeps its last value and no change event is fired.
	 */
	public void clear() {
		getColumnSet().removeAllElements();
	}

	public DimensionOracle getDimension() {
		return dimension;
	}

	public void setDimension(DimensionOracle dimension) {
		if (this.dimension != dimension) {
			this.dimension = dimension;
			// The PAC element is the dimension itself, and becomes null when the dimension is
			// cleared.
			setPAC_Element(dimension);
			fireDataFieldChange();
		}
	}
	
	/**
	 * The result is cached: the first column in set order whose proxy resolves and has a table
	 * wins. Later edits to the set leave the cache alone, and if nothing resolves the search runs
	 * again on the next call.
	 */
	public TableProxy getLevelTable(){
		
		// lazily take the table of the first known column
		if(levelTable == null && getColumnSet().size()>0){
			ColumnProxyOracle col;
			ColumnProxySetOracle allColumns = ((ColumnProxySetOracle)getStorageDesign().getColumnProxySet());
			for(int i=0;i<this.getColumnSet().size();i++){
				col = (ColumnProxyOracle)allColumns.getProxy((String)this.getColumnSet().elementAt(i));			
				if (col != null) {
					if(col.getTableProxy() != null){
						levelTable = col.getTableProxy();
						break;
					}	
				}
			}
		}
		return levelTable;
	}
	
	/**
	 * Replaces the cached table; passing null makes getLevelTable search the columns again.
	 */
	public void setLevelTable(TableProxy levelTable){
		this.levelTable = levelTable;
	}
	
	
	/**
	 * Scans the design's dimension attributes and returns the first whose level is this very
	 * object, or null if none is.
	 */
	public DimensionAttributeOracle getLevelAttribute(){
		DimensionAttributeOracle attr = null;
		for(Iterator it = getStorageDesignOracle().getDimensionAttributeSet().iterator();it.hasNext();){
			attr = (DimensionAttributeOracle)it.next();
			if(attr.getLevel() == this)
			{
				return attr;
			}
		}
		return null;
	}

	//--------------------------------------------------------------------------------
	// AbstractPropertiesOracle Functions
	//--------------------------------------------------------------------------------


	@Override
	public String getIDPrefix() {
		return ("L");		
	}

	@Override
	public boolean isTopLevelObject() {
		return (false);
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}
	
	public String getTableName() {
		return tableName;
	}


	public void setTableName(String tableName) {
		this.tableName = tableName;
	}	

	public static final String TYPE_NAME = "Level";

	
	public String getTableOwner() {
		return tableOwner;
	}


	public void setTableOwner(String userName) {
		this.tableOwner = userName;
	}
}
