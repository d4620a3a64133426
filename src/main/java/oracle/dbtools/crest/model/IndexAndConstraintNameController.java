package oracle.dbtools.crest.model;

import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;

/**
 * Controls the naming of constraints and names within the same namespace 
 *
 */
public class IndexAndConstraintNameController extends NameSpaceController{
	/**
	 * Holds the names of primary and unique keys and of non-key objects. Other keys go in the
	 * inherited names map. Names are upper-cased when not case-sensitive, and a repeated name
	 * replaces the earlier entry.
	 */
	Map constrNames = new TreeMap();
	
	/**
	 * Adds object to names maps
     * @param obj the KeyObject to be added 
	 */
	public void addObject( Object obj){
		// Foreign keys enter neither map. Primary and unique keys go to constrNames unless they
		// are backups. Other keys are handled by the superclass.
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			
			if(ind.isFK()) return;
			
			String name = ind.getLongName();
			
			if (ind.isPK() || ind.isUnique() ) {
				if(!ind.isBackup()) {
					if (!caseSensitive) {
						// toUpperCase uses the default locale.
						constrNames.put(name.toUpperCase(), obj);
					} else {
						constrNames.put(name, obj);
					}
				}
			} else {
				super.addObject(obj);
			}
		} else {
			String longName;
			if( obj instanceof ModelIDObject){
				longName = ((ModelIDObject) obj).getLongName();
			}else{
				longName = obj.toString();
			}
			if(!caseSensitive){
				longName = longName.toUpperCase();
			}
			constrNames.put(longName, obj);
		}
	}
	
	
    /**
     * Removes object from names map
     * @param obj object to be removed
     */
	public void removeObject( Object obj){
		// The map is chosen by the key's current status. A status change must therefore go through
		// objectStatusChanged, or removal looks in the wrong map.
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isPK() || ind.isUnique()){
				removeObject(obj,constrNames);
			} else {
				removeObject(obj,names);
			}
		} else {
			removeObject(obj,constrNames);
		}
	}

	
	/**
	 * Replaces oldName at the right location(empty) with newName
	 * @param oldSchema old schema of the object
	 * @param oldName olde name to replace or remove -> used with newName = null
	 * @param newSchema new schema of the object
	 * @param newName new name 
	 * @param obj the moved object
	 */
	public boolean updateNamesMap( SchemaObject oldSchema, String oldName, 
							SchemaObject newSchema, String newName, 
							DesignObject obj) {		
		// Foreign keys are skipped here and reported as success.
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isFK()) return true;
			
			if(ind.isPK() || ind.isUnique()){
				return updateNamesMap(oldSchema,oldName,newSchema, newName,obj,constrNames);
			} else {
				return updateNamesMap(oldSchema,oldName,newSchema, newName,obj,names);
			}
		} else {
			return updateNamesMap(oldSchema,oldName,newSchema, newName,obj,constrNames);
		}
	}

	
	/**
	 * Replaces oldName at the right location(empty) with newName
	 * @param oldSchema old schema of the object
	 * @param oldName olde name to replace or remove -> used with newName = null
	 * @param newSchema new schema of the object
	 * @param newName new name 
	 * @param obj the moved object
	 */
	public boolean updateNamesMapStr( String oldSchema, String oldName, 
			String newSchema, String newName, 
			DesignObject obj) {		
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isFK()) return true;
			
			if(ind.isPK() || ind.isUnique()){
				return updateNamesMapStr(oldSchema,oldName,newSchema, newName,obj,constrNames);
			} else {
				return updateNamesMapStr(oldSchema,oldName,newSchema, newName,obj,names);
			}
		} else {
			return updateNamesMapStr(oldSchema,oldName,newSchema, newName,obj, constrNames);
		}
	}

	
	/**
	 * Adds/updates nameVariant in constraints and indexes if it is the case
	 * @param schema
	 * @param nameVariant
	 * @param obj
	 */
	public String createNameVariant( String schema, String nameVariant, ModelIDObject obj){
		// There is no foreign-key skip here. A key that is neither primary nor unique is looked up
		// in names.
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isPK() || ind.isUnique()){
				return createNameVariant( schema, nameVariant, constrNames, obj);
			} else {
				return createNameVariant( schema, nameVariant, names, obj);
			}
		} else {
			return createNameVariant(schema,nameVariant,constrNames,obj);
		}
	}
	
	
	/**
	 * Distinguishes names
	 * @param obj
	 * @param schema
	 * @param name
	 */
	public String getValidName(ModelIDObject obj, String schema, String name){
		// Foreign key names are returned unchanged, without any check against either map.
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isFK()) return name;
			if(ind.isPK() || ind.isUnique()){
				return getValidName(obj,schema,name,constrNames);
			} else {
				return getValidName(obj,schema,name,names);
			}
		} else {
			return getValidName(obj,schema,name,constrNames);
		}
	}
	
	
	/**
	 * Adds/updates name in NamesMap if it is the case
	 * @param schema
	 * @param oldName
	 * @param newName
	 * @param obj
	 */
	public void updateNamesMap(String schema, String oldName, String newName, ModelIDObject obj){
		if(obj instanceof KeyObject){
			KeyObject ind = (KeyObject) obj;
			if(ind.isFK()) return;
			if(ind.isPK() || ind.isUnique()){
				updateNamesMap(schema,oldName,newName,obj,constrNames);
			} else {
				updateNamesMap(schema,oldName,newName,obj,names);
			}
		} else {
			updateNamesMap(schema,oldName,newName,obj,constrNames);
		}
	}

	/**
	 * Clears the Maps
	 */
	public void clear(){
		// Also clears the inherited names map.
		names.clear();
		constrNames.clear();
	}

	/* (non-Javadoc)
	 * Moves a key between the maps when its primary/unique status changed
	 * @see oracle.dbtools.crest.model.NameSpaceController#objectStatusChanged(java.util.Map, oracle.dbtools.crest.model.ModelIDObject)
	 */
	public void objectStatusChanged(Map oldStatus, ModelIDObject obj) {
		// oldStatus is keyed by Constants.PRIMARY_CONSTRAINT and UNIQUE_CONSTRAINT, and a missing
		// entry counts as false. A key is moved only when it crosses between the two groups.
		if(obj instanceof KeyObject){
			// name should be automatically kept in its right place

			KeyObject ind = (KeyObject) obj;
			Boolean primary = (Boolean)oldStatus.get(Constants.PRIMARY_CONSTRAINT);
			Boolean unique = (Boolean)oldStatus.get(Constants.UNIQUE_CONSTRAINT);
			
			if (ind.isPK() || ind.isUnique()){
				if(primary != null && primary.booleanValue() ||
						unique !=null && unique.booleanValue()) return;
				
				// old status must have changed from not primary nor unique
				// to primary or unique
				// remove object from list
				removeObject(obj, names);
				// addObject routes by the new status. A backup key is not added back to
				// constrNames.
				addObject(obj);
			} else {
				if(primary != null && primary.booleanValue() ||
						unique !=null && unique.booleanValue()) {
					removeObject(obj, constrNames);
					// old stuation must have been
					//  primary or unique 
					// remove object from that list
					addObject(obj);
				}
			}
		} 
	}

}
