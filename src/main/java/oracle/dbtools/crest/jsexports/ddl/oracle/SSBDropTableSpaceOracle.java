/*
 * Emits a DROP TABLESPACE statement for an Oracle tablespace and counts it through
 * incrementDropTablespace. The drop flag is tested in canHandle, so doAppend checks only the
 * element type.
 */
package oracle.dbtools.crest.jsexports.ddl.oracle;

import oracle.dbtools.crest.jsexports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;

/*
 * SSBDropTableSpaceOracle
 *
 * Used to generate SQL DDL to drop a Tablespace
 */
public class SSBDropTableSpaceOracle extends SQLStatementBuilder {
	
	/**
	 * Accepts only TableSpaceOracle elements whose drop flag is set; any other element, including
	 * null, yields false.
	 */
	public boolean canHandle(Object element) {
		// Only want to add TableSpaces that are marked for drop.
		if (element instanceof TableSpaceOracle) {
			TableSpaceOracle tableSpace = (TableSpaceOracle) element;
			if(tableSpace.isDropEnabled()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void doAppend(StringBuffer oldbuffer, Object element, boolean prettyPrint) {
		if (element instanceof TableSpaceOracle) {
			StringBuffer buffer = new StringBuffer();
			
			StorageDesign storageDesign = getStorageDesign(element);
			
			appendDrop(buffer);
			appendStringWithSpace(buffer, "TABLESPACE");

			TableSpaceOracle tableSpace = (TableSpaceOracle) element;
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableSpace));


			// The statement text is handed over before the newline and finisher are added to the
			// same buffer for the second hand-over.
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());

			// The counter is raised only after both hand-overs of the statement.
			incrementDropTablespace();


		}
	}

}
