/*
 * Holds the storage-side settings of a table check constraint: deferrable, initially, enable,
 * validate and an exceptions table, tied to a table proxy. It shares its object ID with the
 * logical TableLevelConstraint. It finds that constraint by scanning the table's check constraints
 * for the ID and takes the name and rule from it. It keeps a name of its own only while that name
 * differs from the constraint's name, as tracked by the name-changed flag.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Table;

public abstract class TableCheckConstraintOracle extends AbstractStorageObjectOracle
{
	
	private TableProxyOracle table;
	
	private String         deferrable      = "NO";
	
	private final static String[]         INITIALLY       = { "IMMEDIATE", "DEFERRED" };
	/**
	 * Built lazily by checkInitially from INITIALLY and shared by all instances.
	 */
	private static Set    initiallySet    = null;
	private String         initially       = INITIALLY[0];
	private String         enable          = "YES";
	private String         validate        = "YES";
	private TableProxyOracle  exceptionsTable = null;
	
	public void showPropertyDialog() {
		//noop
	}
	
	public String getObjectTypeName()
	{
		return "TableCheckConstraint";
	}
	
	public String getIDPrefix()
	{
		return "TCC";
	}
	
	public String getName()
	{
		// A stored name is used only when the name-changed flag is set and the name is non-empty.
		// Otherwise the linked constraint's name is used, or an empty string when none is found.
		if( isNameChanged() )
		{
			String name = super.getName();
			if( !"".equals( name ) )
			{
				return name;
			}
		}
		TableLevelConstraint tableConstraint = getTableConstraint();
		if( tableConstraint != null )
		{
			return tableConstraint.getName();
		}
		return "";
	}
	
	public boolean setName( String name )
	{
		// Returns true when the name is already equal. A change event fires whenever the name
		// differed, even if super.setName returned false.
		boolean result = true;
		if( !getName().equals( name ) )
		{
			result = super.setName( name );
			if( result )
			{
				setNameChanged( true );
				setDirty( true );
			}
			fireDataFieldChange();
		}
		// If the stored name now equals the constraint's name, the flag is cleared so getName
		// follows the constraint again; renaming to CK_A and then back to the constraint's own
		// name restores tracking.
		if( isNameChanged() )
		{
			TableLevelConstraint tableConstraint = getTableConstraint();
			if( tableConstraint != null && getName().equals( tableConstraint.getName() ) )
			{
				setNameChanged( false );
				setDirty( true );
			}
		}
		return result;
	}
	
	public int getMaxNameLength()
	{
		return ( (StorageDesignOracle) getStorageDesign() ).getMaxNameLength( TableLevelConstraint.class );
	}
	
	public TableLevelConstraint getTableConstraint()
	{
		if( table != null )
		{
			// The proxy's object is cast to Table, and the match is by object ID, which
			// getConstraintID shows is the shared constraint ID.
			Iterator constraints = ( (Table) table.getObject() ).getCheckConstraints().iterator();
			while( constraints.hasNext() )
			{
				TableLevelConstraint tlc = (TableLevelConstraint) constraints.next();
				if( tlc.getObjectID().equals( getObjectID() ) )
				{
					return tlc;
				}
			}
		}
		return null;
	}
	
	public String getRule()
	{
		TableLevelConstraint constr = getTableConstraint();
		if( constr != null )
		{
			return constr.getRule();
		}
		return "";
	}
	
	public TableProxyOracle getTable()
	{
		return table;
	}
	
	public void setTable( TableProxyOracle table )
	{
		// Only the new table is registered with; a null table just clears the reference and the
		// PAC element.
		this.table = table;
		if (table != null)
		{
			table.addObject( this );
		}
		setPAC_Element(table);
	}
	
	
	public static String[] getInitiallyChoices()
	{
		return INITIALLY;
	}
	
	protected boolean checkInitially( String value )
	{
		// On first use the set is filled from INITIALLY, so only IMMEDIATE or DEFERRED, with exact
		// case, pass.
		if( initiallySet == null )
		{
			initiallySet = new HashSet();
			initiallySet.addAll( Arrays.asList( getInitiallyChoices() ) );
		}
		return initiallySet.contains( value );
	}
	
	
	public void setInitially( String initially )
	{
		if( checkInitially( initially ) )
		{
			this.initially = initially;
			fireDataFieldChange();
		}
	}
	
	public String getInitially()
	{
		return initially;
	}
	
	
	public void setDeferrable( String deferrable )
	{
		// As in the enable and validate setters, a value rejected by checkYesNo is ignored without
		// an event.
		if( ConstantsOracle.checkYesNo( deferrable ) )
		{
			this.deferrable = deferrable;
			fireDataFieldChange();
		}
	}
	
	public String getDeferrable()
	{
		return deferrable;
	}
	
	public void setEnable( String enable )
	{
		if( ConstantsOracle.checkYesNo( enable ) )
		{
			this.enable = enable;
			fireDataFieldChange();
		}
	}
	
	public String getEnable()
	{
		return enable;
	}
	
	public void setValidate( String validate )
	{
		if( ConstantsOracle.checkYesNo( validate ) )
		{
			this.validate = validate;
			fireDataFieldChange();
		}
	}
	
	public String getValidate()
	{
		return this.validate;
	}
	
	public TableProxyOracle getExceptionsTable()
	{
		return exceptionsTable;
	}
	
	public void setExceptionsTable( TableProxyOracle exceptionsTable )
	{
		this.exceptionsTable = exceptionsTable;
		fireDataFieldChange();
	}

	public String getConstraintID()
	{
		// The constraint ID is the object ID itself, which is what getTableConstraint matches
		// against.
		return getObjectID();
	}
	
	public void setConstraintID(String tableCCID)
	{
		setObjectID(tableCCID);	
	}

}
