/*
 * Emits ALTER TABLE … DROP FOREIGN KEY for a foreign-key index given either as a relational Index
 * or as its storage IndexProxy. canHandle accepts only FK indexes whose FK association is
 * drop-enabled and not dropped indirectly. doAppend then builds the statement in a local buffer
 * and passes it to the inherited appendToBuffer. For an Index, the table and key names come from
 * the FK association; for a proxy, they come from the table proxy's long name and the proxy's own
 * name.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxy;

/**
 * Drop an FK index on a table.
 */
public class SSBDropFK extends SQLStatementBuilder {
	
	/**
	 * Both branches take the drop flags from the FK association rather than from the index itself;
	 * null and non-index objects give false.
	 */
	@Override
	public boolean canHandle(Object object){
		if(object instanceof Index && ((Index)object).isFK()){
			FKIndexAssociation fk =  ((Index)object).getFKAssociation();
			return fk.isDropEnabled() && !fk.shouldBeDroppedIndirectly();
		}else if(object instanceof IndexProxy && ((IndexProxy)object).getIndex().isFK()){
			FKIndexAssociation fk =  ((IndexProxy)object).getIndex().getFKAssociation();
			return fk.isDropEnabled() && !fk.shouldBeDroppedIndirectly();
		}
		return false;
	}

	/**
	 * With prettyPrint, appendNewLine is passed level 1 between the table name and DROP, and level
	 * 0 before the line finisher.
	 */
	@Override
	protected void doAppend(StringBuffer oldbuffer,Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		if(object == null){
			return;
		}
		// Index is tested before IndexProxy, so each input follows exactly one naming path.
		if(object instanceof Index){
			FKIndexAssociation fkassociation = ((Index)object).getFKAssociation();
			
			appendStringWithSpace(buffer, "ALTER");
			appendStringWithSpace(buffer, "TABLE");
			appendStringWithSpace(buffer, fkassociation.getTable());
			appendNewLine(buffer, prettyPrint,1);
			appendDrop(buffer);
			appendStringWithSpace(buffer, "FOREIGN KEY");
			appendStringWithSpace(buffer, fkassociation.getName());			
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		}else if(object instanceof IndexProxy){
			IndexProxy indp = (IndexProxy)object;
			
			appendStringWithSpace(buffer, "ALTER");
			appendStringWithSpace(buffer, "TABLE");
			appendStringWithSpace(buffer, indp.getTableProxy().getLongName());
			appendNewLine(buffer, prettyPrint,1);
			appendDrop(buffer);
			appendStringWithSpace(buffer, "FOREIGN KEY");
			appendStringWithSpace(buffer, indp.getName());
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		}
		
	}
	
}
