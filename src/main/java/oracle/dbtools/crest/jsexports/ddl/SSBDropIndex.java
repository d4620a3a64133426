/*
 * Emits a DROP INDEX statement for an index that is not a foreign key, given as an Index or an
 * IndexProxy; foreign-key indexes are left to the FK drop builder. The name is formatted through a
 * storage design: a proxy supplies its own, while a plain Index resolves one from its design and
 * selected RDBMS site.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxy;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;

public class SSBDropIndex extends SQLStatementBuilder {

	@Override
	public boolean canHandle(Object object) {
		// For an Index the drop flags are read from the index itself; for a proxy they are read
		// from the proxy, while foreign-key status comes from the index behind it.
		if (object instanceof Index && !((Index) object).isFK()
				&& ((Index) object).isDropEnabled()
				&& !((Index) object).shouldBeDroppedIndirectly() ) {
			return true;
		}
		if (object instanceof IndexProxy
				&& !((IndexProxy) object).getIndex().isFK()
				&& ((IndexProxy) object).isDropEnabled()
				&& !((IndexProxy) object).shouldBeDroppedIndirectly() ) {
			return true;
		}
		return false;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		ModelIDObject mdObject = null;
		if (object == null) {
			return;
		}
		if (object instanceof Index || object instanceof IndexProxy) {
			// The cast relies on both Index and IndexProxy objects being ModelIDObject instances.
			mdObject = (ModelIDObject) object;

			StorageDesign storageDesign;

			if (mdObject instanceof IndexProxy) {
				storageDesign = ((IndexProxy) mdObject).getStorageDesign();
			} else {
				Design design = mdObject.getDesign();
				RDBMSSite site = mdObject.getSelectedRDBMSSite();
				storageDesign = design.getStorageDesign(site);
			}
			appendDrop(buffer);
			appendStringWithSpace(buffer, "INDEX");
			// Oracle index proxies are named by formatting the whole object; every other object
			// goes through its formatted long name string.
			if (mdObject instanceof IndexProxyOracle) {
				appendStringWithSpace(buffer,
						storageDesign.getFormatedLongNameDDL(mdObject));
			}else{
			    appendStringWithSpace(buffer, storageDesign.getFormatedName(mdObject.getLongName()));
			}
			appendToBuffer(oldbuffer, buffer, buffer.toString());
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, buffer.toString());
		}
	}
}
