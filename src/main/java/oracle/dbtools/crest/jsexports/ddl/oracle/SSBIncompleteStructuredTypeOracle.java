/*
 * Writes an attribute-less CREATE OR REPLACE TYPE statement for a structured type, taken either
 * from the design model (StructuredType) or from its Oracle storage proxy
 * (StructuredTypeProxyOracle). canHandle admits either kind only when it is marked for generation.
 * doAppend then skips predefined types and sends each kind to its own appendIncompleteDefinition
 * overload. Both overloads build the statement in a local buffer and hand it to the output twice,
 * around a slash-terminated line finisher; they differ only in how the type name is formed.
 */
package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StructuredTypeProxyOracle;

/*
 * SSBIncompleteStructuredTypeOracle
 *
 * Used to generate incomplete SQL type definitions for Structured Types
 */
public class SSBIncompleteStructuredTypeOracle extends AbstractSSBOracle {

    @Override
    protected void doAppend(StringBuffer buffer, Object element, boolean prettyPrint) {

    	StructuredType st =null;
        if(element instanceof StructuredType){

            st = (StructuredType) element;
           
        	// Predefined types get neither the comment nor the declaration.
        	if (!st.isPredefined()) {

	        	appendNewLine(buffer, prettyPrint,0);
	        	appendComment(buffer, st);
	        	
	        	appendIncompleteDefinition(buffer, st,prettyPrint);
        	}			        	
        	
        }else{

        	StructuredTypeProxyOracle stp = null;        	
        	if(element instanceof StructuredTypeProxyOracle){        		
        		stp = (StructuredTypeProxyOracle) element;
        		// For a proxy, the predefined flag is read from the underlying structured type.
        		if(!stp.getStructuredType().isPredefined()){

        			appendNewLine(buffer, prettyPrint,0);
		        	appendComment(buffer, stp);
		        	appendIncompleteDefinition(buffer,stp,prettyPrint);
        		}
        	}
        }
        
    }
    
    
    
	private void appendIncompleteDefinition(StringBuffer oldbuffer,
			StructuredType st, boolean prettyPrint) {

    	
    	appendNewLine(oldbuffer, prettyPrint,0);
    	StringBuffer buffer = new StringBuffer();
    	
    	appendStringWithSpace(buffer, "CREATE");
    	appendStringWithSpace(buffer, "OR");
    	appendStringWithSpace(buffer, "REPLACE");
    	appendStringWithSpace(buffer, "TYPE");
    	// The plain model name is used without formatting or schema, e.g. ADDRESS_T gives CREATE
    	// OR REPLACE TYPE ADDRESS_T.
    	appendStringWithSpace(buffer, st.getName());    	
    	
		
    	String advancedComment = buffer.toString();
    	appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint,0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint,0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
	}
	
	private void appendIncompleteDefinition(StringBuffer oldbuffer,
			StructuredTypeProxyOracle stp, boolean prettyPrint) {
		
        StorageDesign storageDesign = stp.getStorageDesign();
    	appendNewLine(oldbuffer, prettyPrint,0);
    	StringBuffer buffer = new StringBuffer();
    	
    	appendStringWithSpace(buffer, "CREATE");
    	appendStringWithSpace(buffer, "OR");
    	appendStringWithSpace(buffer, "REPLACE");
    	appendStringWithSpace(buffer, "TYPE");
    	
    	// A schema prefix is added only when an owner exists, its name is non-empty and the
    	// settings ask for schemas in DDL. For example, owner HR and type ADDRESS_T give
    	// HR.ADDRESS_T, with each part formatted by the storage design.
    	if(stp.getOwner()!=null){
	        String ownerName = stp.getOwner().getName();
	        if (!"".equals(ownerName) && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
	            appendString(buffer, storageDesign.getFormatedName(stp.getOwner()));
	            appendString(buffer, '.');
	        }
    	}
    	
		appendStringWithSpace(buffer,
				storageDesign.getFormatedName(stp));
    	
    	
		
    	String advancedComment = buffer.toString();
    	appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint,0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint,0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		
	}

	@Override
    public boolean canHandle(Object element) {

		// Proxies are tested first. Either kind must be marked for generation, and every other
		// element is rejected.
		if (element instanceof StructuredTypeProxyOracle) {
			StructuredTypeProxyOracle stp = (StructuredTypeProxyOracle) element;
			if (stp.isMarkedGenerate()) {
				return true;
			}
		}

		if (element instanceof StructuredType) {
			StructuredType st = (StructuredType) element;
			if (st.isMarkedGenerate()) {
				return true;
			}
		}

		return false;
    }
}
