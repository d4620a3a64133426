/*
 * Emits a DROP VIEW statement for a TableView or a TableViewProxy, naming it through the matching
 * storage design. The before-drop script is written into the same local buffer as the statement,
 * so both reach the caller together through appendToBuffer. CASCADE CONSTRAINTS is added whenever
 * the storage design is the Oracle one.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.TableViewProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class SSBDropView extends SQLStatementBuilder {

	@Override
	public boolean canHandle(Object object) {
	    // Neither kind is checked for being dropped indirectly, only for drop being enabled.
	    if (object instanceof TableView && ((TableView) object).isDropEnabled()) {
	    	return true;
	    } else if (object instanceof TableViewProxy && ((TableViewProxy) object).isDropEnabled()) {
	        return  true;
	    } else {
	    	return false;
	    }
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		ModelIDObject mdObject = null;
		if (object == null) {
			return;
		}
		TableView view = null;
		// The cast assumes every object handled here is a ModelIDObject.
		mdObject = (ModelIDObject) object;

		StorageDesign storageDesign;

		if (object instanceof TableViewProxy) {
			storageDesign = ((TableViewProxy) object).getStorageDesign();
			view = (TableView) ((TableViewProxy) object).getObject();
		} else {
			Design design = mdObject.getDesign();
			RDBMSSite site = mdObject.getSelectedRDBMSSite();
			storageDesign = design.getStorageDesign(site);
			view = (TableView) object;
		}

		appendBeforeDropScript(buffer, prettyPrint, view);

		appendDrop(buffer);

		appendStringWithSpace(buffer, "VIEW");
		appendStringWithSpace(buffer,
				storageDesign.getFormatedLongNameDDL(mdObject));
		// The test uses the storage design's type, so a plain TableView also gets the clause when
		// its selected site resolves to the Oracle design.
		if (storageDesign instanceof StorageDesignOracle) {
			appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
		}
		appendToBuffer(oldbuffer, buffer, buffer.toString());
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, buffer.toString());
	}
}
