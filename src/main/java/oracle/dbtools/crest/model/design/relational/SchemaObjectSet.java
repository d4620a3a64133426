/*
 * Holds the schema objects of a design part as a sorted set. Each new schema object gets the given
 * ID and is registered with both the design and this set. Removing an object detaches its parent
 * before the base set drops it.
 */
package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class SchemaObjectSet extends DesignObjectSet implements SetListener {
	public static final Object[] PROTOTYPE_ARRAY = new SchemaObject[0];

	public SchemaObjectSet(DesignPart designPart) {

		super(designPart);
		requireSort = true;
	}

	/**
	 * The oldID is stored as given. The object is registered with the design before it joins this
	 * set.
	 */
	public SchemaObject createSchemaObject(String oldID) {
		SchemaObject schemaObject = new SchemaObject(getDesignPart());
		schemaObject.setObjectID(oldID);
		schemaObject.setParent(this);
		getDesign().addDesignObject(schemaObject);
		add(schemaObject);
		return schemaObject;

	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	protected String getDefaultNamePrefix() {
		return "Schema";
	}

	public void changed(DesignObjectSet set, SetEvent event) {
	}

	public void remove(DesignObject object) {
		object.setParent(null);
		super.remove(object);
	}
}
