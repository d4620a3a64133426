/*
 * Keeps a sorted map from object names to objects so that clashes can be detected and unique name
 * variants generated. Keys are upper-cased unless the controller is case-sensitive. Schema objects
 * are keyed by their qualified name, schema and name joined by a dot. addElementSet fills the map
 * from a set. addObject, removeObject and the updateNamesMap overloads keep it in step as objects
 * are added, removed or renamed. getValidName checks a candidate name and falls back to
 * createNameVariant, which appends "v" and a counter. The listener callbacks and the
 * listener-registration hooks are empty here, so subclasses must supply any reaction to set
 * changes. Mutating steps synchronize on the controller itself.
 */
package oracle.dbtools.crest.model;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.SchemaObject;

public class NameSpaceController implements ModelObjectSetListener, SetListener {
	
	/**
	 * Values are the objects themselves. Model objects are keyed by long name and other objects by
	 * toString().
	 */
	protected Map names = new TreeMap();
	boolean caseSensitive = false;
	/**
	 * Holds the set most recently passed to addElementSet.
	 */
	ElementSet set;

	public NameSpaceController(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public NameSpaceController() {
	}

	public void addElementSet(ElementSet set) {
		this.set = set;
		initNames(set);
	}
	
	/**
	 * The map is cleared first, so switching to a new set drops every name from the previous one.
	 * Listener registration then depends on the set's runtime type.
	 */
	void initNames(ElementSet set) {
		names.clear();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			addObject(obj);
		}
		if (set instanceof ModelObjectSet) {
			addModelObjectSetListener((ModelObjectSet)set);
		} else
			if (set instanceof DesignObjectSet) {
				addDesignObjectSetListener((DesignObjectSet)set);
			}
	}
	
	protected void addModelObjectSetListener(ModelObjectSet set) {
	}
	protected void addDesignObjectSetListener(DesignObjectSet set) {
	}

	/**
	 * A later object with the same key replaces the earlier one in the map.
	 */
	public synchronized void addObject(Object obj) {
		if (obj instanceof ModelObject) {
			String name = ((ModelIDObject)obj).getLongName();
			if (!caseSensitive) {
				names.put(name.toUpperCase(), obj);
			} else {
				names.put(name, obj);
			}
		} else {
			names.put(obj.toString(), obj);
		}
	}

	public String getValidName(ModelIDObject obj, String schema, String name) {
		return getValidName(obj, schema, name, names);
	}

	/**
	 * Example: schema "HR", name "emp", case-insensitive, gives the key "HR.EMP". If that key
	 * holds a different object with a different ID, a variant is returned. Otherwise name comes
	 * back unqualified and with its original case.
	 */
	protected String getValidName(ModelIDObject obj, String schema,
			String name, Map names) {
		String prefix = "";
		if (schema != null && !"".equals(schema)) {
			prefix = schema + '.';
		}
		String newName = prefix + name;
		if (!caseSensitive)
			newName = newName.toUpperCase();
		ModelIDObject ex_obj = (ModelIDObject)names.get(newName);
		//Check whether candidate name corresponds to another object or not
		if (ex_obj != null && ex_obj != obj
				&& !ex_obj.getObjectID().equals(obj.getObjectID())) {
			newName = createNameVariant(schema, name, obj);
			return newName;
		}
		return name;
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
	}

	public void changed(DesignObjectSet set, SetEvent event) {
	}

	public String createNameVariant(String name) {
		return createNameVariant(name, names);
	}

	/**
	 * Tries suffixes 1 through names.size(). Example: "EMP" with "EMPV1" already taken tries
	 * "EMPv1", then returns "EMPv2". An empty map returns name itself. If every suffix tried is
	 * taken, the last one is returned anyway.
	 */
	public String createNameVariant(String name, Map names) {
		StringBuffer buffer = new StringBuffer(name);
		String newName = name;
		buffer.append(getVariantSeparator());
		int length = buffer.length();
		for (int i = 1; i <= names.size(); i++) {
			buffer.setLength(length);
			buffer.append(i);
			newName = buffer.toString();
	        if(!caseSensitive) {
	        	if(!names.containsKey( newName.toUpperCase()))
	        		return newName;	        		
	        	} else {
	        		if(!names.containsKey( newName ))
	        			return newName;
	        	}
	        }
		return newName;
	}

	protected String getSeparator() {
		return "_";
	}

	/**
	 * Subclasses can override this to change the text placed between a name and its counter.
	 */
	protected String getVariantSeparator() {
		return "v";
	}

	public String createNameVariant(String schema, String name,
			ModelIDObject object) {
		return createNameVariant(schema, name, names, object);
	}

	/**
	 * With a schema, each candidate is checked as "schema.namevN". A slot held by the same object,
	 * or by one with the same ID, counts as free. The variant is returned without the schema
	 * prefix, and an IllegalStateException is thrown when none of the names.size() tries is free.
	 * Without a schema, the schema-less overload is used.
	 */
	protected String createNameVariant(String schema, String name, Map names,
			ModelIDObject object) {
		if (schema != null && !"".equals(schema)) {
			StringBuffer buffer = new StringBuffer(name);
			String newName = name;
			buffer.append(getVariantSeparator());
			int length = buffer.length();
			for (int i = 1; i <= names.size(); i++) {
				buffer.setLength(length);
				buffer.append(i);
				newName = buffer.toString();
				String longName = schema + "." + newName;
				if (!caseSensitive) {
					longName = longName.toUpperCase();
				}
				ModelIDObject obj = (ModelIDObject)names.get(longName);
				if (obj == null || obj == object
						|| obj.getObjectID().equals(object.getObjectID())) {
					return newName;
				}
			}
			throw new IllegalStateException("NoNameVariantFound");
		}
		return createNameVariant(name, names);
	}

	public void objectStatusChanged(Map oldStatus, ModelIDObject object) {
	}

	public void removeObject(Object obj) {
		removeObject(obj, names);
	}

	/**
	 * The key is first derived the same way addObject builds it. If nothing is removed that way,
	 * for example after the object was renamed without updating the map, the entry whose value is
	 * this exact instance is removed instead.
	 */
	public void removeObject(Object obj, Map names) {
		Object rem = null;
		if (obj instanceof ModelObject) {
			String name = ((ModelIDObject)obj).getLongName();

			if (!caseSensitive) {
				synchronized (this) {
					rem = names.remove(name.toUpperCase());
				}
			} else {
				synchronized (this) {
					rem = names.remove(name);
				}
			}
		} else {
			synchronized (this) {
				rem = names.remove(obj.toString());
			}
		}
		if (rem == null) {
			Map.Entry fent = null;
			Iterator it = names.entrySet().iterator();
			synchronized (this) {
				while (it.hasNext()) {
					Map.Entry ent = (Map.Entry)it.next();
					if (ent.getValue() == obj) {
						fent = ent;
						break;
					}
				}
				if (fent != null) {
					names.remove(fent.getKey());
				}
				return;
			}
		}
	}

	public void updateNamesMap(String schema, String oldName, String newName,
			ModelIDObject object) {
		updateNamesMap(schema, oldName, newName, object, names);
	}

	/**
	 * Backup DesignObjects never become map values. When a backup is renamed, the original object
	 * found under the old key is re-stored under the new key. Example: a backup of T renamed from
	 * A to B removes key "A", which holds T with the same ID, and maps "B" to T.
	 */
	protected void updateNamesMap(String schema, String oldName,
			String newName, ModelIDObject object, Map names) {
		ModelIDObject nonBackUp = null;
		//DesignObject backups are not stored in map
		if (object instanceof DesignObject && !((DesignObject)object).isBackup()) {
			nonBackUp = object;
		}
		if (oldName != null) {
			String oname = oldName;
			if (schema != null && !"".equals(schema)) {
				oname = schema + "." + oname;
			}
			if (!caseSensitive) {
				oname = oname.toUpperCase();
			}
			ModelIDObject dobj = (ModelIDObject)names.get(oname);
			if (dobj != null
					&& (dobj == object || dobj.getObjectID().equals(
							object.getObjectID()))) {
				synchronized (this) {
					names.remove(oname);
				}
				if (nonBackUp == null && dobj instanceof DesignObject) {
					nonBackUp = dobj;
				}
			}
		}
		// The new key is built like the old one, and put overwrites whatever object already held
		// it.
		String oname = newName;
		if (schema != null && !"".equals(schema)) {
			oname = schema + "." + oname;
		}
		//Back up case
		if (nonBackUp == null) {
			nonBackUp = object;
		}
		synchronized (this) {
			if (!caseSensitive) {
				names.put(oname.toUpperCase(), nonBackUp);
			} else {
				names.put(oname, nonBackUp);
			}
		}
	}

	public boolean updateNamesMap(SchemaObject oldSchema, String oldName,
			SchemaObject newSchema, String newName, DesignObject object
    ) {
		return updateNamesMap(oldSchema, oldName, newSchema, newName,
				object, names);
	}

	/**
	 * Both long names are upper-cased whatever caseSensitive is. The method returns false when
	 * either the old or the new name is held by a different object. The old key is removed before
	 * the new one is checked, so a false return at that point leaves the old key gone.
	 */
	public boolean updateNamesMap(SchemaObject oldSchema, String oldName,
			SchemaObject newSchema, String newName, DesignObject object,
			Map names) {
		String oldLongName;
		if (oldSchema != null) {
			oldLongName = (oldSchema.getName() + "." + oldName).toUpperCase();
		} else {
			oldLongName = oldName.toUpperCase();
		}
		String newLongName;
		if (newSchema != null) {
			newLongName = (newSchema.getName() + "." + newName).toUpperCase();
		} else {
			newLongName = newName.toUpperCase();
		}
		// An unchanged qualified name needs no map change.
		if (oldLongName.equals(newLongName)) {
			return true;
		}
		Object oldEntry = names.get(oldLongName);
		if (oldEntry != null) {
			if (oldEntry != object) {
				return false;
			}
			synchronized (this) {
				names.remove(oldLongName);
			}
			Object newEntry = names.get(newLongName);
			if (newEntry != null && newEntry != object) {
				return false;
			}
			if (newEntry == null) {
				synchronized (this) {
					names.put(newLongName, object);
				}				
			}
		} else {
			Object newEntry = names.get(newLongName);
			if (newEntry != null && newEntry != object) {
				return false;
			}
			if (newEntry == null) {
				synchronized (this) {
					names.put(newLongName, object);
				}				
			}
		}
		
		return true;
	}

	public void clear() {
		names.clear();
	}

	public boolean updateNamesMapStr(String oldSchema, String oldName, String newSchema, String newName, DesignObject object
    ) {
		return updateNamesMapStr(oldSchema, oldName, newSchema, newName, object, names);
	}
	/**
	 * Follows the same rules as the SchemaObject overload, but with string schemas. An empty
	 * schema counts as none, and names are upper-cased only when the controller is not
	 * case-sensitive.
	 */
	public boolean updateNamesMapStr(String oldSchema, String oldName, String newSchema, String newName, DesignObject object, Map names) {
		String oldLongName;
		if (oldSchema != null && !"".equals(oldSchema)) {
			oldLongName = oldSchema + "." + oldName;
		} else {
			oldLongName = oldName;			
		}
		if(!caseSensitive)
			oldLongName = oldLongName.toUpperCase();
		String newLongName;
		if (newSchema != null && !"".equals(newSchema)) {
			newLongName = newSchema + "." + newName;
		} else {
			newLongName = newName;
		}
		if(!caseSensitive)
			newLongName = newLongName.toUpperCase();
		if (oldLongName.equals(newLongName)) {
			return true;
		}
		Object oldEntry = names.get(oldLongName);
		if (oldEntry != null) {
			if (oldEntry != object) {
				return false;
			}
			synchronized (this) {
				names.remove(oldLongName);
			}
			Object newEntry = names.get(newLongName);
			if (newEntry != null && newEntry != object) {
				return false;
			}
			if (newEntry == null) {
				synchronized (this) {
					names.put(newLongName, object);
				}				
			}
		} else {
			Object newEntry = names.get(newLongName);
			if (newEntry != null && newEntry != object) {
				return false;
			}
			if (newEntry == null) {
				synchronized (this) {
					names.put(newLongName, object);
				}				
			}
		}
		
		return true;
	}
}
