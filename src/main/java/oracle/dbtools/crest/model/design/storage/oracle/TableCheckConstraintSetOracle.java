/*
 * Holds table check constraint storage objects and creates them through the inherited
 * createElement. It can report duplicate names within an owning user and remove the entry tied to
 * a given table and logical constraint.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class TableCheckConstraintSetOracle extends StorageObjectSet
{
	private static final Object[] PROTO_ARRAY = new TableCheckConstraintOracle[ 0];
	
	public TableCheckConstraintSetOracle() {
	}
	
	public TableCheckConstraintOracle createTableCheckConstraint()
	{
		return createTableCheckConstraint( null);
	}
	
	public TableCheckConstraintOracle createTableCheckConstraint( String id )
	{
		return (TableCheckConstraintOracle)createElement( id);
	}
	
	public String getDefaultNamePrefix()
	{
		return "TCC";
	}
	
	public Object[] getProtoTypeArray()
	{
		return PROTO_ARRAY;
	}
	
	public boolean hasDublicateNames()
	{
		
		// Compares each pair once. Names compare ignoring case and owners by reference;
		// constraints without a table count as having a null owner.
		for(int i=0; i < getElementsList().size() ; i++)
		{
			TableCheckConstraintOracle current = (TableCheckConstraintOracle)getElementsList().get(i);
			
			for(int j=i+1 ; j < getElementsList().size(); j++) 
			{
				TableCheckConstraintOracle another = (TableCheckConstraintOracle)getElementsList().get(j);
				if (current.getName().equalsIgnoreCase(another.getName()) && 
						(current.getTable() == null ? null : current.getTable().getUser()) ==
						(another.getTable() == null ? null : another.getTable().getUser()))
				{
					return true;
				}
			}
			
		}
		
		return false;
	}
	
	public void removeTableCheckConstraint(TableProxyOracle table, TableLevelConstraint constraint )
	{
		// Walks backwards so that removing an element does not shift the ones still to be visited.
		// A match is dropped from this set and from its table's objects.
		for (int i=this.size()-1; i>=0; i--)
		{
			TableCheckConstraintOracle tcc = (TableCheckConstraintOracle)this.getElement(i);
			if (tcc.getTable() != null)
			{
				if (tcc.getTable().equals(table)) 
				{
					if (constraint.getObjectID().equals(tcc.getObjectID()))
					{
						this.remove(tcc);
						tcc.getTable().removeObject(tcc);
						
					}
				}
			}
		}
	}
	
}
