package oracle.dbtools.crest.imports.metadata;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.datatype.NativeDBType;
import oracle.dbtools.crest.model.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.SchemaObjectSet;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.util.logging.ImportLogger;

/**
 * Imports the database objects of one type (getType): extract lists them for the host to choose
 * from, generate creates the model objects of the chosen ones.
 */
public abstract class AbstractMOHandler {

	private final AbstractDBMExtractionHandler dbmeHandler;
	private int countOfProcessedObjects = 0;

	public AbstractMOHandler(AbstractDBMExtractionHandler dbmeHandler) {
		this.dbmeHandler = dbmeHandler;
	}

	/**
	 * The type the handled objects carry, for example TABLE.
	 */
	public abstract String getType();

	/**
	 * Lists the objects of this type in the selected schemas. A handler whose objects are found
	 * through the other handlers' objects lists none.
	 */
	public List extract(Connection sqlConnection, List schemas) throws Exception {
		return new ArrayList();
	}

	/**
	 * Creates the model objects for the selected objects of this handler's type.
	 */
	public abstract void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception;

	/**
	 * Runs after every handler has generated its objects; nothing to do by default.
	 */
	public void postGenerateProcessing(Connection sqlConnection) {
	}

	public AbstractDBMExtractionHandler getDbmeHandler() {
		return dbmeHandler;
	}

	public Design getDesign() {
		return dbmeHandler.getDesign();
	}

	public RelationalDesign getRelationalDesign() {
		return getDesign().getRelationalDesign();
	}

	/**
	 * The physical model of the relational model's selected site.
	 */
	public StorageDesign getStorageDesign() {
		return getRelationalDesign().getStorageDesign();
	}

	/**
	 * The condition the listing queries add to restrict object names. The callers splice it into
	 * their SQL without binding values, and this back end offers no name filter, so there is no
	 * condition and each selected schema is listed whole.
	 */
	public String getFilterConditionOracle(String column) {
		return null;
	}

	/**
	 * The number of selected objects of this handler's type.
	 */
	public int getCountOfObjectsToProcess(List selectedObjects) {
		int count = 0;
		for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
			if (getType().equalsIgnoreCase(((DBObject) it.next()).getType())) {
				count++;
			}
		}
		return count;
	}

	public int getCountOfProcessedObjects() {
		return countOfProcessedObjects;
	}

	public void setCountOfProcessedObjedcts(int count) {
		countOfProcessedObjects = count;
	}

	/**
	 * Marks the database object as imported.
	 */
	public void addToHandledObjects(DBObject dbo) {
		dbo.setProcessed(true);
	}

	/**
	 * Links a model object and the database object it was made from: the database object
	 * describes it, and it records the connection, schema and name it came from.
	 */
	public void stampModelObject(Object modelObject, DBObject dbo) {
		dbo.setDescrptiveObject(modelObject);
		stamp(modelObject, dbo.getSchema(), dbo.getName());
	}

	/**
	 * Records the source of a model object made without a database object of its own: the
	 * schema is given as text or taken from the model object it was made for.
	 */
	public void stampModelObject(Object modelObject, Object schemaOrParent, String name) {
		String schema = "";
		if (schemaOrParent instanceof String) {
			schema = (String) schemaOrParent;
		} else if (schemaOrParent instanceof ModelIDObject) {
			schema = ((ModelIDObject) schemaOrParent).getSourceObjSchema();
		}
		stamp(modelObject, schema, name);
	}

	/**
	 * The relational model's schema of this name, created when it has none yet.
	 */
	protected SchemaObject getSchemaObject(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		SchemaObjectSet schemaSet = getRelationalDesign().getSchemaObjectSet();
		SchemaObject so = (SchemaObject) schemaSet.getByName(name);
		if (so == null) {
			so = schemaSet.createSchemaObject(null);
			so.setName(name);
			stampModelObject(so, "", name);
		}
		return so;
	}

	/**
	 * The logical type a native type maps to on the physical model's site, looked up as a view
	 * column looks up its type: the site's mappings, its native types, then the logical types by
	 * native and by standard name. Null when none matches.
	 */
	protected LogicalDatatype getLogicalDatatype(String nativeType) {
		if (nativeType == null) {
			return null;
		}
		StorageDesign sd = getStorageDesign();
		RDBMSType rdbmsType = sd != null ? sd.getRDBMSType() : null;
		String used = StandardDatatypeNames.getUsedDatatypeName(nativeType.toUpperCase());
		LogicalDatatype type = MappingDatatypeNameLogicalDataType.getLogicalDatatype(rdbmsType, used);
		if (type == null && rdbmsType != null) {
			NativeDBType nt = StandardDatatypeNames.getNativeDBType(rdbmsType, used);
			if (nt != null) {
				type = nt.getLogicalDatatype();
			}
			if (type == null) {
				type = getDesign().getLogicalDatatypeSet().getLogTypeByNativeType(used, rdbmsType.getName());
			}
		}
		if (type == null) {
			type = getDesign().getLogicalDatatypeSet().getLogTypeByName(MappingDatatypeNameLogicalDataType.getNameLogicalDatatype(used));
		}
		return type;
	}

	/**
	 * Gives the element the logical type of its native type, with the size, precision and scale
	 * given (not null). False when no logical type matches; the element is left as it was.
	 */
	protected boolean setDatatype(ContainedObjectWithDomain element, String nativeType, String size, String precision, String scale) {
		LogicalDatatype type = getLogicalDatatype(nativeType);
		if (type == null) {
			return false;
		}
		element.setUse(1);
		element.setLogicalDatatype(type);
		if (size != null) {
			element.setDataTypeParameter("size", size);
		}
		if (precision != null) {
			element.setDataTypeParameter("precision", precision);
		}
		if (scale != null) {
			element.setDataTypeParameter("scale", scale);
		}
		return true;
	}

	private void stamp(Object modelObject, String schema, String name) {
		if (modelObject instanceof ModelIDObject) {
			ModelIDObject mo = (ModelIDObject) modelObject;
			mo.setSourceConnName(dbmeHandler.getConnectionName());
			mo.setSourceObjSchema(schema == null ? "" : schema);
			mo.setSourceObjName(name == null ? "" : name);
		}
	}
}
