/*
 * Creates a model context for each selected application context, using the namespace as both its
 * name and its namespace. The package is qualified with its schema when one is given. For a DBA
 * user, the dictionary TYPE column also sets either global access or external or global
 * initialization on the 9i context model.
 */
package oracle.dbtools.crest.imports.metadata.oracle.v9i;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.oracle.AbstractMOHandlerOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ContextOraclev9i;

/**
 * Imports application contexts (a context has no owner): the namespace, the package that sets it
 * and, for a DBA user, how it is initialized or accessed.
 */
public class MOHContextOraclev9i extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "CONTEXT";

	public MOHContextOraclev9i(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected boolean isOwned() {
		return false;
	}

	@Override
	protected String getListQuery() {
		// No condition is passed, since contexts have no owner to filter by.
		return listQuery(dictionaryView("context"), "NAMESPACE", null);
	}

	@Override
	protected String getObjectQuery() {
		// TYPE is requested only for a DBA user, matching the only branch in createObject that
		// reads it.
		return objectQuery(dictionaryView("context"), dbaUser ? "SCHEMA,PACKAGE,TYPE" : "SCHEMA,PACKAGE", null, "NAMESPACE");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		// A new context is created every time; no existing context of the same name is looked up.
		ContextOracle context = storageDesign.getContextSet().createContext();
		context.setName(dbo.getName());
		context.setNamespace(dbo.getName());
		String schema = rs.getString("SCHEMA");
		String pack = rs.getString("PACKAGE");
		// Schema APP and package CTX_PKG give APP.CTX_PKG; a null or empty schema leaves the
		// package unqualified.
		context.setPackage(schema == null || schema.isEmpty() ? pack : schema + '.' + pack);
		// The instanceof test guards the cast, because createContext returns the general
		// ContextOracle type.
		if (dbaUser && context instanceof ContextOraclev9i) {
			ContextOraclev9i context9i = (ContextOraclev9i) context;
			String type = rs.getString("TYPE");
			// Values are matched exactly; any other value, or null, leaves both settings
			// untouched.
			if ("ACCESSED GLOBALLY".equals(type)) {
				context9i.setAccessedGlobally("YES");
			} else if ("INITIALIZED EXTERNALLY".equals(type)) {
				context9i.setInitialized(ContextOraclev9i.EXTERNALLY);
			} else if ("INITIALIZED GLOBALLY".equals(type)) {
				context9i.setInitialized(ContextOraclev9i.GLOBALLY);
			}
		}
		return context;
	}
}
