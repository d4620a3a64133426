/*
 * Emits DDL for a primary or unique key declared on a view; the view is taken from the selection's
 * grandparent node. A key that cannot be created is dropped through a lazily created CSSBDropIndex
 * and added again, but only when its name, columns or status changed. A creatable key is added
 * directly. The key is always written as a disabled ALTER VIEW ... ADD constraint.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropIndex;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class CSSBViewIndexOraclev10g  extends AbstractCSSBOracle
{

	/**
	 * Created at the first drop and reused afterwards; it gets the same fkMap given to the
	 * constructor.
	 */
	CSSBDropIndex dropIndex = null;
	Map fkMap;
	public CSSBViewIndexOraclev10g(Map fkMap)
	{
		this.fkMap = fkMap;
	}
	
	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
	{
		CompareObjectSelection obj= (CompareObjectSelection)object;
		CompareObjectSelection viewObj = (CompareObjectSelection)((CompareObjectSelection)obj.getParent()).getParent();
		TableView view = (TableView)viewObj.getObject();
		Design design = view.getDesign();
		RDBMSSite site = view.getSelectedRDBMSSite();
		StorageDesignOracle storageDesign = (StorageDesignOracle)design.getStorageDesign(site, view);
		// For a key that cannot be created, only a selected NAME, COLUMNS or INDEX_STATUS change
		// produces output: a drop followed by the add below. Any other change returns without
		// writing anything.
		if (!obj.canBeCreate())
		{
			boolean dropAndRecreate = false;
			Iterator it = obj.getPropertiesComparator().getPropertiesList().iterator();
			while (it.hasNext())
			{
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected())
				{
					String propertyName = ph.getName();
					if (propertyName.equals(PropertiesComparator.NAME) || propertyName.equals(PropertiesComparator.COLUMNS) || 
							propertyName.equals(PropertiesComparator.INDEX_STATUS))
					{
						dropAndRecreate= true;
					}
				}
			}
			if (dropAndRecreate)
			{
				if (dropIndex == null)
				{
					dropIndex = new CSSBDropIndex(fkMap);
				}
				dropIndex.doAppend(oldbuffer, object, prettyPrint);
			}
			else
			{
				return;
			}
		}

		ViewIndex pkOrUk = (ViewIndex)obj.getObject();
		String columns = pkOrUk.getColumnsAsString(storageDesign);
		// A key whose column list is empty produces no statement at all.
		if(!columns.isEmpty())
		{
			if (!pkOrUk.getComment().isEmpty())
			{
				appendComment(oldbuffer, pkOrUk);
			}

		    StringBuffer buffer = new StringBuffer();

		    appendStringWithSpace(buffer, ("ALTER"));
		    appendStringWithSpace(buffer, ("VIEW"));

		    appendStringWithSpace(buffer, getFormattedTableName(viewObj, storageDesign));
		    appendNewLine(buffer, prettyPrint, 1);
		    appendStringWithSpace(buffer, ("ADD"));

	        // Names starting with SYS_ get no CONSTRAINT clause, so advancedComment ends either at
	        // ADD or at the constraint name.
	        if(!pkOrUk.getName().startsWith("SYS_"))
	        {
		        appendStringWithSpace(buffer, ("CONSTRAINT"));
		        appendStringWithSpace(buffer, storageDesign.getFormatedName(pkOrUk));    	
	        }
	        
	        String advancedComment = buffer.toString();
	        
	        if(pkOrUk.isPK())
		        appendStringWithSpace(buffer, ("PRIMARY KEY"));
	        else
	        	appendStringWithSpace(buffer, ("UNIQUE"));
	        appendStringWithSpace(buffer, '(');
	        appendStringWithSpace(buffer, columns);
	        appendStringWithSpace(buffer, ')');
	        // Here the line finisher is appended before the newline, the reverse of the order used
	        // for the snapshot statements.
	        appendStringWithSpace(buffer, ("DISABLE"));
	        appendToBuffer(oldbuffer, buffer, advancedComment);
	        appendLineFinisher(buffer, prettyPrint);
	        appendNewLine(buffer, prettyPrint, 0);
	        appendToBuffer(oldbuffer, buffer, advancedComment);

	        
	    	getStatus().incrementAlterView();
		}
	}

	@Override
	public boolean canHandle(Object object)
	{
		return ((CompareObjectSelection) object).getObject() instanceof ViewIndex;
	}
}
