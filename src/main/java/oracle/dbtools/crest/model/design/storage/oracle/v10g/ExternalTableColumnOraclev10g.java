/*
 * Copies an external table column into another storage design, matched by name, reusing or
 * creating the target column and then copying its type and size settings.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnOracle;

public class ExternalTableColumnOraclev10g extends ExternalTableColumnOracle
{
	
	@Override
	public void showPropertyDialog() 
	{
		
		
	}
	
	@Override
	public void copy(StorageDesign design) 
	{
		ExternalTableColumnOraclev10g column=null;
		// Looks the name up across the design's whole external column set, not within one table,
		// so same-named columns of different tables resolve to the same object.
		StorageObject object=(StorageObject)((StorageDesignOraclev10g)design).getExternalColumnSet().getByName(this.getName());
		
		if (object != null)
		{
			// An existing column is reused only when this column is not raw.
			if (!isRawObject())
				column=(ExternalTableColumnOraclev10g)object;
		}
		else
			column=(ExternalTableColumnOraclev10g)(((StorageDesignOraclev10g)design).getExternalColumnSet().createExternalColumn());

		if (column!=null)
		{
			// The source's name, datatype, size, units, precision, scale and comment overwrite the
			// target's, and the target is then marked not raw.
			column.setName(this.getName());
			column.setDatatype(this.getDatatype());
			column.setSize(this.getSize());
			column.setUnits(this.getUnits());
			column.setPrecision(this.getPrecision());
			column.setScale(this.getScale());
			column.setComment(this.getComment());
			column.setRawObject(false);
		}
	}
	
}
