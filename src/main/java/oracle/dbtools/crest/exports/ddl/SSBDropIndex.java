/*
 * Emits DROP INDEX for an index that is not a foreign key, given as a relational Index or an
 * IndexProxy; FK indexes fail canHandle here and fall to SSBDropFK's rules. doAppend first finds
 * the storage design that formats the index name, then writes DROP INDEX, the name, a newline and
 * the line finisher.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;

/**
 * Drop a Non FK index on a table.
 */
public class SSBDropIndex extends SQLStatementBuilder {
	
	@Override
	public boolean canHandle(Object object){
		// For an Index, every flag comes from the index; for a proxy, isFK is read from the
		// wrapped index while the drop flags come from the proxy itself.
		if((object instanceof Index) && 
			!((Index)object).isFK() &&
			((Index)object).isDropEnabled() && 
			!((Index)object).shouldBeDroppedIndirectly()) {
			
			return true;
		}else if((object instanceof IndexProxy) && 
				!((IndexProxy)object).getIndex().isFK() &&
				((IndexProxy)object).isDropEnabled() && 
				!((IndexProxy)object).shouldBeDroppedIndirectly()){
			return true;
		}
		return false;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer,Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		ModelIDObject mdObject = null;
		if(object == null){
			return;
		}
		if((object instanceof Index) || (object instanceof IndexProxy)){
			mdObject = (ModelIDObject)object;
			
			
			// A proxy carries its own storage design; a bare Index looks one up from its design
			// using its selected RDBMS site.
			StorageDesign storageDesign;
			if(mdObject instanceof IndexProxy){
				storageDesign = ((IndexProxy)mdObject).getStorageDesign();
			}else{
				Design design = mdObject.getDesign();
	            RDBMSSite site = mdObject.getSelectedRDBMSSite();
				 storageDesign = design.getStorageDesign(site);
			}
			
			appendDrop(buffer);
			appendStringWithSpace(buffer, "INDEX");
			// Oracle index proxies are formatted through the DDL long-name formatter applied to
			// the object, while other inputs format only the long-name string.
			if(mdObject instanceof IndexProxyOracle){
				appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(mdObject));
			}else{
				appendStringWithSpace(buffer, storageDesign.getFormatedName(mdObject.getLongName()));
			}
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		}
		
	}
	
}
