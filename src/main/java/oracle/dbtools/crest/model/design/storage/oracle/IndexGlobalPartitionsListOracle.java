/*
 * Holds the column IDs that an index's global partitioning uses, kept both as an ordered
 * InlineList and as a comma-joined string that is rebuilt from that list after every set call.
 * While the storage design is loading, setGlobalPartColumns replaces the whole list; at other
 * times it appends one ID if that ID is absent. getAllGlobalPartColumns maps stored IDs to column
 * names through the design's column proxy set. columnNamesToColumnIDs maps names to IDs through
 * the owning index's table, so the index must be set first.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.model.design.storage.IndexProxy;

public abstract class IndexGlobalPartitionsListOracle extends AbstractStorageObjectOracle
{
	/**
	 * Owning index; columnNamesToColumnIDs dereferences it and needs it non-null.
	 */
	protected IndexProxy index = null;
	/**
	 * Copy of columnsSet joined with ", "; it starts empty and is regenerated from the set after
	 * each setGlobalPartColumns call.
	 */
	private   String	 globalPartColumns = "";
	private   InlineList columnsSet = null;

	//--------------------------------------------------------------------------------
	// AbstractPropertiesOracle Functions
	//--------------------------------------------------------------------------------


	@Override
	public String getIDPrefix() {
		return ("IGPL");		
	}

	//--------------------------------------------------------------------------------
	// ModelStarterOracle Functions
	//--------------------------------------------------------------------------------

	@Override
	public String getObjectTypeName() {
		return ("IndexGlobalPartitionsList");
	}

	/**
	 * Joins the elements with ", ", so ["C1","C2"] becomes "C1, C2". An empty list gives an empty
	 * string, and each element is cast to String.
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
					result.append(", ");
				}
				String obj = (String)it.next();
				result.append(obj);
			}
			return result.toString();
		}
		
	}

	public String getGlobalPartColumns()
	{
		return globalPartColumns;
	}
	
	/**
	 * Splits the stored string on commas, trims each ID, resolves it in the design's column proxy
	 * set and joins the names with ", ". IDs with no proxy are skipped, so "C1, C9" where only C1
	 * resolves yields just C1's name.
	 */
	public String getAllGlobalPartColumns(){
		StringBuffer result = new StringBuffer();
		ColumnProxyOracle column = null;
		StringTokenizer st = new StringTokenizer(globalPartColumns, ",");

		while (st.hasMoreTokens()) {
			String cID = st.nextToken().trim();
			column = (ColumnProxyOracle) getStorageDesignOracle().getColumnProxySet().getProxy(cID);
			if (column != null) {
				if (result.length() > 0)
				{
					result.append(", ");
				}
				result.append(column.getName());								
			}
		}
		return (result.toString());		
	}

	// column name to column id conversion
	public String columnNamesToColumnIDs(String columnNames) {
		// Each comma-separated token goes through Token.getName and is looked up by name in the
		// index's table. Names that match no column are dropped, and the IDs are joined with ", ",
		// which recreateColumnsSet splits back after trimming.
		StringBuffer buffer = new StringBuffer();
		StringTokenizer st = new StringTokenizer(columnNames, ",");
		String name;
		ColumnProxyOracle column;
		while (st.hasMoreTokens()) {
			name = Token.getName(st.nextToken());
			column = (ColumnProxyOracle) getIndex().getTableProxy().getColumnProxyByName(name);
			if (column != null) {		
				if (buffer.length() > 0) {
					buffer.append(", ");
				}
				buffer.append(column.getObjectID());
			}
		}
		return buffer.toString();
	}
	
	
	public void setGlobalPartColumns(String globalPartColumns)
	{
		// while loading the whole list is given, otherwise a single column ID is added
		if(getStorageDesign().isLoading())
		{
			recreateColumnsSet(globalPartColumns);	
		}
		else
		{
			addColumn(globalPartColumns);
		}
		// The string is always regenerated from the set. With [C1] and a non-loading call for C2
		// it becomes "C1, C2", and a change is fired even when the ID was already present.
		this.globalPartColumns = getColumnSet().toString();
		fireDataFieldChange();
	}

	
	/**
	 * Stores the value as a single ID, unchanged; a value already in the set is ignored.
	 */
	private void addColumn(String columnID) {
		if(!getColumnSet().contains(columnID)){

			// add the column ID to the set
			getColumnSet().add(columnID);
		}
	}
	
	/**
	 * Tokens are trimmed, so "C1, C2" yields C1 and C2. Duplicates in the input are kept, an empty
	 * string leaves the set empty, and globalPartColumns is not touched here.
	 */
	protected void recreateColumnsSet(String columns)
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
	
	
	

	//--------------------------------------------------------------------------------
	// StorageObjectOracle Functions
	//--------------------------------------------------------------------------------

	@Override
	public void showPropertyDialog() {		
	}

	/**
	 * The set is created on first access, so the field should only be read through this getter.
	 */
	public InlineList getColumnSet() {
		if (columnsSet == null) {
			columnsSet = new InlineList();
		}
		return columnsSet;
	}

	/**
	 * Resets both the set and the string without firing a change event.
	 */
	public void clear() {
		getColumnSet().clear();
		globalPartColumns = "";
	}

	public IndexProxy getIndex() {
		return (index);
	}

	/**
	 * Only a different reference triggers the update. A non-null index lends its PAC element,
	 * while null keeps the previous one.
	 */
	public void setIndex(IndexProxy index) {
		if (this.index != index) {
			this.index = index;
			if (index != null)
			{
				setPAC_Element(index.getPAC_Element());
			}
			fireDataFieldChange();
		}
	}

	@Override
	public boolean isTopLevelObject() {
		return (false);
	}

	public static final String TYPE_NAME = "IndexGlobalPartitionsList";

}
