/*
 * Generates Oracle DDL check constraints that enforce foreign-key arcs, so that for a mandatory
 * arc exactly one of the arc's foreign keys is filled, and for an optional arc at most one is.
 * appendArcConstraints walks a table's arcs and hands each qualifying one to doAppend. doAppend
 * filters on the generation settings, then dispatches either to the column-nullness CHECK built by
 * addFKArcCheck or, for reverse arcs, to discriminator-column constraints. Statement text is
 * assembled in a scratch StringBuffer and handed with a comment to the inherited appendToBuffer,
 * while problems are written straight into the output buffer as SQL comment lines. The shared
 * storageDesign supplies formatted names and table proxies.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;

/** Helper class to generate check constraints to enforce
 *  arc FK logic
 * 
 */

public class SSBArcFK_CheckConstr extends AbstractSSBOracle {

	/**
	 * Given at construction and used throughout to look up table and column proxies and to format
	 * the names written into the SQL.
	 */
	private StorageDesign storageDesign;

	public SSBArcFK_CheckConstr(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}

	@Override
	public boolean canHandle(Object object) {
		return (object instanceof FKArc);
	}

	/**
	 * Does nothing when the proxy wraps no table. Otherwise each arc passing the filter below goes
	 * through doAppend, which applies further checks of its own, so one table can yield several
	 * constraints.
	 */
	public void appendArcConstraints(StringBuffer oldbuffer, TableProxy tp, boolean prettyPrint) {

		Table table = (Table) tp.getObject();
		if (table != null) {
			Iterator it = table.getArcs().iterator();
			while (it.hasNext()) {
				FKArc arc = (FKArc) it.next();
				//if it is a reverse arc
				//ignore it, unless it is mandatory, then generate code
				if (!arc.isReverse() || arc.isMandatory()) {
					doAppend(oldbuffer, arc, prettyPrint);
				}
			}
		}
	}

	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		FKArc arc = (FKArc) object;
		// should only generate if feature is ON and it is not a view-arc
		if (!arc.isMarkedGenerate() || !arc.getDesign().getDesign().getSettings().isGenerateFKArcTriggers()) {
			return;
		}

		//don't generate for view arcs
		if (arc.isViewArc())
			return;

		Table table = (Table) arc.getTable();
		List columns = getColumnsInArc(arc);
		// Requiring more than one FK means each per-FK group built by addFKArcCheck has other
		// columns to test for NULL. With a single FK the group would end on a dangling AND.
		if (table != null && arc.getFkeys().size() > 1 && columns.size() > 1) {
			TableProxy tableProxy = (TableProxy) this.storageDesign.getTableProxySet().getProxy(table.getObjectID());

			// Nothing is emitted when the table has no proxy in this storage design or its proxy
			// is not marked for generation.
			if (tableProxy != null && tableProxy.isMarkedGenerate()) {
				appendComment(oldbuffer, arc);
				StringBuffer buffer = new StringBuffer();

				String formatedLongName = this.storageDesign.getFormatedLongNameDDL(tableProxy);
				String advancedComment = "create Arc check constraint for table " + formatedLongName;
				if (!arc.isReverse()) {
					// The statement body and its line finisher go out in two separate
					// appendToBuffer calls, both tagged with the same comment text.
					appendArcCheckCnstraint(buffer, arc, tableProxy, columns, prettyPrint);
					appendToBuffer(oldbuffer, buffer, advancedComment);
					appendNewLine(buffer, prettyPrint, 0);
					appendLineFinisher(buffer, prettyPrint);
					appendToBuffer(oldbuffer, buffer, advancedComment);
					incrementAlterTable();
				} else {
					// Reverse arcs are enforced through the discriminator column rather than
					// through column nullness.
					appendReverseArcCheckCnstraints(oldbuffer, arc, tableProxy, prettyPrint);
				}

			}
		}
	}

	/**
	 * Flattens the columns of each FK's local index in FK order, so a column shared by two FKs
	 * appears twice. Here the list only feeds the size check in doAppend.
	 */
	private List getColumnsInArc(FKArc arc) {
		List list = new ArrayList();
		Iterator itf = arc.getFkeys().iterator();
		while (itf.hasNext()) {
			FKIndexAssociation fk = (FKIndexAssociation) itf.next();
			Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator();
			while (it.hasNext()) {
				Column column = (Column) it.next();
				list.add(column);
			}
		}
		return list;
	}

	/**
	 * Same flattening, but skips the FK that is the same object as excludeFK. The result is the
	 * set of columns that must be NULL when excludeFK is the key in use.
	 */
	private static List getColumnsInArc(FKArc arc, FKIndexAssociation excludeFK) {
		List list = new ArrayList();
		Iterator itf = arc.getFkeys().iterator();
		while (itf.hasNext()) {
			FKIndexAssociation fk = (FKIndexAssociation) itf.next();
			// Ignore specified FK
			if (fk != excludeFK) {
				Iterator it = fk.getLocalFKIndex().getElementsCollection().iterator();
				while (it.hasNext()) {
					Column column = (Column) it.next();
					list.add(column);
				}
			}
		}
		return list;
	}

	/** SQL code for check constraint to enforce
	 *  specified Arc
	 *
	 * @param arc the FKArc object
	 * @param columns list of columns in arc
	 * @param prettyPrint print with newlines and indentation
	 * @param storageDesign current storage design
	 * @return the constraint SQL code
	 */
	public static String getArcConstraintCheck(FKArc arc, List columns, boolean prettyPrint, StorageDesign storageDesign) {
		StringBuffer buffer = new StringBuffer();

		addFKArcCheck(buffer, arc, columns, prettyPrint, storageDesign);

		return buffer.toString();
	}

	/** Add SQL code for check constraint to enforce
	 *  specified Arc to specified string buffer
	 *
	 * @param buffer stringbuffer to add SQL code to
	 * @param arc the FKArc object
	 * @param columns list of columns in arc
	 * @param prettyPrint print with newlines and indentation
	 * @param storageDesign current storage design
	 */
	public static void addFKArcCheck(StringBuffer buffer, FKArc arc, List columns, boolean prettyPrint, StorageDesign storageDesign) {
		// Builds one parenthesised group per FK: its own columns IS NOT NULL and every other arc
		// column IS NULL, with the groups joined by OR. For FKs A(a1) and B(b1) on an optional arc
		// the result is ( (a1 IS NOT NULL) AND (b1 IS NULL) ) OR ( (b1 IS NOT NULL) AND (a1 IS
		// NULL) ) OR ( (a1 IS NULL) AND (b1 IS NULL) ).
		List fkeys = arc.getFkeys();
		List allColumns = new ArrayList();
		for (int i = 0; i < fkeys.size(); i++) {
			FKIndexAssociation fk = (FKIndexAssociation) fkeys.get(i);
			// The FK's own columns come from its FK elements, while the columns of the other FKs
			// come from their local indexes.
			FKElement[] fkcols = fk.getColumns();
			List othercols = getColumnsInArc(arc, fk);
			appendStringWithSpace(buffer, "(");
			for (int k = 0; k < fkcols.length; k++) {
				FKElement col = fkcols[k];
				// allColumns is filled only on the first pass, from the first FK's columns plus
				// every other FK's columns, so it spans the whole arc once.
				if (i == 0)
					allColumns.add(col);
				String colname = storageDesign.getFormatedName(col);
				appendString(buffer, " (" + colname + " IS NOT NULL) AND ");
				appendNewLine(buffer, prettyPrint, 2);
			}
			if (i == 0)
				allColumns.addAll(othercols);
			for (int j = 0; j < othercols.size(); j++) {
				Column col = (Column) othercols.get(j);
				String colname = storageDesign.getFormatedName(col);
				appendString(buffer, " (" + colname + " IS NULL) ");
				if (j < othercols.size() - 1) {
					appendString(buffer, " AND ");
					appendNewLine(buffer, prettyPrint, 2);
				}
			}
			// A separator is written only between groups. The last group stays open and is closed
			// either by the ") OR " below or by the final ")".
			if (i < fkeys.size() - 1) {
				appendStringWithSpace(buffer, ") OR");
				appendNewLine(buffer, prettyPrint, 2);
			}
		}
		// Optional arcs add an alternative in which every arc column is NULL, allowing no parent
		// at all. Mandatory arcs leave it out, so exactly one FK must be set.
		if (!arc.isMandatory()) {
			appendStringWithSpace(buffer, ") OR ");
			appendNewLine(buffer, prettyPrint, 2);
			appendStringWithSpace(buffer, "(");
			for (int j = 0; j < allColumns.size(); j++) {
				Column col = (Column) allColumns.get(j);
				String colname = storageDesign.getFormatedName(col);
				appendString(buffer, " (" + colname + " IS NULL) ");
				if (j < allColumns.size() - 1) {
					appendString(buffer, " AND ");
					appendNewLine(buffer, prettyPrint, 2);
				}
			}
		}
		appendStringWithSpace(buffer, ")");
	}

	/**
	 * Wraps the expression as ALTER TABLE ... ADD CONSTRAINT <arc name> CHECK ( ... ). The outer
	 * parentheses enclose the whole OR chain from addFKArcCheck.
	 */
	private void appendArcCheckCnstraint(StringBuffer buffer, FKArc arc, TableProxy tableProxy, List columns, boolean prettyPrint) {
		String constr_name = storageDesign.getFormatedName(arc);

		String tableName = this.storageDesign.getFormatedLongNameDDL(tableProxy);
		appendStringWithSpace(buffer, "ALTER TABLE " + tableName);
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ADD CONSTRAINT " + constr_name + " CHECK (");
		appendNewLine(buffer, prettyPrint, 2);
		addFKArcCheck(buffer, arc, columns, prettyPrint, storageDesign);
		appendStringWithSpace(buffer, " )");
	}

	/**
	 * Emits nothing at all when the discriminator column has no proxy in this table. A missing
	 * discriminator column yields only an error comment.
	 */
	private void appendReverseArcCheckCnstraints(StringBuffer oldbuffer, FKArc arc, TableProxy tableProxy, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();
		String constrName = storageDesign.getFormatedName(arc);

		String tableName = this.storageDesign.getFormatedLongNameDDL(tableProxy);

		//get discriminator column
		Column discrimCol = arc.getDiscriminatorColumn();
		String advancdComment = "create Arc check constraint for table " + tableName;
		if (discrimCol != null) {

			ColumnProxy discrimColProxy = tableProxy.getColumnProxy(discrimCol.getObjectID());
			if (discrimColProxy != null) {

				//get the list of values in discriminator column			
				if (discrimCol.getValueList() != null && !discrimCol.getValueList().isEmpty()) {
					//check if they are actual values
					Set dColVals = discrimCol.getValueList().getValues();
					// When the column already has a value list, no LOV constraint is written. Each
					// FK's discriminator value is only checked against that list, and a missing or
					// blank value becomes an ERROR comment line plus an error count.
					List fkeys = arc.getFkeys();
					for (int i = 0; i < fkeys.size(); i++) {
						FKIndexAssociation fkey = (FKIndexAssociation) fkeys.get(i);
						String fkeyDVal = fkey.getDiscriminatorValue();
						if (fkeyDVal != null && !fkeyDVal.equals("")) {
							if (!dColVals.contains(fkeyDVal)) {
								appendNewLine(oldbuffer, prettyPrint, 0);
								appendStringWithSpace(oldbuffer, "--  ERROR: Discriminator Value '" + fkeyDVal + "' in FK "
										+ fkey.getName() + " not found in LOV for Column " + discrimColProxy.getName()
										+ " - check constraint for Arc " + arc.getName() + " cannot be generated");
								appendNewLine(oldbuffer, prettyPrint, 0);
								incrementErrors();
							}
						} else {
							appendNewLine(oldbuffer, prettyPrint, 0);
							appendStringWithSpace(oldbuffer, "--  ERROR: No Discriminator Value found in FK "
									+ fkey.getName() + " - check constraint for Arc " + arc.getName() + " cannot be generated");
							appendNewLine(oldbuffer, prettyPrint, 0);
							incrementErrors();
						}
					}
				} else {
					//generate new constraint check 
					List dVals = getDiscriminatorValues(arc);
					// The values arrive in FK order with blanks dropped and duplicates kept. For
					// example, FK values X and Y give a check that the discriminator column is IN
					// ('X','Y'). With no usable values, no constraint is written.
					if (!dVals.isEmpty()) {
						appendStringWithSpace(buffer, "ALTER TABLE " + tableName);
						appendNewLine(buffer, prettyPrint, 1);
						//append _LOV to the constraint name
						appendStringWithSpace(buffer, "ADD CONSTRAINT " + constrName + "_LOV CHECK ( "
								+ storageDesign.getFormatedName(discrimColProxy));
						appendNewLine(buffer, prettyPrint, 1);
						appendStringWithSpace(buffer, "IN (");
						for (int i = 0; i < dVals.size(); i++) {
							if (i > 0)
								appendStringWithSpace(buffer, ",");
							appendString(buffer, "'" + (String) dVals.get(i) + "'");
						}
						appendString(buffer, " ) )");
						appendToBuffer(oldbuffer, buffer, advancdComment);
						appendNewLine(buffer, prettyPrint, 0);
						appendLineFinisher(buffer, prettyPrint);
						appendToBuffer(oldbuffer, buffer, advancdComment);
						incrementAlterTable();
					}
				}

				//add non-null-check constraint if required
				if (arc.isMandatory() && discrimCol.getNullsAllowed()) {
					// Runs after either branch, so a mandatory arc on a nullable discriminator
					// still gets a _NN constraint forcing a value, even when the value-list checks
					// reported errors.
					appendNewLine(buffer, prettyPrint, 0);
					appendStringWithSpace(buffer, "ALTER TABLE " + tableName);
					appendNewLine(buffer, prettyPrint, 1);
					appendStringWithSpace(buffer, "ADD CONSTRAINT " + constrName + "_NN CHECK (");
					appendString(buffer, storageDesign.getFormatedName(discrimColProxy) + " IS NOT NULL )");
					appendToBuffer(oldbuffer, buffer, advancdComment);
					appendNewLine(buffer, prettyPrint, 0);
					appendLineFinisher(buffer, prettyPrint);
					appendToBuffer(oldbuffer, buffer, advancdComment);
					incrementAlterTable();
				}
			}

		} else {
			//error no discrim col
			appendNewLine(oldbuffer, prettyPrint, 0);
			appendStringWithSpace(oldbuffer, "--  ERROR: No Discriminator Column found in Arc " + arc.getName()
					+ " - check constraint cannot be generated");
			appendNewLine(oldbuffer, prettyPrint, 0);
			incrementErrors();
		}
	}

	/**
	 * Collects each FK's discriminator value in FK order, skipping null and empty strings but
	 * keeping repeats.
	 */
	private List getDiscriminatorValues(FKArc arc) {
		List values = new ArrayList();
		List fkeys = arc.getFkeys();
		for (int i = 0; i < fkeys.size(); i++) {
			FKIndexAssociation fk = (FKIndexAssociation) fkeys.get(i);
			String val = fk.getDiscriminatorValue();
			if (val != null && !val.equals(""))
				values.add(val);
		}

		return values;

	}
}
