/*
 * Stands in as the foreign-key attribute manager for inheritance relations: it replaces nothing,
 * ignores change events, and reports no foreign-key attributes at either end, so queries return
 * false or an empty array.
 */
package oracle.dbtools.crest.model.design.logical;

import java.util.Collection;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;

public class InheritanceFKAttributeManager extends FKAttributeManager
{
	public InheritanceFKAttributeManager(Relation relation)
	{
		super(relation);
	}

	public void replacePlainWithFKAttributes(Relation.Connection connection, Collection fkattributes)
	{
	}

	public void changed(DesignObject object, ObjectChangeEvent event)
	{
	}

	public boolean hasFKAttributesInPK(int endPoint)
	{
		return (false);	
	}

	public Attribute[] getFKAttributes(int endPoint)
	{
		return(new Attribute[0]);
	}
}
