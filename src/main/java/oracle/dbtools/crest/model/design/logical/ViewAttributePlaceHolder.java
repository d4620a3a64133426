/*
 * Placeholder for a view attribute that hands the design part plus either an existing design
 * object or a new ID to DesignObjectPlaceHolder.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectPlaceHolder;
import oracle.dbtools.crest.model.design.DesignPart;

public class ViewAttributePlaceHolder extends DesignObjectPlaceHolder
{
	public ViewAttributePlaceHolder(DesignPart designPart, DesignObject designObject)
	{
		super(designPart, designObject);
	}

	public ViewAttributePlaceHolder(DesignPart designPart, String newID)
	{
		super(designPart, newID);
	}
}
