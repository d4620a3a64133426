/*
 * Turns each selected synonym into one SynonymOracle, read by owner and name. The owner decides
 * whether it is public or private, and the case of each name decides its quote flag.
 */
package oracle.dbtools.crest.imports.metadata.oracle;

import java.sql.Connection;
import java.sql.ResultSet;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

/**
 * Imports the synonyms of the selected schemas (PUBLIC for public ones) with the object and
 * database link they stand for.
 */
public class MOHSynonymOracle extends AbstractMOHandlerOracle {

	public static final String OBJECT_TYPE = "SYNONYM";

	public MOHSynonymOracle(AbstractDBMExtractionHandler dbmeHandler, boolean dbaUser) {
		super(dbmeHandler, dbaUser);
	}

	@Override
	public String getType() {
		return OBJECT_TYPE;
	}

	@Override
	protected String getListQuery() {
		return listQuery(dictionaryView("synonyms"), "SYNONYM_NAME", "OWNER=?");
	}

	@Override
	protected String getObjectQuery() {
		return objectQuery(dictionaryView("synonyms"), "TABLE_OWNER,TABLE_NAME,DB_LINK", "OWNER", "SYNONYM_NAME");
	}

	@Override
	protected Object createObject(Connection sqlConnection, StorageDesignOracle storageDesign, DBObject dbo, ResultSet rs) throws Exception {
		SynonymOracle synonym = storageDesign.getSynonymSet().createSynonym();
		synonym.setName(dbo.getName());
		// Only a name with a character that toUpperCase changes, such as MySyn, sets the flag; for
		// MY_SYN the flag is left as the new synonym has it.
		if (hasQuotes(dbo.getName())) {
			synonym.setNameHasQuotes(true);
		}
		// Owner PUBLIC makes a public synonym with no user name; any other owner becomes its user
		// name.
		if ("PUBLIC".equals(dbo.getSchema())) {
			synonym.setPublic("YES");
		} else {
			synonym.setPublic("NO");
			synonym.setUserName(dbo.getSchema());
		}
		String object = rs.getString("TABLE_NAME");
		synonym.setObjectUserName(rs.getString("TABLE_OWNER"));
		synonym.setObject(object);
		// Unlike the synonym's own flag, this one is set both ways: false for an all-uppercase
		// object name.
		synonym.setObjNameHasQuotes(hasQuotes(object));
		synonym.setDBLink(rs.getString("DB_LINK"));
		return synonym;
	}
}
