/*
 * Emits an ALTER TABLE ... DROP CONSTRAINT statement for a table-level constraint picked in a
 * model comparison. doAppend finds the constraint's table and stores that table's Oracle storage
 * design in a field. It names the matching check constraint held by the table's Oracle proxy when
 * there is one. The statement sits between the table's before and after alter scripts and counts
 * as one table alteration. getTableName reads the stored storage design, so doAppend must set it
 * first.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * <p>
 * This class provides a representation for a drop table <code>Constraint</code> ddl generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropTableConstraint extends AbstractCSSBOracle 
{
	
	/**
	 * Set on every doAppend call and read by getTableName; it holds the design of the last
	 * constraint handled.
	 */
	protected StorageDesignOracle storageDesign;

	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) 
  {
		if (object == null) 
		{
			return;
		}
		
    ModelIDObject modelObject = ((CompareObjectSelection)object).getCorrespondentNode().getObject();
    if (modelObject instanceof TableLevelConstraint)
    {
      TableLevelConstraint tableConstraint = (TableLevelConstraint) modelObject;
      ModelIDObject objToDelete = tableConstraint;
      Table table = tableConstraint.getTable();
      Design design = table.getDesign();
      RDBMSSite site = table.getSelectedRDBMSSite();
      
			storageDesign = (StorageDesignOracle) design.getStorageDesign(site, table);
			TableProxy tableProxy = (TableProxy) storageDesign.getTableProxySet().getProxy( table.getObjectID());
			
			// Only an Oracle proxy can supply a storage-level check constraint; otherwise, or when
			// none matches, the logical constraint itself is named.
			if (tableProxy instanceof TableProxyOracle)
			{
        TableCheckConstraintOracle tcco = ((TableProxyOracle)tableProxy).getTableConstraint( tableConstraint);
				if (tcco != null)
				{
					objToDelete = tcco;
				}
			}

			appendBeforeAlterScript(oldbuffer, prettyPrint, table);

			StringBuffer buffer = new StringBuffer();
			
			appendStringWithSpace(buffer, "ALTER");
			appendStringWithSpace(buffer, "TABLE");
			// The table name comes from the selection's table node rather than from the
			// constraint's own table.
			appendStringWithSpace(buffer, getTableName((CompareObjectSelection)object));
			appendStringWithSpace(buffer, "DROP");
			appendStringWithSpace(buffer, "CONSTRAINT");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(objToDelete));

			String advancedComment = buffer.toString(); 
			appendToBuffer(oldbuffer, buffer, advancedComment);

			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
	  	getStatus().incrementAlterTable();		

			appendAfterAlterScript(oldbuffer, prettyPrint, table);
    }
  }

	public boolean canHandle(Object object) 
	{
    if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof TableLevelConstraint)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	protected String getTableName(CompareObjectSelection constraint) 
	{
		// With no table node the method returns an empty string, so the statement's table name
		// slot is left empty.
		CompareObjectSelection table =  constraint.getTableNode();
		
		if ( table != null)
		{
			return getFormattedTableName(table, storageDesign);
		}
		return "";
	}
}
