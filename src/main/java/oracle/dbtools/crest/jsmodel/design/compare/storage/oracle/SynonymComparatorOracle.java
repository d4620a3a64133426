/*
 * Builds the comparison rows for two Oracle synonyms: name, comment and notes, then the owner, the
 * public flag, the referenced object's owner and name, and the database link, each paired with its
 * key string. The constructor stores both synonyms, builds the rows and then the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SynonymOracle;

public class SynonymComparatorOracle extends StoragePropertiesComparator {
    // property names
    public static final String PUBLIC = 
    	getPropertyNameOracle("SynonymPropertyDialogOraclev9i.Public");
    public static final String OBJECT_OWNER = 
    	getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectOwner");
    public static final String OBJECT_NAME = 
    	getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectName");
    public static final String DB_LINK = 
    	getPropertyNameOracle("SynonymPropertyDialogOraclev9i.DBLink");
    
    private SynonymOracle sourceSynonym;
    private SynonymOracle targetSynonym;
    
	public SynonymComparatorOracle(SynonymOracle sourceSynonym, SynonymOracle targetSynonym) {
		super(sourceSynonym, targetSynonym);

		this.sourceSynonym = sourceSynonym;
		this.targetSynonym = targetSynonym;
		initPropertiesList();
        initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();

		initCommentProperty();
		
        initNotesProperty();
		
        // Synonym user name - owner
	    initProperty(USER_NAME, "user");
	    
	    initProperty(PUBLIC, "public");
	    
	    initProperty(OBJECT_OWNER, "objectUser");
	    
	    initProperty(OBJECT_NAME, "object");

	    initProperty(DB_LINK, "dbLink");
	}	
}
