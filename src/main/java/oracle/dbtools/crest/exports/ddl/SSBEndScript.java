/*
 * Appends the end script for tables, views and their proxies, but only for objects marked for
 * generation. Proxies are unwrapped to the relational object they represent before the script is
 * written.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;

public class SSBEndScript extends SQLStatementBuilder{

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		
		// The cast relies on canHandle having limited input to the four types it accepts.
		if(((ModelIDObject) object).isMarkedGenerate()){
			ContainerObject obj;
			// The end script is read from the wrapped table or view, not from the proxy.
			if(object instanceof RelationalObjectProxy){
				obj = (ContainerObject) ((RelationalObjectProxy)object).getObject();
			}else{
				obj = (ContainerObject)object;
			}
			appendEndScript(oldbuffer, prettyPrint, obj);
		}
	}


	@Override
	public boolean canHandle(Object object) {
		if(  (object instanceof TableProxy)   ||
		     (object instanceof TableViewProxy) ||
		     (object instanceof Table)			||
		     (object instanceof TableView)){
		return true;
		}else{
			return false;
		}
	}

}
