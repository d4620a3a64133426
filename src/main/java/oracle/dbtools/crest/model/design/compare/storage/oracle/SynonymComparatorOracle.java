/*
 * Compares two Oracle synonyms as rows built by the inherited helpers. These cover name, comment
 * and notes, the user, the public flag, the target object's owner and name, and the database link.
 * The constructor builds these rows first and then the filter list.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

public class SynonymComparatorOracle extends StoragePropertiesComparator {
	
	public static final String PUBLIC	= getPropertyNameOracle("SynonymPropertyDialogOraclev9i.Public");
	public static final String OBJECT_OWNER	= getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectOwner");
	public static final String OBJECT_NAME	= getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectName");
	public static final String DB_LINK	= getPropertyNameOracle("SynonymPropertyDialogOraclev9i.DBLink");

	private SynonymOracle sourceSynonym; 
	private SynonymOracle targetSynonym; 

	public SynonymComparatorOracle(SynonymOracle sourceSynonym, SynonymOracle targetSynonym) {	
		super(sourceSynonym, targetSynonym);
		this.sourceSynonym = sourceSynonym;
		this.targetSynonym = targetSynonym;
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		initNameProperty();			
		initCommentProperty();
		initNotesProperty();
		// USER_NAME is an inherited label, while the other three labels are defined here.
		initProperty(USER_NAME, "user");
		initProperty(PUBLIC, "public");
		initProperty(OBJECT_OWNER, "objectUser");
		initProperty(OBJECT_NAME, "object");
		initProperty(DB_LINK, "dbLink");
	}
}
