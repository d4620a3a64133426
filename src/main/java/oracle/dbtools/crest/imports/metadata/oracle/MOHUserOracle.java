/*
 * Imports database users into the storage design, reusing a user of the same name, and links each
 * one to the relational schema object of that name. Users are listed per selected schema rather
 * than as owned objects. With DBA rights, the object query also returns default and temporary
 * tablespace names, which createObject resolves to model tablespaces; a missing temporary
 * tablespace is created from its name alone.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;

/**
 * Imports the users of the selected schemas, each linked to the relational model's schema of
 * its name; for a DBA user also their default and temporary tablespaces.
 */
public class MOHUserOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "USER";

	public MOHUserOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	/**
	 * A user has no owner, but the users listed are those of the selected schemas.
	 */
	@Override
	protected boolean isOwned() {
		return false;
	}

	@Override
	protected boolean isListedBySchema() {
		return true;
	}

	@Override
	protected String getListQuery() {
		// The condition matches USERNAME against a bound name, so a schema yields the user of the
		// same name.
		return listQuery(dictionaryView("users"), "USERNAME", "USERNAME=?");
	}

	@Override
	protected String getObjectQuery() {
		// Only dba_users supplies the tablespace columns that createObject reads, and createObject
		// reads them only under the same dbaUser test; all_users gives just the name.
		if (dbaUser) {
			return objectQuery("dba_users", "USERNAME,DEFAULT_TABLESPACE,TEMPORARY_TABLESPACE", null, "USERNAME");
		}
		return objectQuery("all_users", "USERNAME", null, "USERNAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		String name = dbo.getName();
		UserOracle user = getUser(storageDesign, name);
		if (user == null) {
			user = storageDesign.getUserSet().createUser();
			user.setName(name);
		}
		SchemaObject schema = getSchemaObject(name);
		// The schema flag is only ever set here, never cleared, so a flag set earlier stays.
		if (hasQuotes(name)) {
			schema.setNameHasQuotes(true);
		}
		// An existing schema link is kept; only a user without one gets the schema of its name.
		if (user.getSchemaObject() == null) {
			user.setSchemaObject(schema);
		}
		if (dbaUser) {
			user.setDefTableSpace(getTableSpace(storageDesign, rs.getString("DEFAULT_TABLESPACE")));
			String tempName = rs.getString("TEMPORARY_TABLESPACE");
			// A null temporary tablespace leaves the user's current one unchanged.
			if (tempName != null) {
				TemporaryTablespaceOracle temp = (TemporaryTablespaceOracle) storageDesign.getTemporaryTablespaceSet().getByName(tempName);
				if (temp == null) {
					temp = storageDesign.getTemporaryTablespaceSet().createTemporaryTablespace();
					temp.setName(tempName);
					// A tablespace made here from its name alone is stamped with an empty schema,
					// as the external table handler does for directories.
					stampModelObject(temp, "", tempName);
				}
				user.setTempTableSpace(temp);
			}
		}
		return user;
	}
}
