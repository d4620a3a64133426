package oracle.dbtools.crest.model.design.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import oracle.dbtools.crest.exports.ddl.DDLAdvancedGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.SQLAnalyzer;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.NameValidator;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.StorableObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.util.options.Settings;

/**
 * The physical model of one relational model for one site (database type and version). It keeps a
 * proxy for each table, view, index, key, column and type of the relational model, plus the
 * database's own objects, all registered by ID; it hands the DDL generators and the objects each
 * of them writes to DDLFileMaker. A version's design creates that version's sets and generators.
 */
public abstract class StorageDesign extends oracle.dbtools.crest.model.AbstractDesign
		implements StorableObject, StorageObjectSetListener, NameValidator {

	private static final Pattern SIMPLE_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

	private final RelationalDesign physicalDesign;
	private final RDBMSSite rdbmsSite;
	private final Map objects = new HashMap();
	private final Map correspondenceMap = new HashMap();
	private final Map schemaNameCache = new HashMap();
	private final Map generators = new HashMap();
	private List endScriptGenerators;
	private boolean open = false;
	private boolean loading = false;
	private boolean initialize = false;
	private boolean dirty = false;
	private boolean loadedCompletely = true;

	public StorageDesign(RelationalDesign physicalDesign, RDBMSSite rdbmsSite, Design design) {
		super();
		this.physicalDesign = physicalDesign;
		this.rdbmsSite = rdbmsSite;
		setDesign(design);
		if (rdbmsSite != null) {
			setName(rdbmsSite.getName());
			setObjectID(rdbmsSite.getObjectID());
		}
	}

	// the model and the site

	/**
	 * The relational model this storage design implements.
	 */
	public RelationalDesign getPhysicalDesign() {
		return physicalDesign;
	}

	public RDBMSSite getRDBMSSite() {
		return rdbmsSite;
	}

	public RDBMSType getRDBMSType() {
		return rdbmsSite.getType();
	}

	/**
	 * The types a design of this version may be cloned to, newest first.
	 */
	public List getRDBMSTypesForClone() {
		List list = new ArrayList();
		list.add(getRDBMSType());
		return list;
	}

	public String getObjectTypeName() {
		return "StorageDesign";
	}

	public String getIDPrefix() {
		return "SD";
	}

	public String[] getImportedDesignNames() {
		return new String[0];
	}

	public String getFileName() {
		return getStorageName();
	}

	/**
	 * &lt;relational model folder&gt;/phys
	 */
	public String getStoragePath() {
		return new File(physicalDesign.getStoragePath(), "phys").getPath();
	}

	/**
	 * The storage design's own file: &lt;relational model folder&gt;/phys/&lt;site name&gt;.xml
	 */
	public String getStorageName() {
		return new File(getStoragePath(), rdbmsSite.getName() + ".xml").getPath();
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isLoadedCompletely() {
		return loadedCompletely;
	}

	public void setLoadedCompletely(boolean loadedCompletely) {
		this.loadedCompletely = loadedCompletely;
	}

	protected void fireChange(ObjectChangeEvent event) {
		setDirty(true);
	}

	// state

	/**
	 * An open storage design has its proxies and objects in use (online mode); a closed one
	 * answers from the relational model alone.
	 */
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Makes the proxies of every object of the relational model and opens the design. New
	 * proxies get their defaults (template, user, tablespace) while initializing.
	 */
	public void openStorageDesign() {
		if (open) {
			return;
		}
		initialize = true;
		try {
			getStorableSetsList();
			getColumnProxySet();
			getIndexProxySet();
		} finally {
			initialize = false;
		}
		setOpen(true);
	}

	public boolean isInitialize() {
		return initialize;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public boolean isImporting() {
		return getDesign() != null && getDesign().isImporting();
	}

	// sets

	public abstract TableProxySet getTableProxySet();

	public abstract TableViewProxySet getTableViewProxySet();

	public abstract ColumnProxySet getColumnProxySet();

	public abstract IndexProxySet getIndexProxySet();

	public abstract CollectionTypeProxySet getCollectionTypeProxySet();

	public abstract StructuredTypeProxySet getStructuredTypeProxySet();

	public abstract MethodProxySet getMethodProxySet();

	public abstract MethodParamProxySet getMethodParamProxySet();

	public abstract TypeElementProxySet getTypeElementProxySet();

	/**
	 * The users (schemas) of the site.
	 */
	public abstract StorageObjectSet getUserSchemaSet();

	/**
	 * The sets whose objects are stored in files of their own, in loading order.
	 */
	public List getStorableSetsList() {
		List list = new ArrayList();
		list.add(getTableProxySet());
		list.add(getTableViewProxySet());
		return list;
	}

	/**
	 * The set holding objects of this type name, among the sets of getStorableSetsList.
	 */
	public StorageObjectSet getStorageObjectSetForType(String typeName) {
		for (Iterator it = getStorableSetsList().iterator(); it.hasNext();) {
			StorageObjectSet set = (StorageObjectSet) it.next();
			for (Iterator objs = set.iterator(); objs.hasNext();) {
				if (typeName.equals(((StorageObject) objs.next()).getObjectTypeName())) {
					return set;
				}
			}
		}
		return null;
	}

	public Collection getAllTopLevelObjects() {
		List list = new ArrayList();
		for (Iterator it = getStorableSetsList().iterator(); it.hasNext();) {
			addDDLStorageObjects(list, (StorageObjectSet) it.next());
		}
		return list;
	}

	// objects by ID

	public void registerModelIDObject(StorageObject object) {
		if (object.getObjectID() != null) {
			objects.put(object.getObjectID(), object);
		}
	}

	public void unregisterModelIDObject(StorageObject object) {
		if (object.getObjectID() != null && objects.get(object.getObjectID()) == object) {
			objects.remove(object.getObjectID());
		}
	}

	/**
	 * The storage object with this ID; for a proxy, the ID of its design object.
	 */
	public StorageObject getStorageObject(String id) {
		return id == null ? null : (StorageObject) objects.get(id);
	}

	/**
	 * The proxy of a design object, given the object or its ID.
	 */
	public RelationalObjectProxy getProxy(Object object) {
		String id = object instanceof ModelIDObject ? ((ModelIDObject) object).getObjectID() : (String) object;
		StorageObject so = getStorageObject(id);
		return so instanceof RelationalObjectProxy ? (RelationalObjectProxy) so : null;
	}

	/**
	 * Objects by an ID they had before: filled as IDs change, so stored references still resolve.
	 */
	public Map getCorrespondenceMap() {
		return correspondenceMap;
	}

	public void changed(StorageObjectSet set, StorageObjectSetEvent event) {
		if (!isLoading()) {
			setDirty(true);
		}
	}

	// schemas

	/**
	 * The name of the user implementing a schema object, else the schema object's name.
	 */
	public String getSchemaImplementationNane(SchemaObject schemaObject) {
		StorageObject user = getUserSchemaSet().getBySchemaObject(schemaObject);
		return user != null ? user.getName() : schemaObject.getName();
	}

	/**
	 * The name of the schema implementing an object (a design object or its proxy), kept until
	 * clearCachedSchemaMap; "" when there is none.
	 */
	public String getCachedSchemaImplementingName(ModelIDObject object) {
		String name = (String) schemaNameCache.get(object);
		if (name == null) {
			ModelIDObject proxy = object instanceof DesignObject ? getProxy(object) : object;
			name = getSchemaNameForDDL(proxy != null ? proxy : object);
			schemaNameCache.put(object, name);
		}
		return name;
	}

	public void clearCachedSchemaMap() {
		schemaNameCache.clear();
	}

	// names

	/**
	 * A name can be written without quotes when it is a plain identifier.
	 */
	public boolean isValidName(String name) {
		return name != null && SIMPLE_NAME.matcher(name).matches();
	}

	private Settings getSettings() {
		return getDesign() != null ? getDesign().getSettings() : null;
	}

	private boolean useQuotes() {
		return getSettings() != null && getSettings().isUseQuotedIdentifiers();
	}

	/**
	 * A name as written in DDL: quoted when quoting is on or the name is not a plain identifier.
	 * A name already in quotes is kept.
	 */
	public String getFormatedSimpleName(String name) {
		if (name == null) {
			return "";
		}
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
			return name;
		}
		if (useQuotes() || !isValidName(name)) {
			return '"' + name + '"';
		}
		return name;
	}

	/**
	 * The DDL name of a model object (or of a plain name).
	 */
	public String getFormatedName(Object object) {
		if (object == null) {
			return "";
		}
		if (object instanceof StorageObject) {
			return ((StorageObject) object).getFormatedName(this, useQuotes());
		}
		if (object instanceof ContainedObject) {
			return ((ContainedObject) object).getFormatedName(this, useQuotes());
		}
		if (object instanceof DesignObject && ((DesignObject) object).getNameHasQuotes()) {
			return '"' + ((DesignObject) object).getName() + '"';
		}
		if (object instanceof ModelIDObject) {
			return getFormatedSimpleName(((ModelIDObject) object).getName());
		}
		return getFormatedSimpleName(object.toString());
	}

	/**
	 * The schema name used for an object in DDL: the schema implementing a table or view proxy,
	 * else the object's own schema; "" for none.
	 */
	protected String getSchemaNameForDDL(Object object) {
		ModelIDObject schema = null;
		if (object instanceof TableProxy) {
			schema = ((TableProxy) object).getSchemaImplementingObject();
		} else if (object instanceof TableViewProxy) {
			schema = ((TableViewProxy) object).getSchemaImplementingObject();
		}
		if (schema != null) {
			return schema.getName();
		}
		if (object instanceof TableProxy || object instanceof TableViewProxy) {
			// no user implements the schema: the table's or view's own schema
			object = ((RelationalObjectProxy) object).getObject();
		}
		if (object instanceof ModelIDObject && ((ModelIDObject) object).getSchema() != null) {
			return ((ModelIDObject) object).getSchema();
		}
		return "";
	}

	/**
	 * schema.name with both parts formatted; the schema only when DDL includes schemas.
	 */
	public String getFormatedLongNameDDL(Object object) {
		if (object == null) {
			return "";
		}
		String name = getFormatedName(object);
		if (getSettings() == null || getSettings().isIncludeSchemaInDDL()) {
			String schema = getSchemaNameForDDL(object);
			if (schema.length() > 0) {
				return getFormatedSimpleName(schema) + "." + name;
			}
		}
		return name;
	}

	/**
	 * schema.name with both parts formatted, whatever the DDL settings.
	 */
	public String getFormatedLongName(StorageObject object) {
		String schema = getSchemaNameForDDL(object);
		String name = getFormatedName(object);
		return schema.length() > 0 ? getFormatedSimpleName(schema) + "." + name : name;
	}

	/**
	 * The formatted names of the column proxies in a comma separated ID list, joined by ", ".
	 */
	public String getFormatedNamesFromIDs(String ids, ColumnProxySet set) {
		StringBuffer buffer = new StringBuffer();
		if (ids != null) {
			StringTokenizer st = new StringTokenizer(ids, ",");
			while (st.hasMoreTokens()) {
				RelationalObjectProxy proxy = set.getProxy(st.nextToken().trim());
				if (proxy != null) {
					if (buffer.length() > 0) {
						buffer.append(", ");
					}
					buffer.append(getFormatedName(proxy));
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * As getFormatedNamesFromIDs, each name followed by NO LOG.
	 */
	public String getFormatedNamesNoLogFromIDs(String ids, ColumnProxySet set) {
		StringBuffer buffer = new StringBuffer();
		if (ids != null) {
			StringTokenizer st = new StringTokenizer(ids, ",");
			while (st.hasMoreTokens()) {
				RelationalObjectProxy proxy = set.getProxy(st.nextToken().trim());
				if (proxy != null) {
					if (buffer.length() > 0) {
						buffer.append(", ");
					}
					buffer.append(getFormatedName(proxy)).append(" NO LOG");
				}
			}
		}
		return buffer.toString();
	}

	// DDL

	/**
	 * Appends the builders of the main DDL generator (tables, views, keys...).
	 */
	protected abstract void appendAll(DDLGenerator gen);

	private DDLGenerator generator(String kind) {
		DDLGenerator gen = (DDLGenerator) generators.get(kind);
		if (gen == null) {
			if ("main".equals(kind)) {
				gen = new DDLGeneratorSpecific();
				appendAll(gen);
			} else if ("drop".equals(kind)) {
				gen = createDDLDropGenerator();
				gen.setLabel(DDLGenerator.TYPE_DROP_GEN);
			} else if ("user".equals(kind)) {
				gen = createDDLUserGenerator();
			} else if ("type".equals(kind)) {
				gen = createDDLTypeGenerator();
			} else if ("incompleteType".equals(kind)) {
				gen = createDDLIncompleteTypeGenerator();
			} else if ("scope".equals(kind)) {
				gen = createDDLScopeGenerator();
			} else if ("redaction".equals(kind)) {
				gen = createRedactionPolicyGenerator();
			} else if ("tsdp".equals(kind)) {
				gen = createTSDPGenerator();
			} else if ("trigger".equals(kind)) {
				gen = createDDLTriggerGenerator();
			} else if ("autoIncrement".equals(kind)) {
				gen = createDDLAutoIncrementColumnGenerator();
			} else {
				gen = createORDSGenerator();
			}
			generators.put(kind, gen);
		}
		return gen;
	}

	public DDLGenerator getDDLGenerator() {
		return generator("main");
	}

	public DDLGenerator getDDLDropGenerator() {
		return generator("drop");
	}

	public DDLGenerator getDDLUserGenerator() {
		return generator("user");
	}

	public DDLGenerator getDDLTypeGenerator() {
		return generator("type");
	}

	public DDLGenerator getDDLIncompleteTypeGenerator() {
		return generator("incompleteType");
	}

	public DDLGenerator getDDLScopeGenerator() {
		return generator("scope");
	}

	public DDLGenerator getRedactionPolicyGenerator() {
		return generator("redaction");
	}

	public DDLGenerator getTSDPGenerator() {
		return generator("tsdp");
	}

	public DDLGenerator getDDLTriggerGenerator() {
		return generator("trigger");
	}

	public DDLGenerator getDDLAutoIncrementColumnGenerator() {
		return generator("autoIncrement");
	}

	public DDLGenerator getORDSGenerator() {
		return generator("ords");
	}

	/**
	 * The generators run after the tables, each over ddlEndScriptObjects.
	 */
	public List getDDLEndScriptGenerators() {
		if (endScriptGenerators == null) {
			endScriptGenerators = createDDLEndScriptGenerators();
		}
		return endScriptGenerators;
	}

	/**
	 * The generator of the advanced (error handling) DDL, or null when the site has none.
	 */
	public DDLAdvancedGenerator createDDLAdvancedGenerator() {
		return null;
	}

	// the generators of a site; by default they have no builders

	protected DDLGenerator createDDLDropGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLUserGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLTypeGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLIncompleteTypeGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLScopeGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createRedactionPolicyGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createTSDPGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLTriggerGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createDDLAutoIncrementColumnGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected DDLGenerator createORDSGenerator() {
		return new DDLGeneratorSpecific();
	}

	protected List createDDLEndScriptGenerators() {
		return new ArrayList();
	}

	/**
	 * Adds the objects of a set, except its null instance.
	 */
	public void addDDLStorageObjects(List list, StorageObjectSet set) {
		for (Iterator it = set.iterator(); it.hasNext();) {
			StorageObject so = (StorageObject) it.next();
			if (!so.isNullInstance()) {
				list.add(so);
			}
		}
	}

	/**
	 * The objects of the main generator: tables and views here; a site adds its own kinds.
	 */
	public List getListOfDDLObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableProxySet());
		addDDLStorageObjects(list, getTableViewProxySet());
		return list;
	}

	/**
	 * The objects whose DROP is enabled, dependants first.
	 */
	public Iterator ddlDropObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableViewProxySet());
		addDDLStorageObjects(list, getTableProxySet());
		return dropEnabled(list);
	}

	protected static Iterator dropEnabled(List objects) {
		for (Iterator it = objects.iterator(); it.hasNext();) {
			if (!((StorageObject) it.next()).isDropEnabled()) {
				it.remove();
			}
		}
		return objects.iterator();
	}

	public Iterator ddlUserObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	public Iterator ddlTypeObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getStructuredTypeProxySet());
		addDDLStorageObjects(list, getCollectionTypeProxySet());
		return list.iterator();
	}

	public Iterator ddlIncompleteTypeObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	public Iterator ddlScopeObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	public Iterator ddlRedactionPolicyObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	public Iterator ddlTSDPPolicyObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	public Iterator ddlTriggersCausingObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableProxySet());
		return list.iterator();
	}

	public Iterator ddlEndScriptObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableProxySet());
		addDDLStorageObjects(list, getTableViewProxySet());
		return list.iterator();
	}

	public Iterator ddlORDSObjects() {
		return Collections.EMPTY_LIST.iterator();
	}

	// dependencies

	/**
	 * Sets the parsed dependency list of each object (see processDependencies), so DDLFileMaker
	 * can order them; a view depends on the tables and views its query reads.
	 */
	public void parse(List objects) {
		for (Iterator it = objects.iterator(); it.hasNext();) {
			ModelIDObject object = (ModelIDObject) it.next();
			List names = null;
			if (object instanceof TableViewProxy) {
				names = SQLAnalyzer.getTablesAndFunctions(((TableViewProxy) object).getDefinition());
			}
			processDependencies(object, names != null ? names : Collections.EMPTY_LIST, null);
		}
	}

	/**
	 * Sets the objects an object depends on: those named in names (tables, views and functions
	 * read from its SQL, as names or SQLAnalyzer descriptors) and those of its own structure (a
	 * site adds its kinds in getStructuralDependencies). Types reached by reference only are added
	 * to refList, when given, for their incomplete declarations.
	 */
	public void processDependencies(ModelIDObject object, List names, List refList) {
		List deps = new ArrayList();
		if (names != null) {
			for (Iterator it = names.iterator(); it.hasNext();) {
				StorageObject dep = findByName(String.valueOf(it.next()));
				if (dep != null && dep != object && !deps.contains(dep)) {
					deps.add(dep);
				}
			}
		}
		addStructuralDependencies(object, deps, refList);
		object.setParsedDependOnList(deps);
	}

	/**
	 * Adds the objects the object depends on by its structure.
	 */
	protected void addStructuralDependencies(ModelIDObject object, List deps, List refList) {
	}

	/**
	 * A table or view proxy (or another object of the main DDL) by name or schema.name, ignoring
	 * case and quotes.
	 */
	private StorageObject findByName(String name) {
		name = name.replace("\"", "");
		String schema = null;
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			schema = name.substring(0, dot);
			name = name.substring(dot + 1);
		}
		for (Iterator it = getListOfDDLObjects().iterator(); it.hasNext();) {
			StorageObject so = (StorageObject) it.next();
			if (name.equalsIgnoreCase(so.getName())
					&& (schema == null || schema.equalsIgnoreCase(getSchemaNameForDDL(so)))) {
				return so;
			}
		}
		return null;
	}

	/**
	 * The table proxy with this name whose implementing schema is schema (ignoring case).
	 */
	public TableProxy getTableProxyBySchemaAndName(String schema, String name) {
		for (Iterator it = getTableProxySet().iterator(); it.hasNext();) {
			TableProxy tp = (TableProxy) it.next();
			if (name.equalsIgnoreCase(tp.getName())
					&& (schema == null || schema.equalsIgnoreCase(getSchemaNameForDDL(tp)))) {
				return tp;
			}
		}
		return null;
	}
}
