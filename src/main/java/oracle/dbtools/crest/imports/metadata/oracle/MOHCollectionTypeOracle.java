/*
 * Creates the collection type in the design's data types model, not in the storage design, then
 * makes sure the storage design has a proxy for it and gives that proxy the schema's user as
 * owner. Names are listed per schema from the types view, with COLLECTION bound as the second
 * parameter for TYPECODE; each selected name is then read from the collection-types view.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.v9i.MOHTypeOraclev9i;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Imports the collection types (nested tables and varrays) of the selected schemas with their
 * element type and, for a varray, its maximum size.
 */
public class MOHCollectionTypeOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "COLLECTION TYPE";

	private final MOHTypeOraclev9i typeHandler;

	public MOHCollectionTypeOracle(DBMExtractionHandlerOracle dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
		// A type handler of its own handles the element type and uses the same dbaUser choice of
		// views.
		typeHandler = new MOHTypeOraclev9i(dbmeHandler, dbaUser);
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
		return "COLLECTION";
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("coll_types"), "COLL_TYPE,UPPER_BOUND,ELEM_TYPE_OWNER,ELEM_TYPE_NAME,LENGTH,PRECISION,SCALE", "OWNER", "TYPE_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		CollectionType type = getDesign().getDataTypesDesign().getCollectionTypeSet().createCollectionType(null);
		type.setName(dbo.getName());
		// COLL_TYPE TABLE makes a nested table; any other value makes a varray whose UPPER_BOUND
		// becomes its maximum element count.
		if ("TABLE".equals(rs.getString("COLL_TYPE"))) {
			type.setCollectionType();
		} else {
			type.setArrayType();
			type.setMaxElement(rs.getInt("UPPER_BOUND"));
		}
		// The element type is set through the type handler from its owner and name, and the whole
		// row is passed along with them.
		typeHandler.setType(storageDesign, type.getElementType(), rs.getString("ELEM_TYPE_OWNER"), rs.getString("ELEM_TYPE_NAME"), rs);
		CollectionTypeProxySet proxies = storageDesign.getCollectionTypeProxySet();
		CollectionTypeProxyOracle proxy = (CollectionTypeProxyOracle) proxies.getProxy(type.getObjectID());
		// A type with no proxy yet is added to the proxy set and its proxy is looked up again; if
		// there is still none, no owner is set.
		if (proxy == null) {
			proxies.add(type);
			proxy = (CollectionTypeProxyOracle) proxies.getProxy(type.getObjectID());
		}
		if (proxy != null) {
			proxy.setOwner(getUser(storageDesign, dbo.getSchema()));
		}
		return type;
	}
}
