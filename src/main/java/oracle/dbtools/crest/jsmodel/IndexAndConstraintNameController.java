/*
 * Name-space controller that splits names between two maps: the inherited names map for plain
 * indexes, and constrNames for primary keys, unique keys and any object that is not a KeyObject.
 * Each operation checks the key's PK and unique flags to pick a map. Foreign keys are skipped by
 * addObject, getValidName and the rename methods. When a key's status changes, objectStatusChanged
 * moves it between the maps by removing it from one and adding it again.
 */
package oracle.dbtools.crest.jsmodel;

import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.relational.SchemaObject;

public class IndexAndConstraintNameController extends NameSpaceController {
	
	/**
	 * Keys are long names, upper-cased when caseSensitive is false; a second object with the same
	 * key replaces the first.
	 */
	Map constrNames = new TreeMap();

	@Override
	public void addObject(Object obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			if (ind.isFK())
				return;
			String name = ind.getLongName();
			if (ind.isPK() || ind.isUnique()) {
				// A backup primary or unique key is left out of both maps.
				if (ind.isBackup())
					return;
				if (!caseSensitive) 
					constrNames.put(name.toUpperCase(), obj);
				else 
					constrNames.put(name, obj);
			} else {
				super.addObject(obj);
			}
		} else {
			String longName;
			if (obj instanceof ModelIDObject) {
				longName = ((ModelIDObject)obj).getLongName();
			} else {
				// Objects without a long name are keyed by toString(); a non-key object always
				// lands in constrNames.
				longName = obj.toString();
			}
			if (!caseSensitive) 
				longName = longName.toUpperCase();
			constrNames.put(longName, obj);
		}
	}

	@Override
	public void removeObject(Object obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			if (ind.isPK() || ind.isUnique()) {
				removeObject(obj, constrNames);
			} else {
				removeObject(obj, names);
			}
		} else {
			removeObject(obj, constrNames);
		}
	}

	@Override
	public void objectStatusChanged(Map oldStatus, ModelIDObject obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			// oldStatus holds the flags from before the change, keyed by the PRIMARY_CONSTRAINT
			// and UNIQUE_CONSTRAINT labels; a missing entry counts as false.
			Boolean primary = (Boolean)oldStatus.get(Constants.PRIMARY_CONSTRAINT);
			Boolean unique = (Boolean)oldStatus.get(Constants.UNIQUE_CONSTRAINT);
			// Example: a unique key turned plain had unique=true before, so it leaves constrNames
			// and is re-added, which now routes it to names. If the key stays on the same side,
			// nothing happens.
			if (!ind.isPK() && !ind.isUnique()) {
				if ((primary != null && primary.booleanValue()) || (unique != null && unique.booleanValue())) {
					removeObject(obj, constrNames);
					addObject(obj);
				}
			} else {
				// A key that became PK or unique while both old flags were false moves from names
				// to constrNames.
				if (!(primary != null && primary.booleanValue()) && !(unique != null && unique.booleanValue())) {
					removeObject(obj, names);
					addObject(obj);
				}
				
			}
		}
	}

	@Override
	public String createNameVariant(String schema, String name, ModelIDObject obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			if (ind.isPK() || ind.isUnique()) {
				return createNameVariant(schema, name, constrNames, obj);
			} else {
				return createNameVariant(schema, name, names, obj);
			}
		} else {
			// Non-key objects share the constraint map, so their name variants are checked against
			// PK and unique names.
			return createNameVariant(schema, name, constrNames, obj);
		}
	}

	@Override
	public String getValidName(ModelIDObject obj, String schema, String name) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			// Foreign key names are returned unchanged, without any check.
			if (ind.isFK())
				return name;
			if (ind.isPK() || ind.isUnique()) {
				return getValidName(obj, schema, name, constrNames);
			} else {
				return getValidName(obj, schema, name, names);
			}
		} else {
			return getValidName(obj, schema, name, constrNames);
		}
	}

	@Override
	public void updateNamesMap(String schema, String oldName, String newName, ModelIDObject obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			if (ind.isFK())
				return;
			if (ind.isPK() || ind.isUnique()) {
				updateNamesMap(schema, oldName, newName, obj, constrNames);
			} else {
				updateNamesMap(schema, oldName, newName, obj, names);
			}
		} else {
			updateNamesMap(schema, oldName, newName, obj, constrNames);
		}
	}

	@Override
	public void clear() {
		names.clear();
		constrNames.clear();
	}

	@Override
	public boolean updateNamesMap(SchemaObject oldSchema, String oldName, SchemaObject newSchema, String newName, DesignObject obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			// Foreign keys report success without touching either map.
			if (ind.isFK())
				return true;
			if (ind.isPK() || ind.isUnique()) {
				return updateNamesMap(oldSchema, oldName, newSchema, newName, obj, constrNames);
			} else {
				return updateNamesMap(oldSchema, oldName, newSchema, newName, obj, names);
			}
		} else {
			return updateNamesMap(oldSchema, oldName, newSchema, newName, obj, constrNames);
		}
	}

	@Override
	public boolean updateNamesMapStr(String oldSchema, String oldName, String newSchema, String newName, DesignObject obj) {
		if (obj instanceof KeyObject) {
			KeyObject ind = (KeyObject)obj;
			if (ind.isFK())
				return true;
			if (ind.isPK() || ind.isUnique()) {
				return updateNamesMapStr(oldSchema, oldName, newSchema, newName, obj, constrNames);
			} else {
				return updateNamesMapStr(oldSchema, oldName, newSchema, newName, obj, names);
			}
		} else {
			return updateNamesMapStr(oldSchema, oldName, newSchema, newName, obj, constrNames);
		}
	}
}
