/*
 * Extends the 10g rename-table generator so that the table is re-created, and virtual columns are
 * detected, by the 11g create-rename generator.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import java.util.Map;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBRenameTableOraclev10g;

public class CSSBRenameTableOraclev11g extends CSSBRenameTableOraclev10g{

	private CSSBCreateRenameTableOraclev11g createTable=null;
	
	public CSSBRenameTableOraclev11g(Map fkList) {
		super(fkList);
	}
	
	@Override
	protected void appendCreateTable(Object object, StringBuffer oldbuffer, boolean prettyPrint) {
		// The create generator is built once, then reused for each call.
		if(createTable==null){
			createTable = new CSSBCreateRenameTableOraclev11g();
		}
		// The renamed flag is set before every call, not only when the generator is created.
		createTable.setRenamed(true);
		createTable.doAppend(oldbuffer, object, prettyPrint);
	}
	
	@Override
	protected boolean isVirtualColumn(CompareObjectSelection columnSelection) {
		// Delegates to the create generator's static check, so both classes detect virtual columns
		// the same way.
		return CSSBCreateRenameTableOraclev11g.checkIsVirtualColumn(columnSelection);
	}

}
