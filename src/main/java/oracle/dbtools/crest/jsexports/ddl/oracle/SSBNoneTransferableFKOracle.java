/*
 * Generates Oracle triggers that block updates to the columns of non-transferable foreign keys,
 * for a table given either as its model Table or as its storage TableProxy. doAppend resolves both
 * objects. When the design settings enable these triggers, it writes one row trigger prefixed
 * FKNTO_ for optional keys and one prefixed FKNTM_ for mandatory keys, each only if it has
 * columns, and counts each trigger with incrementCreateTrigger. The storageDesign field is set by
 * the constructor but replaced in doAppend, and both trigger builders read it for names, so they
 * rely on doAppend having set it for the current table.
 */
package oracle.dbtools.crest.jsexports.ddl.oracle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

/*
 * SSBNoneTransferableFKOracle
 *
 * Used to generate the triggers enforcing non transferable foreign keys
 */
public class SSBNoneTransferableFKOracle extends AbstractSSBOracle {
	/**
	 * This field is shared by doAppend and both trigger builders, and is replaced on each doAppend
	 * call with the storage design of the current table.
	 */
	StorageDesign storageDesign;

	public SSBNoneTransferableFKOracle(StorageDesign storageDesign){
		this.storageDesign = storageDesign;
	}

	@Override
	public boolean canHandle(Object element) {
		return element instanceof TableProxy || element instanceof Table;
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object element, boolean prettyPrint) {
		// Every handled element is assumed to be a ModelIDObject; elements not marked for
		// generation produce nothing.
		ModelIDObject mio = (ModelIDObject) element;
		if (!mio.isMarkedGenerate()) {
			return;
		}

		Table table = null;
		TableProxy tableProxy = null;

		if (element instanceof TableProxy) {
			tableProxy = (TableProxy) element;
			table = (Table) tableProxy.getObject();
			storageDesign = tableProxy.getStorageDesign();
		} else {
			if (element instanceof Table) {
				table = (Table) element;
				Design design = table.getDesign();
				RDBMSSite site = table.getSelectedRDBMSSite();
				storageDesign = design.getStorageDesign(site, table);
				// For a model Table, the proxy is looked up by object ID in the storage design of
				// the table's selected site; when none is found, nothing is generated.
				tableProxy = (TableProxy) storageDesign.getTableProxySet().getProxy(table.getObjectID());
			}
		}

		// All three conditions must hold, and the setting is read from the settings reached
		// through the table's design.
		if (tableProxy != null && table != null && table.getDesign().getDesign().getSettings().isGenerateFKNoneTransferableTriggers()) {
			StringBuffer buffer = new StringBuffer();
			List columns = getColumnsInOptionalFK(table);

			if (columns.size() > 0) {
				String advancedComment = "create Non Transferable FK constraint UPDATE trigger for table "
						+ storageDesign.getFormatedLongNameDDL(tableProxy);
				// The cast requires the proxy to be a TableProxyOracle.
				appendFKOptionalUpdateTrigger(buffer, (TableProxyOracle) tableProxy, columns, true);
				// The block is closed with a slash terminator and followed by two newlines.
				appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/");
				appendNewLine(oldbuffer, prettyPrint, 0);
				appendNewLine(oldbuffer, prettyPrint, 0);
				incrementCreateTrigger();
			}
			// Columns of mandatory non-transferable keys get their own trigger, whether or not the
			// optional trigger was written.
			columns = getColumnsInMandatoryFK(table);
			if (columns.size() > 0) {
				String advancedComment = "create Non Transferable FK constraint UPDATE trigger for table "
						+ storageDesign.getFormatedLongNameDDL(tableProxy);
				appendFKMandatoryUpdateTrigger(buffer, (TableProxyOracle) tableProxy, columns, true);
				appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/");
				appendNewLine(oldbuffer, prettyPrint, 0);
				appendNewLine(oldbuffer, prettyPrint, 0);
				incrementCreateTrigger();
			}
		}

	}

	private void appendFKOptionalUpdateTrigger(StringBuffer buffer, TableProxyOracle tableProxy, List columns,
			boolean prettyPrint) {

		// The name is the 6-character prefix plus the table name limited to getMaxNameLength()
		// minus 6; for example, a 30-character limit leaves 24 characters for the table part. The
		// whole name is then formatted by the storage design.
		String tr_name = "FKNTO_";
		tr_name = storageDesign
				.getFormatedName(tr_name + getStringWithMaxLength(tableProxy.getName(), tableProxy.getMaxNameLength() - tr_name.length()));
		if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			String longName = "";
			if (tableProxy.getSnapshot() != null) {
				longName = storageDesign.getFormatedLongName(tableProxy.getSnapshot());
			} else {
				longName = storageDesign.getFormatedLongName(tableProxy);
			}
			// The schema is the text before the first dot of the long name, e.g. HR.EMPLOYEES
			// gives HR.FKNTO_EMPLOYEES. A name with no dot, or one that starts with a dot, gets no
			// schema.
			int ind = longName.indexOf('.');
			if (ind > 0) {
				tr_name = storageDesign.getFormatedName(longName.substring(0, ind)) + '.' + tr_name;
			}
		}
		String cols = "";
		boolean first = true;
		// Builds the comma-separated list for the BEFORE UPDATE OF clause, e.g. DEPT_ID, MGR_ID.
		for (Iterator it = columns.iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			if (first) {
				cols = storageDesign.getFormatedName(column);
				first = false;
			} else {
				cols += ", " + storageDesign.getFormatedName(column);
			}
		}

		appendStringWithSpace(buffer, "CREATE OR REPLACE TRIGGER " + tr_name);
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "BEFORE UPDATE OF " + cols);
		appendNewLine(buffer, prettyPrint, 0);
		String formattedTableName = storageDesign.getFormatedLongNameDDL(tableProxy);
		appendStringWithSpace(buffer, "ON " + formattedTableName);
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "FOR EACH ROW");

		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "BEGIN");

		appendNewLine(buffer, prettyPrint, 0);

		// Each column gets its own check that raises error -20225 only when the old value was not
		// null, so a null key column can still be filled in once.
		for (Iterator it = columns.iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			String fkName = "";
			FKIndexAssociation fk = column.getFKIndexAssociation();
			// The constraint name stays empty when the association the column reports is not
			// optional and non-transferable.
			if ((fk != null && !fk.isTransferable() && !fk.isMandatory()))
				fkName = fk.getName();
			appendStringWithSpace(buffer, " IF :old." + storageDesign.getFormatedName(column) + " IS NOT NULL THEN");
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer,
					"  raise_application_error(-20225,'Non Transferable FK constraint " + fkName + " on table " + formattedTableName
							+ " is violated');");
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, " END IF;");
			appendNewLine(buffer, prettyPrint, 0);
		}
		appendStringWithSpace(buffer, "END;");
	}

	private void appendFKMandatoryUpdateTrigger(StringBuffer buffer, TableProxyOracle tableProxy, List columns,
			boolean prettyPrint) {
		String tr_name = "FKNTM_";
		tr_name = storageDesign
				.getFormatedName(tr_name + getStringWithMaxLength(tableProxy.getName(), tableProxy.getMaxNameLength() - tr_name.length()));
		if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			String longName = "";
			if (tableProxy.getSnapshot() != null) {
				longName = storageDesign.getFormatedLongName(tableProxy.getSnapshot());
			} else {
				longName = storageDesign.getFormatedLongName(tableProxy);
			}
			int ind = longName.indexOf('.');
			if (ind > 0) {
				tr_name = storageDesign.getFormatedName(longName.substring(0, ind)) + '.' + tr_name;
			}
		}
		String cols = "";
		boolean first = true;
		// Keys are tracked by object ID so each constraint name appears once in the message, e.g.
		// FK_A and then FK_B give FK_A ,FK_B.
		Map map = new HashMap();
		String fkName = "";
		for (Iterator it = columns.iterator(); it.hasNext();) {
			Column column = (Column) it.next();
			if (first) {
				cols = storageDesign.getFormatedName(column);
				first = false;
			} else {
				cols += ", " + storageDesign.getFormatedName(column);
			}
			FKIndexAssociation fk = column.getFKIndexAssociation();
			if ((fk != null && !fk.isTransferable() && fk.isMandatory())) {
				Object obj = map.get(fk.getObjectID());
				if (obj == null) {
					map.put(fk.getObjectID(), fk);
					if (map.size() > 1) {
						fkName = fkName + " ," + fk.getName();
					} else {
						fkName = fk.getName();
					}
				}
			}

		}
		// No FOR EACH ROW line is written, and the body raises -20225 without any condition, so
		// every update that names these columns is rejected.
		appendStringWithSpace(buffer, "CREATE OR REPLACE TRIGGER " + tr_name);
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "BEFORE UPDATE OF " + cols);
		appendNewLine(buffer, prettyPrint, 0);
		String formattedTableName = storageDesign.getFormatedLongNameDDL(tableProxy);
		appendStringWithSpace(buffer, "ON " + formattedTableName);
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "BEGIN");

		appendNewLine(buffer, prettyPrint, 0);

		appendStringWithSpace(buffer,
				"  raise_application_error(-20225,'Non Transferable FK constraint " + fkName + " on table " + formattedTableName
						+ " is violated');");
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "END;");

	}

	/**
	 * Collects the columns of the local index of each optional non-transferable key, in key order.
	 * The contains check keeps a column shared by two such keys only once, and the list is empty
	 * when there are no such keys.
	 */
	public static List getColumnsInOptionalFK(Table table) {
		List list = new ArrayList();

		FKIndexAssociation[] fkeys = table.getFKAssociations();
		for (int i = 0; i < fkeys.length; i++) {
			FKIndexAssociation fk = fkeys[i];
			if (!fk.isMandatory() && !fk.isTransferable()) {
				for (Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator(); it.hasNext();) {
					Column column = (Column) it.next();
					if (list.contains(column)) {
						continue;
					}
					list.add(column);
				}
			}
		}
		return list;
	}

	/**
	 * Performs the same collection for mandatory non-transferable keys.
	 */
	public static List getColumnsInMandatoryFK(Table table) {
		List list = new ArrayList();
		FKIndexAssociation[] fkeys = table.getFKAssociations();
		for (int i = 0; i < fkeys.length; i++) {
			FKIndexAssociation fk = fkeys[i];
			if (fk.isMandatory() && !fk.isTransferable()) {
				for (Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator(); it.hasNext();) {
					Column column = (Column) it.next();
					if (list.contains(column)) {
						continue;
					}
					list.add(column);
				}
			}

		}
		return list;
	}
}
