/*
 * Writes ALTER TABLE ... MODIFY CONSTRAINT ... ENABLE EXCEPTIONS INTO for a primary key proxy, so
 * rows that break the key are recorded in the named exceptions table. The statement is built in a
 * scratch buffer and handed to appendToBuffer with its ALTER TABLE header. The table's before- and
 * after-alter scripts go straight into the caller's buffer around it.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PKProxyOraclev10g;

public class SSBPKOraclev10g extends AbstractSSBOracle {

	/**
	 * Reset from the key on every doAppend call, so it holds the storage design of the last key
	 * handled.
	 */
	private StorageDesign storageDesign;

	public SSBPKOraclev10g() { super(); }

	public boolean canHandle(Object object) {
    		return 	(object instanceof PKProxyOraclev10g)
    			&& 	((PKProxyOraclev10g) object).isMarkedGenerate();
	}

	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        	StringBuffer buffer = new StringBuffer();
		String advancedComment = "";
		PKProxyOraclev10g pkey = (PKProxyOraclev10g)object;
		storageDesign = pkey.getStorageDesign();

		// Nothing is written unless an exceptions table is set and getEnable is YES in any letter
		// case. For example, a key with enable NO gives empty output and no counter change.
		if (	(pkey.getExceptionsTable() != null) 
		    && 	("YES" .equalsIgnoreCase(pkey.getEnable()))
		) {
		    TableProxy pkTableProxy = pkey.getTableProxy();
		    appendNewLine(buffer, prettyPrint, 0);
		    appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject)pkTableProxy.getObject());
		    appendPrompt(buffer, pkTableProxy, "PRIMARY KEY ON");
    		    appendStringWithSpace(buffer, "ALTER");
    		    appendStringWithSpace(buffer, "TABLE");
		    appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(pkTableProxy));
    		    // The header handed to appendToBuffer stops at the table name, before the MODIFY
    		    // clause is added.
    		    advancedComment = buffer.toString();
	
    		    appendNewLine(buffer, prettyPrint, 1);
		    appendStringWithSpace(buffer, "MODIFY");
		    appendStringWithSpace(buffer, "CONSTRAINT");
		    appendStringWithSpace(buffer, storageDesign.getFormatedName(pkey));
    		    appendStringWithSpace(buffer, "ENABLE EXCEPTIONS INTO");
		    appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(pkey.getExceptionsTable()));
    		    appendToBuffer(oldbuffer, buffer, advancedComment);
    		    appendNewLine(buffer, prettyPrint, 0);
    		    appendLineFinisher(buffer, prettyPrint);
    		    appendToBuffer(oldbuffer, buffer, advancedComment);

		    incrementAlterTable();
		    appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject)pkTableProxy.getObject());
		}

	}
}
