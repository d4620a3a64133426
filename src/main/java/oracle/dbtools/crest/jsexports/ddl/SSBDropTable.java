/*
 * Emits a DROP TABLE statement for a relational Table or a TableProxy, naming it through the
 * matching storage design. Before the statement, the table's before-drop script is written
 * straight into the caller's buffer. Oracle proxies get CASCADE CONSTRAINTS appended, and an
 * Oracle proxy that has a snapshot produces no output at all.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

public class SSBDropTable extends SQLStatementBuilder {

	@Override
	public boolean canHandle(Object object) {
		// Unlike the proxy branch, a plain Table is not tested for being dropped indirectly.
		if (object instanceof Table && ((Table) object).isDropEnabled()) {
			return true;
		}
		if (object instanceof TableProxy
				&& ((TableProxy) object).isDropEnabled()
				&& !((TableProxy)object).shouldBeDroppedIndirectly()) {
			return true;
		}
		return false;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		if (object != null) {
			Table table = null;
			TableProxy tp = null;

			StorageDesign storageDesign;

			if (object instanceof TableProxy) {
				tp = (TableProxy) object;
				storageDesign = tp.getStorageDesign();
				// The table behind the proxy is kept so the before-drop script can be taken from
				// it.
				table = (Table) tp.getObject();
			} else {
				table = (Table) object;
				Design design = table.getDesign();
				RDBMSSite site = table.getSelectedRDBMSSite();
				storageDesign = design.getStorageDesign(site);
			}
			// For a plain Table tp stays null, so the instanceof test fails and the statement is
			// always written.
			if (!(tp instanceof TableProxyOracle) || ((TableProxyOracle)tp).getSnapshot() == null) {
				appendBeforeDropScript(oldbuffer, prettyPrint, table);
				StringBuffer buffer = new StringBuffer();
				appendDrop(buffer);				
				
				appendStringWithSpace(buffer, "TABLE");
				// The proxy is preferred for name formatting; a plain Table falls back to the
				// table itself.
				ModelIDObject tableObject = tp;

				if (tableObject == null) {
					tableObject = table;
				}
				appendStringWithSpace(buffer,
						storageDesign.getFormatedLongNameDDL(tableObject));
				if (tp instanceof TableProxyOracle) {
					appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
				}
				appendToBuffer(oldbuffer, buffer, buffer.toString());
				appendNewLine(buffer, prettyPrint, 0);				
				appendLineFinisher(buffer, prettyPrint);
				appendToBuffer(oldbuffer, buffer, buffer.toString());
			}

		}
	}
}
