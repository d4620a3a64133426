/*
 * Emits DROP TABLE for a relational Table or a TableProxy, first writing the table's before-drop
 * script. The storage design that formats the name comes from the proxy, or from the table's
 * design for its selected RDBMS site. Oracle proxies that have a snapshot produce nothing, and
 * other Oracle proxies get CASCADE CONSTRAINTS appended.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class SSBDropTable extends SQLStatementBuilder{

	/**
	 * A plain Table needs only drop enabled; a proxy must also not be marked for indirect drop.
	 */
	@Override
	public boolean canHandle(Object object){
		if(object instanceof Table){
			return ((Table) object).isDropEnabled();
		}else if(object instanceof TableProxy){
			return ((TableProxy) object).isDropEnabled()&& 
					!((TableProxy)object).shouldBeDroppedIndirectly();
		}
		return false;
	}

	
	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		
		if(object == null){
			return;
		}
		
		Table table = null;
		TableProxy tp = null;
		StorageDesign storageDesign;
		if(object instanceof TableProxy){
			tp = (TableProxy) object;
			storageDesign = tp.getStorageDesign();
			table = (Table) tp.getObject();
		}else{
			table = (Table)object;
			Design design = table.getDesign();
            RDBMSSite site = table.getSelectedRDBMSSite();
			storageDesign = design.getStorageDesign(site);
		}
		
		// tp stays null for a plain Table, so this snapshot check and the CASCADE check below
		// apply only to proxies; returning here also skips the before-drop script.
		if(tp instanceof TableProxyOracle && ((TableProxyOracle) tp).getSnapshot() != null){
			return;
		}		
		
		// The before-drop script is written straight into oldbuffer, ahead of the DROP text built
		// locally.
		appendBeforeDropScript(oldbuffer, prettyPrint, table);

		StringBuffer buffer = new StringBuffer();
		
		appendDrop(buffer);
		appendStringWithSpace(buffer, "TABLE");
		
		// The name is formatted from the proxy when there is one, otherwise from the table.
		ModelIDObject tableObject = tp;
		if(tableObject == null){
			tableObject = table;
		}
		
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableObject));
		if(tp instanceof TableProxyOracle){
			appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
		}
		
		appendToBuffer(oldbuffer, buffer, buffer.toString());
		appendNewLine(buffer, prettyPrint,0);
		
		
		appendLineFinisher(buffer, prettyPrint);
		
		appendToBuffer(oldbuffer, buffer, buffer.toString());
		return;
	}
	
}
