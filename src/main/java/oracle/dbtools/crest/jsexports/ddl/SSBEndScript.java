/*
 * Appends the end script of a table or view, whether given directly or through its storage proxy,
 * but only when the object is marked for generation.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.ContainerObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.TableViewProxy;

public class SSBEndScript extends SQLStatementBuilder {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.dbtools.crest.jsexports.ddl.SQLStatementBuilder#doAppend(java.lang
	 * .StringBuffer, java.lang.Object, boolean)
	 */
	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		// Objects not marked for generation add nothing to the buffer.
		if (((ModelIDObject)object).isMarkedGenerate()){
			ContainerObject obj;
	
			// A proxy is unwrapped so the end script is read from the relational object behind it;
			// both paths are cast to ContainerObject.
			if (object instanceof RelationalObjectProxy) {
				obj = (ContainerObject) ((RelationalObjectProxy) object)
						.getObject();
			} else {
				obj = (ContainerObject) object;
			}
	
			appendEndScript(oldbuffer, prettyPrint, obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.dbtools.crest.jsexports.ddl.SQLStatementBuilder#canHandle(java.
	 * lang.Object)
	 */
	@Override
	public boolean canHandle(Object object) {
		if (object instanceof TableProxy || object instanceof TableViewProxy
				|| object instanceof Table || object instanceof TableView) {
			return true;
		}
		return false;
	}

}
