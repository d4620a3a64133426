/*
 * A design part whose constructor only records the owning design. Every other method either does
 * nothing or returns null, so callers get null for the searchable and storable sets, the main
 * view, created objects, top-level objects, type name, ID prefix, sub-views and notes. Change
 * events passed to changed or fireChange are dropped.
 */
package oracle.dbtools.crest.model.design.process;

import java.util.Collection;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.StorableObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Note;
import oracle.dbtools.crest.swingui.DesignPartView;

public class ProcessModel extends DesignPart
{

	public ProcessModel(Design design)
	{
		setDesign(design);
	}

	public void changed(DesignObjectSet set, SetEvent event)
	{
	}

	public List getSearchableSets()
	{
		// Returns null rather than an empty list, so callers that iterate the result must check
		// for null first.
		return null;
	}

	public List getStorableSets()
	{
		return null;
	}

	public DesignPartView getMainView()
	{
		return null;
	}

	public StorableObject createObject(String objectType, String objectID, String objectName)
	{
		return null;
	}

	public Collection getAllTopLevelObjects()
	{
		return null;
	}

	public String getObjectTypeName()
	{
		return null;
	}

	public String getIDPrefix()
	{
		return null;
	}

	protected void fireChange(ObjectChangeEvent event)
	{
	}

	protected DesignPartView createDesignPartSubView(String viewTypeName)
	{
		return null;
	}

    @Override
    public Note createNote() {
        return null;
    }

}
