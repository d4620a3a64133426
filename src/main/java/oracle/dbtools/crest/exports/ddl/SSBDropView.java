/*
 * Emits DROP VIEW for a relational TableView or a TableViewProxy, preceded by the view's
 * before-drop script. The storage design comes from the proxy, or from the view's design for its
 * selected RDBMS site. An Oracle storage design adds CASCADE CONSTRAINTS.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class SSBDropView extends SQLStatementBuilder{

	@Override
	public boolean canHandle(Object object){
		if(object instanceof TableView){
			return ((TableView)object).isDropEnabled();
		}else if(object instanceof TableViewProxy){
			// Proxies are checked only for drop enabled, with no indirect-drop test as tables
			// have.
			return ((TableViewProxy)object).isDropEnabled();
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
		mdObject = (ModelIDObject)object;
		
		TableView view = null;
		StorageDesign storageDesign;
		if(object instanceof TableViewProxy){
			storageDesign = ((TableViewProxy)object).getStorageDesign();
			view = (TableView) ((TableViewProxy)object).getObject();
		}else{
			Design design = mdObject.getDesign();
            RDBMSSite site = mdObject.getSelectedRDBMSSite();
			storageDesign = design.getStorageDesign(site);
			view = (TableView)object;
		}
		
		// Unlike the table builder, the before-drop script goes into the local buffer, so it
		// reaches oldbuffer together with the DROP text in one appendToBuffer call.
		appendBeforeDropScript(buffer, prettyPrint, view);
		
		appendDrop(buffer);
		appendStringWithSpace(buffer, "VIEW");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(mdObject));
		// CASCADE CONSTRAINTS depends on the storage design type, so it applies to views and
		// proxies alike.
		if(storageDesign instanceof StorageDesignOracle){
			appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
		}
		
		appendToBuffer(oldbuffer, buffer, buffer.toString());
		appendNewLine(buffer, prettyPrint,0);
		appendLineFinisher(buffer, prettyPrint);
		
		appendToBuffer(oldbuffer, buffer, buffer.toString());
		return;
	}
	
}
