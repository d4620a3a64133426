/*
 * Holds the storage-side Oracle settings of a table check constraint: deferrable, initially,
 * enable, validate and an exceptions table, all tied to a table proxy. Its object ID links it to
 * the relational TableLevelConstraint of the same ID among that table's check constraints. The
 * name and rule come from that constraint unless this object has been given a name of its own.
 * setName keeps the nameChanged flag set only while the name differs from the relational
 * constraint's name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.jsmodel.design.relational.Table;

public abstract class TableCheckConstraintOracle extends AbstractStorageObjectOracle {

	private TableProxyOracle table;

	private String deferrable = "NO";
	private static final String[] INITIALLY = { "IMMEDIATE", "DEFERRED" };
	/**
	 * Built lazily on first check and shared by all instances.
	 */
	private static Set initiallySet = null;
	private String initially = INITIALLY[0];

	private String enable = "YES";
	private String validate = "YES";
	private TableProxyOracle exceptionsTable = null;

	@Override
	public void showPropertyDialog() {
		// Not implemented		
	}

	@Override
	public String getObjectTypeName() {
		return "TableCheckConstraint";
	}

	@Override
	public String getIDPrefix() {
		return "TCC";
	}

	/**
	 * Gets the name of this check constraint.
	 *
	 * Uses the constraint name before the defining field 'nameChanged' is set and if the name was not overwritten.
	 */
	@Override
	public String getName()
	{
		// An own name is used only when nameChanged is set and the name is non-empty. Otherwise
		// the linked relational constraint's name is used, or "" when there is no table or no
		// match.
		if (isNameChanged()) {
			final String name = super.getName();
			if (!"".equals(name)){
				return name;
			}
		}
		TableLevelConstraint tableConstraint = getTableConstraint();
		if (tableConstraint!=null){
			return tableConstraint.getName();
		}else{
			return "";
		}		
	}

	@Override
	public boolean setName(final String name)
	{
		boolean result = true;
		// Compares with the effective name, so setting the name shown already does nothing here.
		// For example, relational "CK1" and setName("CK2") set the flag. A later setName("CK1")
		// stores "CK1", then the check below clears the flag, so the name follows the relational
		// constraint again.
		if (!getName().equals(name)) {
			result = super.setName(name);
			if (result) {
				setNameChanged(true); // Set the field that this object has its own name
				setDirty(true);
			}
			// Fires even when the inherited setName rejected the name.
			fireDataFieldChange();
		}
		if (isNameChanged()) {
			final TableLevelConstraint tableConstraint = getTableConstraint();
			if( (tableConstraint != null) && getName().equals(tableConstraint.getName()) ) {
				setNameChanged(false);
				setDirty(true);
			}
		}
		return result;
	}

	/**
	 * gets maximum length of name according to rules of repository/project where
	 * this object resides
	 */
	@Override
	public int getMaxNameLength()
	{
		return ((StorageDesignOracle)getStorageDesign()).getMaxNameLength(TableLevelConstraint.class);
	}

	public TableLevelConstraint getTableConstraint() {
		if( table != null ) {
			// Assumes the table proxy's object is a relational Table. The match uses exact,
			// case-sensitive object-ID equality.
			for( Iterator it = ((Table)table.getObject()).getCheckConstraints().iterator(); it.hasNext(); ) {
				TableLevelConstraint tlc = (TableLevelConstraint)it.next();
				if( tlc.getObjectID().equals(getObjectID()) ) { // the ConstraintID of the CC has to be set equal to the constraint ID of the corresponding constraint
					return tlc;
				}
			}
		}
		return null;
	}

	public String getRule() {
		TableLevelConstraint constr = getTableConstraint();
		if(constr != null) {
			return constr.getRule();
		}
		return "";
	}

	public TableProxyOracle getTable()	{
		return this.table;	
	}

	public void setTable(final TableProxyOracle table) {
		this.table = table;
		if( table != null ) {
			// Registers this constraint with the new table; the PAC element is updated even when
			// table is null.
			table.addObject(this);
		}
		setPAC_Element(table);
	}

	public static String[] getInitiallyChoices(){
		return INITIALLY;		
	}
	protected boolean checkInitially(final String value){
		// The lookup is case-sensitive, so "deferred" is rejected while "DEFERRED" is accepted.
		if (initiallySet == null){
			initiallySet = new HashSet();
			initiallySet.addAll(Arrays.asList(getInitiallyChoices()));			
		}		
		return initiallySet.contains(value);
	}
	public void setInitially(final String initially){
		// Values outside the choices are ignored silently and fire no event.
		if (checkInitially(initially)){
			this.initially = initially;
			fireDataFieldChange();
		}
	}
	public String getInitially(){
		return this.initially;
	}	

	public void setDeferrable(final String deferrable){
		if (ConstantsOracle.checkYesNo(deferrable)){
			this.deferrable = deferrable;
			fireDataFieldChange();
		}
	}
	public String getDeferrable(){
		return this.deferrable;
	}	

	public void setEnable(final String enable){
		if (ConstantsOracle.checkYesNo(enable)){
			this.enable = enable;
			fireDataFieldChange();
		}
	}
	public String getEnable(){
		return this.enable;
	}	

	public void setValidate(final String validate){
		if (ConstantsOracle.checkYesNo(validate)){
			this.validate = validate;
			fireDataFieldChange();
		}			
	}
	public String getValidate(){
		return this.validate;
	}


	public TableProxyOracle getExceptionsTable(){
		return this.exceptionsTable;		
	}

	public void setExceptionsTable(final TableProxyOracle exceptionsTable){
		this.exceptionsTable = exceptionsTable;
		fireDataFieldChange();
	}

	// aliases:
	public String getConstraintID()
	{
		// The constraint ID is the object ID, which getTableConstraint uses to find the matching
		// relational constraint.
		return this.getObjectID();
	}
	public void setConstraintID(final String tableCCID)
	{
		this.setObjectID(tableCCID);
	}

}
