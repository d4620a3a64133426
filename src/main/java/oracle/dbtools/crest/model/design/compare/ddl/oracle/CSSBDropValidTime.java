/*
 * Emits an ALTER TABLE statement that drops a valid-time period from a table picked in a model
 * comparison. doAppend goes from the selected ValidTimeDimension to its table, then to the table's
 * storage design and table proxy. It writes the statement only when the design is the 12c Oracle
 * storage design and the proxy exists, and then counts one table alteration.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

public class CSSBDropValidTime extends AbstractCSSBOracle 
{
    
	public CSSBDropValidTime() 
	{
		super();
	}

	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) 
	{
		if (object == null) 
		{
			return;
		}
		CompareObjectSelection tValidTimeSel = ((CompareObjectSelection)object).getCorrespondentNode();
		ValidTimeDimension validTime = (ValidTimeDimension)tValidTimeSel.getObject();
		if ( validTime != null)  
		{
			Table targetTable = validTime.getTable();
			Design design = targetTable.getDesign();
			RDBMSSite site = targetTable.getSelectedRDBMSSite();
			StorageDesign storageDesign = design.getStorageDesign(site, targetTable);
			// Any storage design that is not StorageDesignOraclev12c or a subclass of it yields no
			// output.
			if (storageDesign instanceof StorageDesignOraclev12c) 
			{
				TableProxyOracle targetTableProxy = (TableProxyOracle)storageDesign.getTableProxySet().getProxy( targetTable.getObjectID());
				if (targetTableProxy != null)
				{
					StringBuffer buffer = new StringBuffer();
	  			appendStringWithSpace(buffer, "ALTER");
					appendStringWithSpace(buffer, "TABLE");
					appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(targetTableProxy));
					appendStringWithSpace(buffer, "DROP");
					// For a period named VT on table T, the tokens build roughly ALTER TABLE T
					// DROP ( PERIOD FOR VT ), with spacing set by appendStringWithSpace.
					appendStringWithSpace(buffer, '(');
					appendStringWithSpace(buffer, "PERIOD FOR");
					// The period name is written as the model holds it, while the table name goes
					// through the storage design's formatting.
					appendStringWithSpace(buffer, validTime.getName());
					appendStringWithSpace(buffer, ')');
					String advancedComment = buffer.toString(); 
					appendToBuffer(oldbuffer, buffer, advancedComment);
					appendNewLine(buffer, prettyPrint,0);
					appendLineFinisher(buffer, prettyPrint);
					appendToBuffer(oldbuffer, buffer, advancedComment);
		  		getStatus().incrementAlterTable();		
				}
			}
		}
	}

	public boolean canHandle(Object object) 
	{
		if (!(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof ValidTimeDimension )) 
		{
			return false;
		}
		else 
		{
			return true;
		}
	}
}
