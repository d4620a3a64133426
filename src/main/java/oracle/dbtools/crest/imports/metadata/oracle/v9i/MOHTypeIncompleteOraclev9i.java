package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.AbstractMOHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.util.logging.ImportLogger;

/**
 * Creates every selected object type first as an empty type owned by its schema's user, so that
 * types referring to each other (in cycles too) find each other when MOHTypeOraclev9i fills
 * them in. It lists nothing itself: the types are listed by MOHTypeOraclev9i.
 */
public class MOHTypeIncompleteOraclev9i extends AbstractMOHandler {

	public MOHTypeIncompleteOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler);
	}

	@Override
	public String getType() {
		return MOHTypeOraclev9i.OBJECT_TYPE;
	}

	@Override
	public void generate(Connection sqlConnection, List selectedObjects, ImportLogger importLog) throws Exception {
		if (!(getStorageDesign() instanceof StorageDesignOracle)) {
			return;
		}
		StorageDesignOracle storageDesign = (StorageDesignOracle) getStorageDesign();
		for (Iterator it = selectedObjects.iterator(); it.hasNext();) {
			DBObject dbo = (DBObject) it.next();
			if (getType().equalsIgnoreCase(dbo.getType())) {
				getStructuredType(storageDesign, dbo.getSchema(), dbo.getName());
			}
		}
	}

	/**
	 * The model's type schema.name, created empty when it is not there yet.
	 */
	public StructuredType getStructuredType(StorageDesignOracle storageDesign, String schema, String name) {
		StructuredTypeProxySetOracle proxies = (StructuredTypeProxySetOracle) storageDesign.getStructuredTypeProxySet();
		StructuredTypeProxyOracle proxy = proxies.getByLongName(name, schema);
		if (proxy != null && proxy.getStructuredType() != null) {
			return proxy.getStructuredType();
		}
		StructuredType type = getDesign().getDataTypesDesign().getStructuredTypeSet().createStructuredType(null);
		type.setName(name);
		proxy = (StructuredTypeProxyOracle) proxies.getProxy(type.getObjectID());
		if (proxy == null) {
			((StructuredTypeProxySet) proxies).add(type);
			proxy = (StructuredTypeProxyOracle) proxies.getProxy(type.getObjectID());
		}
		UserOracle user = (UserOracle) storageDesign.getUserSet().getByName(schema);
		if (proxy != null) {
			proxy.setOwner(user);
		}
		stampModelObject(type, schema, name);
		return type;
	}
}
