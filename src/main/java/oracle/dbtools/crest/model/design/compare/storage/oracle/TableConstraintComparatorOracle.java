/*
 * Lists the properties compared between two Oracle check-constraint storage definitions: name and
 * comment, then initial state, deferrability, enable, validate and exceptions table, each read
 * from its named bean property. The constructor builds this list and then the filter list, in that
 * order.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintOracle;

public class TableConstraintComparatorOracle extends StoragePropertiesComparator {

    public static final String INITIALLY = getPropertyNameOracle("TableCheckConstraintPropertyDialogOracle.Initially");
    public static final String DEFERRABLE = getPropertyNameOracle("TableCheckConstraintPropertyDialogOracle.Deferrable");   
    public static final String ENABLE = getPropertyNameOracle("TableCheckConstraintPropertyDialogOracle.Enable");   
    public static final String VALIDATE = getPropertyNameOracle("TableCheckConstraintPropertyDialogOracle.Validate");   
    public static final String EXCEPTIONS_TABLE = getPropertyNameOracle("TableCheckConstraintPropertyDialogOracle.ExceptionsTable");   
    
    public TableConstraintComparatorOracle(TableCheckConstraintOracle sourceTCC,TableCheckConstraintOracle targetTCC) {
        super(sourceTCC, targetTCC);
        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {
        initNameProperty();       
        initCommentProperty();
        
        initProperty(INITIALLY, "initially");
        initProperty(DEFERRABLE,"deferrable");
        initProperty(ENABLE,"enable");
        initProperty(VALIDATE,"validate");
        initProperty(EXCEPTIONS_TABLE, "exceptionsTable"); 
    }
    
}
