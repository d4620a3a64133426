/*
 * Writes DROP FUNCTION, DROP PROCEDURE or DROP PACKAGE for a PL/SQL source object in a comparison
 * selection. The object's concrete type chooses both the keyword and the status counter. canHandle
 * accepts any PlSqlSourceStorageObjectOracle, but doAppend writes only for these three subtypes.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PlSqlSourceStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;

public class CSSBDropPlSqlObjectOracle  extends AbstractCSSBOracle
{
	
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
    {
		// A null selection, or one whose object is not a PL/SQL source object, writes nothing.
		if(object != null){		    
			ModelIDObject modelObject = ((CompareObjectSelection)object).getCorrespondentNode().getObject();
			if(modelObject instanceof PlSqlSourceStorageObjectOracle){
				PlSqlSourceStorageObjectOracle plSqlObject = (PlSqlSourceStorageObjectOracle)modelObject;	
				StorageDesign storageDesign = plSqlObject.getStorageDesign();
				StringBuffer buffer = new StringBuffer();		
				appendStringWithSpace(buffer, "DROP");
				// The order of the instanceof checks decides the keyword for an object that
				// matches more than one type. The counter is incremented before the statement
				// reaches the output.
				if(plSqlObject instanceof FunctionOracle){
					appendStringWithSpace(buffer, "FUNCTION");
					getStatus().incrementDropFunction();
				}else if(plSqlObject instanceof StoredProcedureOracle){
					appendStringWithSpace(buffer, "PROCEDURE");
					getStatus().incrementDropProcedure();
				}else if(plSqlObject instanceof PackageOracle){
					appendStringWithSpace(buffer, "PACKAGE");
					getStatus().incrementDropPackage();
				}else{
					// Other PL/SQL source types return here. DROP has only gone into the local
					// buffer, so nothing reaches the output.
					return;
				}
				appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(plSqlObject));						
				// The captured text ends at the object's long DDL name and goes with both
				// appendToBuffer calls.
				String advancedComment = buffer.toString();
				appendToBuffer(oldbuffer, buffer, advancedComment);
				appendNewLine(buffer, prettyPrint, 0);
				appendLineFinisher(buffer, prettyPrint);
				appendToBuffer(oldbuffer, buffer, advancedComment);		
	       	}
		}
    }

    @Override
    public boolean canHandle(Object object)
    {
        return(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof PlSqlSourceStorageObjectOracle);
    }

}
