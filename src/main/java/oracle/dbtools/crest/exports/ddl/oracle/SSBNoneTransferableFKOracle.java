/*
 * Generates Oracle UPDATE triggers that stop changes to the columns of non-transferable foreign
 * keys on a table. doAppend resolves both a Table and its TableProxy from either kind of input and
 * stores the matching storage design in the shared storageDesign field. When the design setting
 * asks for these triggers, it builds up to two: a row-level trigger for optional keys and a
 * statement-level trigger for mandatory keys. The static collectors pick the local FK columns of
 * each kind, and the two builders name the trigger, qualify it with the schema and write the body.
 * Each trigger emitted increments the trigger counter.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * Generates UPDATE triggers that enforce non transferable foreign keys.
 * 
 */
public class SSBNoneTransferableFKOracle extends AbstractSSBOracle
{
	/**
	 * The constructor sets this field, but doAppend overwrites it for each marked Table or
	 * TableProxy, so the trigger builders use the design of the object currently being generated.
	 */
	StorageDesign storageDesign;
	
	public SSBNoneTransferableFKOracle(StorageDesign storageDesign)
	{
		this.storageDesign = storageDesign;
	}

	@Override
	public boolean canHandle(final Object object)
	{
		return ((object instanceof TableProxy) || (object instanceof Table));
	}

	@Override
	protected void doAppend(final StringBuffer oldbuffer, final Object object, final boolean prettyPrint)
	{
		// The cast relies on canHandle having passed. Objects not marked for generation produce
		// nothing.
		if (((ModelIDObject)object).isMarkedGenerate())
		{
			Table table = null;
			TableProxy tableProxy = null;
			if (object instanceof TableProxy)
			{
				tableProxy = (TableProxy) object;
				table = ((Table) tableProxy.getObject());
				storageDesign = tableProxy.getStorageDesign();
			} else if (object instanceof Table)
			{
				table = (Table) object;
				Design design = table.getDesign();
				RDBMSSite site = table.getSelectedRDBMSSite();
				storageDesign = design.getStorageDesign(site, table);
				// For a plain Table, the proxy is looked up by the table's object ID in the
				// storage design for its selected RDBMS site. If none is found, the null check
				// below skips all output.
				tableProxy = (TableProxy) storageDesign.getTableProxySet().getProxy(table.getObjectID());
			}
			if ((tableProxy != null) && (table != null) && table.getDesign().getDesign().getSettings().isGenerateFKNoneTransferableTriggers())
			{
				// One buffer is shared by both triggers and is handed to
				// appendBlockDefinitionToBuffer after each one, with "/" as the terminator
				// argument.
				final StringBuffer buffer = new StringBuffer();
				
				List columns = getColumnsInOptionalFK(table);
				if (columns.size() > 0)
				{
					final String advancedComment = "create Non Transferable FK constraint UPDATE trigger for table " + storageDesign.getFormatedLongNameDDL(tableProxy); //$NON-NLS-1$

					// The trigger builders always receive true for prettyPrint, whatever value the
					// caller passed.
					appendFKOptionalUpdateTrigger(buffer, (TableProxyOracle) tableProxy, columns, true); 
					appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/"); //$NON-NLS-1$
					appendNewLine(oldbuffer, prettyPrint, 0);
					appendNewLine(oldbuffer, prettyPrint, 0);
					incrementCreateTrigger();
				}
				
				columns = getColumnsInMandatoryFK(table);
				if (columns.size() > 0)
				{
					final String advancedComment = "create Non Transferable FK constraint UPDATE trigger for table " + storageDesign.getFormatedLongNameDDL(tableProxy); //$NON-NLS-1$

					appendFKMandatoryUpdateTrigger(buffer, (TableProxyOracle) tableProxy, columns, true); 
					appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/"); //$NON-NLS-1$
					appendNewLine(oldbuffer, prettyPrint, 0);
					appendNewLine(oldbuffer, prettyPrint, 0);
					incrementCreateTrigger();
				}
			}
		}
	}

	private void appendFKOptionalUpdateTrigger(final StringBuffer buffer, final TableProxyOracle tableProxy, final List columns, final boolean prettyPrint)
	{
		String tr_name = "FKNTO_"; //$NON-NLS-1$
		// The table name goes through getStringWithMaxLength with the proxy's maximum name length
		// minus the 6-character prefix. For example, a limit of 30 leaves 24 characters for the
		// table part.
		tr_name = storageDesign.getFormatedName(tr_name + getStringWithMaxLength(tableProxy.getName(), tableProxy.getMaxNameLength() - tr_name.length()));
		if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL())
		{
			String longName = "";
			// The schema is taken from the snapshot's long name when the proxy has a snapshot, and
			// otherwise from the proxy's own long name.
			if (tableProxy.getSnapshot() != null)
				longName = storageDesign.getFormatedLongName(tableProxy.getSnapshot());
			else
				longName = storageDesign.getFormatedLongName((TableProxy) tableProxy);
 			// The schema is the text before the first dot of the long name.
 			int ind = longName.indexOf('.');
 			// A long name with no dot, or one starting with a dot, leaves the trigger name
 			// unqualified. For example, HR.ORDERS gives HR.FKNTO_ORDERS, before formatting.
 			if (ind > 0)
 				tr_name = storageDesign.getFormatedName(longName.substring(0, ind)) + '.' + tr_name;
		}
	
		// Builds the comma-separated column list for the BEFORE UPDATE OF clause, for example A,
		// B.
		String cols = ""; //$NON-NLS-1$
		boolean first = true;
		Iterator it = columns.iterator();
		while (it .hasNext())
		{
			final Column column = (Column) it.next();
			if (first)
			{
				cols = storageDesign.getFormatedName(column);
				first = false;
			} else
				cols = (cols + ", ") + storageDesign.getFormatedName(column); //$NON-NLS-1$
		}  
		  
	    appendStringWithSpace(buffer, "CREATE OR REPLACE TRIGGER " + tr_name); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    appendStringWithSpace(buffer, "BEFORE UPDATE OF " + cols); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    String formattedTableName = storageDesign.getFormatedLongNameDDL(tableProxy);
		appendStringWithSpace(buffer, "ON " + formattedTableName); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    appendStringWithSpace(buffer, "FOR EACH ROW"); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    appendStringWithSpace(buffer, "BEGIN"); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);

	    // A second pass emits one IF block per column, raising -20225 when the old value is not
	    // null. The trigger fires when any listed column is updated and then checks every listed
	    // column's old value. A null optional FK can therefore be filled in, but a non-null one
	    // blocks the update.
	    it = columns.iterator();
		while (it .hasNext())
		{
			final Column column = (Column) it.next();

			String fkName = "";
			FKIndexAssociation fk = column.getFKIndexAssociation();
			// The message names the FK only when the association returned for this column is
			// itself optional and non-transferable. Otherwise the name part stays empty.
			if ((fk != null) && !fk.isTransferable() && !fk.isMandatory())
				fkName = fk.getName();
			
			appendStringWithSpace(buffer, " IF :old." + storageDesign.getFormatedName(column) + " IS NOT NULL THEN"); //$NON-NLS-1$ //$NON-NLS-2$
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, "  raise_application_error(-20225,'Non Transferable FK constraint " + fkName + " on table " + formattedTableName + " is violated');"); //$NON-NLS-1$ //$NON-NLS-2$
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, " END IF;"); //$NON-NLS-1$
			appendNewLine(buffer, prettyPrint, 0);
		}
	    appendStringWithSpace(buffer, "END;"); //$NON-NLS-1$
	}

	private void appendFKMandatoryUpdateTrigger(final StringBuffer buffer, final TableProxyOracle tableProxy, final List columns, final boolean prettyPrint)
	{
		String tr_name = "FKNTM_"; //$NON-NLS-1$
		tr_name = storageDesign.getFormatedName(tr_name + getStringWithMaxLength(tableProxy.getName(), tableProxy.getMaxNameLength() - tr_name.length()));
		if (storageDesign.getDesign().getSettings().isIncludeSchemaInDDL())
		{
			String longName = "";
			if (tableProxy.getSnapshot() != null)
				longName = storageDesign.getFormatedLongName(tableProxy.getSnapshot());
			else
				longName = storageDesign.getFormatedLongName((TableProxy) tableProxy);
 			int ind = longName.indexOf('.');
 			if (ind > 0)
 				tr_name = storageDesign.getFormatedName(longName.substring(0, ind)) + '.' + tr_name;
		}
	
		String cols = ""; //$NON-NLS-1$
		// The map, keyed by FK object ID, records each mandatory non-transferable key once, so
		// fkName lists distinct names joined by " ,", as in FK1 ,FK2.
		Map map = new HashMap();
		String fkName = "";
		boolean first = true;
		Iterator it = columns.iterator();
		while (it .hasNext())
		{
			final Column column = (Column) it.next();
			if (first)
			{
				cols = storageDesign.getFormatedName(column);
				first = false;
			} else
				cols = (cols + ", ") + storageDesign.getFormatedName(column); //$NON-NLS-1$

			FKIndexAssociation fk = column.getFKIndexAssociation();
			if ((fk != null) && !fk.isTransferable() && fk.isMandatory())
			{
				Object obj = map.get(fk.getObjectID());
				if (obj == null)
				{
					map.put(fk.getObjectID(), fk);
					if (map.size() > 1)
						fkName = (fkName + " ,") + fk.getName();
					else
						fkName = fk.getName();
				}
			}
		}  
		  
	    appendStringWithSpace(buffer, "CREATE OR REPLACE TRIGGER " + tr_name); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    appendStringWithSpace(buffer, "BEFORE UPDATE OF " + cols); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    String formattedTableName = storageDesign.getFormatedLongNameDDL(tableProxy);
		appendStringWithSpace(buffer, "ON " + formattedTableName); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
	    // There is no FOR EACH ROW and no condition, so any UPDATE naming a listed column raises
	    // -20225.
	    appendStringWithSpace(buffer, "BEGIN"); //$NON-NLS-1$
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, "  raise_application_error(-20225,'Non Transferable FK constraint " + fkName + " on table " + formattedTableName + " is violated');"); //$NON-NLS-1$ //$NON-NLS-2$
		appendNewLine(buffer, prettyPrint, 0);
	    appendStringWithSpace(buffer, "END;"); //$NON-NLS-1$
	}

	/**
	 * Collects, without duplicates, the local index columns of every FK that is optional and
	 * non-transferable, in FK order and then column order. An empty list means no optional trigger
	 * is written.
	 */
	public static List getColumnsInOptionalFK(final Table table)
	{
		final List list = new ArrayList();
		final FKIndexAssociation[] fkeys = table.getFKAssociations();
		for (int i = 0; i < fkeys.length; i++)
		{
			FKIndexAssociation fk = fkeys[i];
			if (!fk.isMandatory() && !fk.isTransferable())
			{
				Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator();
				while (it.hasNext())
				{
					Column column = (Column) it.next();
					if (!list.contains(column))
						list.add(column);
				}
			}
		}
		return list;
	}

	/**
	 * Works like getColumnsInOptionalFK but for mandatory non-transferable keys. A column used by
	 * keys of both kinds appears in both lists.
	 */
	public static List getColumnsInMandatoryFK(final Table table)
	{
		final List list = new ArrayList();
		final FKIndexAssociation[] fkeys = table.getFKAssociations();
		for (int i = 0; i < fkeys.length; i++)
		{
			FKIndexAssociation fk = fkeys[i];
			if (fk.isMandatory() && !fk.isTransferable())
			{
				Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator();
				while (it.hasNext())
				{
					Column column = (Column) it.next();
					if (!list.contains(column))
						list.add(column);
				}
			}
		}
		return list;
	}
}
