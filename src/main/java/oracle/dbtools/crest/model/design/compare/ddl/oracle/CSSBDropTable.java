/*
 * Emits the drop statement for a table picked in a model comparison. canHandle admits selections
 * whose correspondent node holds a Table. doAppend then resolves the table's Oracle storage design
 * and table proxy, builds the statement from the proxy's formatted long name, writes it and the
 * line finisher to the output buffer, and counts one dropped table.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class CSSBDropTable extends AbstractCSSBOracle 
{
    
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) 
	{
		StringBuffer buffer = new StringBuffer();
		if (object == null) 
		{
			return;
		}
		else    
		{
			if (((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Table) 
			{
        Table table = (Table) ((CompareObjectSelection)object).getCorrespondentNode().getObject();
        Design design = table.getDesign();
        RDBMSSite site = table.getSelectedRDBMSSite();
        // The storage design is looked up for the table's selected site and cast to the Oracle
        // type, and the proxy is found by the table's object ID.
        StorageDesignOracle storageDesign = (StorageDesignOracle) design.getStorageDesign(site, table);
        TableProxyOracle tableProxy = (TableProxyOracle)storageDesign.getTableProxySet().getProxy( table.getObjectID());

				appendDrop(buffer);
				appendStringWithSpace(buffer, "TABLE");
				appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));

				// The text is captured before CASCADE CONSTRAINTS is added, so the string passed
				// to both appendToBuffer calls leaves that clause out.
				String advancedComment = buffer.toString(); 
				appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
				appendToBuffer(oldbuffer, buffer, advancedComment);
				
				appendNewLine(buffer, prettyPrint,0);
				appendLineFinisher(buffer, prettyPrint);
				appendToBuffer(oldbuffer, buffer, advancedComment);
				
		  	getStatus().incrementDropTable();		
			}
		}
	}

	public boolean canHandle(Object object) 
	{
		if (!(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof Table)) 
		{
			return false;
		} 
		else 
		{
			return true;
		}
	}
}
