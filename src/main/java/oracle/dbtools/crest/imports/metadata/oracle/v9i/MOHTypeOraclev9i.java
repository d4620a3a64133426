/*
 * Fills in object types that MOHTypeIncompleteOraclev9i made earlier, one dictionary row per type.
 * Each StructuredType is looked up through that handler, not created, so both handlers work on the
 * same instances, and types used as a super type or an attribute type resolve to them too. For
 * each type, createObject sets the super type, FINAL and INSTANTIABLE flags, then runs a second
 * query for the type's attributes and adds one TypeElement per row. setType decides each
 * attribute's type.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.AbstractMOHandlerOracle;
import oracle.dbtools.crest.imports.metadata.oracle.DBMExtractionHandlerOracle;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.util.Closeables;

/**
 * Imports the object types of the selected schemas: super type, FINAL, INSTANTIABLE and their
 * own attributes, typed by a logical type with size, precision and scale or by another imported
 * type. The types themselves were created (empty) by MOHTypeIncompleteOraclev9i.
 */
public class MOHTypeOraclev9i extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "TYPE";

	public MOHTypeOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("types"), "TYPE_NAME", "OWNER=? AND TYPECODE=?");
	}

	@Override
	protected String getListParameter() {
		// Value the list query compares with TYPECODE, so only rows with typecode OBJECT are
		// listed.
		return "OBJECT";
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("types"), "SUPERTYPE_OWNER,SUPERTYPE_NAME,FINAL,INSTANTIABLE", "OWNER", "TYPE_NAME");
	}

	private StructuredType getStructuredType(StorageDesignOracle storageDesign, String schema, String name) {
		// Delegates to the handler that created the empty types, so a lookup by owner and name
		// yields the instance that handler holds.
		return ((DBMExtractionHandlerOracle) getDbmeHandler()).getMOHTypeIncompleteOraclev9i().getStructuredType(storageDesign, schema, name);
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		StructuredType type = getStructuredType(storageDesign, dbo.getSchema(), dbo.getName());
		String superName = rs.getString("SUPERTYPE_NAME");
		// A null SUPERTYPE_NAME means the type has no super type; the parent is then left as it
		// is.
		if (superName != null) {
			type.setParentType(getStructuredType(storageDesign, rs.getString("SUPERTYPE_OWNER"), superName));
		}
		// Only the exact text "YES" sets the flag; any other value, null included, clears it.
		type.setFinal("YES".equals(rs.getString("FINAL")));
		type.setInstantiable("YES".equals(rs.getString("INSTANTIABLE")));
		PreparedStatement statement = null;
		ResultSet ars = null;
		try {
			// Placeholders are owner, type name and INHERITED = "NO", so attributes inherited from
			// a super type are skipped; ordering by ATTR_NO creates the elements in declaration
			// order.
			statement = sqlConnection.prepareStatement(objectQuery(dictionaryView("type_attrs"), "ATTR_NAME,ATTR_TYPE_OWNER,ATTR_TYPE_NAME,LENGTH,PRECISION,SCALE", "OWNER", "TYPE_NAME") + " AND INHERITED=? ORDER BY ATTR_NO");
			statement.setString(1, dbo.getSchema());
			statement.setString(2, dbo.getName());
			statement.setString(3, "NO");
			ars = statement.executeQuery();
			while (ars.next()) {
				TypeElement attribute = type.createTypeElement();
				attribute.setName(ars.getString("ATTR_NAME"));
				// The attribute row itself is passed so setType can read LENGTH, PRECISION and
				// SCALE from it.
				setType(storageDesign, attribute, ars.getString("ATTR_TYPE_OWNER"), ars.getString("ATTR_TYPE_NAME"), ars);
			}
		} finally {
			// Runs even when a query or setType throws, so the result set and statement are always
			// closed.
			Closeables.close(ars, statement);
		}
		return type;
	}

	/**
	 * Types an attribute or a collection's element: by the collection or object type of that
	 * owner and name (not SYS) or by the logical type of the native type, with its length,
	 * precision and scale from the row.
	 */
	public void setType(StorageDesignOracle storageDesign, TypeElement element, String owner, String name, ResultSet rs) throws Exception {
		DesignObject type;
		// A null owner or SYS marks a built-in type; any other owner names a user type.
		if (owner != null && !"SYS".equals(owner)) {
			CollectionTypeProxy collection = storageDesign.getCollectionTypeProxySet().getByOwnerAndName(owner, name);
			// Collection types are tried first; a name with no collection proxy is taken as an
			// object type.
			type = collection != null ? collection.getCollectionType() : getStructuredType(storageDesign, owner, name);
		} else {
			type = getLogicalDatatype(name);
			// A non-null PRECISION gives precision and scale, e.g. 10 and 2 for NUMBER(10,2); a
			// null SCALE reads as 0 through getInt.
			if (rs.getString("PRECISION") != null) {
				element.setPrecision(rs.getInt("PRECISION"));
				element.setScale(rs.getInt("SCALE"));
			} else if (name.endsWith("CHAR") || name.endsWith("CHAR2") || "RAW".equals(name)) {
				element.setSize(rs.getString("LENGTH"));
			}
		}
		// A null type leaves the element's type unset.
		if (type != null) {
			element.setType(type);
		}
	}
}
