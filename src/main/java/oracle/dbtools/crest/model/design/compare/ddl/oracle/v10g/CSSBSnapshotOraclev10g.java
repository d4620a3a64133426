/*
 * Generates comparison DDL for a materialized view (SnapshotOraclev10g) from a compare-tree
 * selection. doAppend decides whether the view must be recreated. It bases this on the selection's
 * flags, the dropped flag of its table's comparator, and selected table or column properties. When
 * recreating, it emits drop statements, delegates the CREATE to a lazily built
 * SSBSnapshotOraclev10g and restores primary and unique keys through appendRestoreFKs. Otherwise
 * it only emits COMMENT ON statements for the table and its columns.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSnapshotOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.TableComparator;
import oracle.dbtools.crest.model.design.compare.TableSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ColumnProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;

public class CSSBSnapshotOraclev10g extends AbstractCSSBOracle
{
	/**
	 * Keyed by object IDs. appendDropFKs skips an FK when either its index-association ID or its
	 * own ID is present, and adds the association ID after each drop. The constructor keeps the
	 * caller's map itself, so entries it adds are visible to every other holder of that map.
	 */
	protected Map fkList;

	public CSSBSnapshotOraclev10g(Map fkList)
	{
		this.fkList = fkList;
	}

	/**
	 * The passed selection and its correspondent may each lack a snapshot, so the table lookups
	 * below are null-guarded. The compare-tree table selection is found from the correspondent's
	 * snapshot.
	 */
	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
	{
		CompareObjectSelection sSnapSel = (CompareObjectSelection) object;
		CompareObjectSelection tSnapSel = sSnapSel.getCorrespondentNode();

		SnapshotOraclev10g tSnapshot = (SnapshotOraclev10g) tSnapSel.getObject();
		SnapshotOraclev10g sSnapshot = (SnapshotOraclev10g) sSnapSel.getObject();

		TableProxyOracle tTableProxy = null, sTableProxy = null;
		StorageDesignOracle tStorageDesign = null;
		if (tSnapshot != null)
		{
			tStorageDesign = (StorageDesignOracle) tSnapshot.getStorageDesign();
		}

		if (tSnapshot != null)
		{
			// A prebuilt table takes precedence over the implemented table, for both snapshots
			// alike.
			tTableProxy = tSnapshot.getOnPrebuildTable();
			if (tTableProxy == null)
			{
				tTableProxy = tSnapshot.getImplementedTable();
			}
		}
		if (sSnapshot != null)
		{
			sTableProxy = sSnapshot.getOnPrebuildTable();
			if (sTableProxy == null)
			{
				sTableProxy = sSnapshot.getImplementedTable();
			}
		}

		TableSelection tTableSel = null, sTableSel = null;
		Table tTable = tTableProxy != null ? (Table) tTableProxy.getObject() : null;
		Table stable = null;
		if (sTableProxy != null)
		{
			stable = ((Table) sTableProxy.getObject());
		}

		if (tTable != null)
		{
			// Child 1 of the table node is used as the container of table selections; the entry
			// for this Table is looked up there and then mapped to its correspondent.
			CompareObjectSelection topNode = tSnapSel.getTableNode();
			CompareObjectSelection tablesNode = (CompareObjectSelection) topNode.getChild(1);
			tTableSel = (TableSelection) tablesNode.getChild(tTable);
			if (tTableSel != null)
			{
				sTableSel = (TableSelection) tTableSel.getCorrespondentNode();
			}
		}
		boolean recreateMV = false;
		boolean snapshotDropped = false;

		// If the table comparator reports the snapshot as already dropped, the view is recreated
		// but the DROP MATERIALIZED VIEW statement below is skipped.
		if (sTableSel != null)
		{
			PropertiesComparator propsComp = sTableSel.getPropertiesComparator();
			if (propsComp instanceof TableComparator)
			{
				snapshotDropped = ((TableComparator) propsComp).isSnapshotDropped();
			}
		}
		recreateMV = snapshotDropped;

		// A selected snapshot that can be created or whose DDL changed always triggers recreation.
		// Only otherwise are table and column properties examined.
		if (sSnapSel.isSelected() && (sSnapSel.canBeCreate() || sSnapSel.isDDLModified()))
		{
			recreateMV = true;
		}
		else if (sTableSel != null && sTableSel.isSelected())
		{
			PropertiesComparator tableComp = sTableSel.getPropertiesComparator();

			if (tableComp != null)
			{
				Iterator it = tableComp.getPropertiesList().iterator();

				while (it.hasNext())
				{
					EngPropertyHolder ph = (EngPropertyHolder) it.next();
					// Any one of these selected table properties forces recreation, and the loop
					// stops at the first hit.
					if (ph.isSelected() && (ph.getName().equals(PropertyNames.NAME) || ph.getName().equals(PropertyNames.STRUCTURED_TYPE)
							|| ph.getName().equals(PropertyNames.COLUMNS_ORDER) || ph.getName().equals(PropertyNames.MATERIALIZED_QUERY) || ph.getName().equals(PropertyNames.ON_PREBUILT_TABLE) || ph.getName()
							.equals(PropertyNames.MATERIALIZED_QUERY_TABLE)))
					{
						recreateMV = true;
						break;
					}
				}
			}

			// The first child of the table selection holds the columns. For each selected column
			// only its NAME property is checked, so a selected rename recreates the view while
			// other column changes do not.
			if (!recreateMV)
			{
				List tableChildNodes = sTableSel.getChilds();
				CompareObjectSelection columnsSel;
				CompareObjectSelection columnSel;
				if (tableChildNodes.size() > 0)
				{
					columnsSel = (CompareObjectSelection) tableChildNodes.get(0);

					Iterator colIt = columnsSel.getChilds().iterator();

					while (colIt.hasNext())
					{
						columnSel = (CompareObjectSelection) colIt.next();

						if (columnSel.isSelected())
						{
							PropertiesComparator propsComp = columnSel.getPropertiesComparator();

							if (propsComp != null)
							{
								Iterator it = propsComp.getPropertiesList().iterator();

								while (it.hasNext())
								{
									EngPropertyHolder ph = (EngPropertyHolder) it.next();
									if (ph.getName().equals(PropertyNames.NAME))
									{
										if (ph.isSelected())
										{
											recreateMV = true;
										}
										break;
									}
								}
							}
						}
					}
				}
			}
		}

		if (recreateMV)
		{
			List list = null;
			Map map = new HashMap();
			// The correspondent's table is preferred, with the passed snapshot's table as
			// fallback.
			Table table = tTable;
			if (table == null)
			{
				table = stable;
			}

			// Drops are written only when the selection cannot be created and a correspondent
			// snapshot exists; otherwise generation goes straight to the CREATE step.
			if (!sSnapSel.canBeCreate() && tSnapshot != null)
			{
				StringBuffer dropbuffer = new StringBuffer();
				if (!snapshotDropped)
				{
					// PRESERVE TABLE is appended after advancedComment is captured, so that text
					// reads only DROP MATERIALIZED VIEW name. Each statement goes through
					// appendToBuffer twice: once for its body and once for the newline and line
					// finisher.
					appendStringWithSpace(dropbuffer, ("DROP"));
					appendStringWithSpace(dropbuffer, ("MATERIALIZED"));
					appendStringWithSpace(dropbuffer, ("VIEW"));
					appendStringWithSpace(dropbuffer, tStorageDesign.getFormatedLongNameDDL(tSnapshot));
					String advancedComment = dropbuffer.toString();
					appendStringWithSpace(dropbuffer, ("PRESERVE TABLE"));
					appendToBuffer(oldbuffer, dropbuffer, advancedComment);
					appendNewLine(dropbuffer, prettyPrint, 0);
					appendLineFinisher(dropbuffer, prettyPrint);
					appendToBuffer(oldbuffer, dropbuffer, advancedComment);

					getStatus().incrementDropSnapshot();
				}
				// Without a prebuilt table the container table is dropped too, so its primary and
				// unique keys are gathered first for restoring after the CREATE.
				if (sSnapshot.getOnPrebuildTable() == null)
				{
					if (sTableSel != null)
					{
						if (tTableSel != null)
						{
							list = table.getPK_UKList();

							// A PK/UK index stays in list and is mapped to its counterpart only if
							// the counterpart is an Index with the same element count and a name
							// not starting with SYS_C_SNAP$. Every other index is removed. For
							// example, a two-column key whose counterpart has three columns is not
							// restored.
							ModelIdObjectSelection mtsel = tTableSel.getChildByType("PK_UK_Indexes");
							Iterator itm = mtsel.getChilds().iterator();
							while (itm.hasNext())
							{
								ModelIdObjectSelection ms = (ModelIdObjectSelection) itm.next();
								if (ms != null)
								{
									if (ms.getObject() instanceof Index)
									{
										Index tind = (Index) ms.getObject();
										if (tind != null)
										{
											ModelIdObjectSelection ssel = ms.getCorrespondentObjectSelection();
											if (ssel != null && ssel.getObject() instanceof Index)
											{
												Index sind = (Index) ssel.getObject();
												if (sind != null && sind.getElementsCollection().size() == tind.getElementsCollection().size() && !sind.getName().startsWith("SYS_C_SNAP$"))
												{
													map.put(tind, sind);
												}
												else
												{
													list.remove(tind);
												}
											}
											else
											{
												list.remove(tind);
											}
										}
									}
								}
							}
						}
					}

					// CASCADE CONSTRAINTS follows the captured advancedComment, as PRESERVE TABLE
					// does above.
					appendStringWithSpace(dropbuffer, ("DROP"));
					appendStringWithSpace(dropbuffer, ("TABLE"));
					appendStringWithSpace(dropbuffer, tStorageDesign.getFormatedLongNameDDL(tSnapshot));
					String advancedComment = dropbuffer.toString();
					appendStringWithSpace(dropbuffer, ("CASCADE CONSTRAINTS"));
					appendToBuffer(oldbuffer, dropbuffer, advancedComment);
					appendNewLine(dropbuffer, prettyPrint, 0);
					appendLineFinisher(dropbuffer, prettyPrint);
					appendToBuffer(oldbuffer, dropbuffer, advancedComment);

					getStatus().incrementDropTable();
				}
			}

			// The passed snapshot is forced to generate while its CREATE DDL is built, and finally
			// restores the earlier flag even if generation throws. Keys are restored only when the
			// drop path filled list.
			boolean oldMarkedGen = sSnapshot.isMarkedGenerate();
			try
			{
				sSnapshot.setMarkedGenerate(true);
				SSBSnapshotOraclev10g ssbSnapshotOracle = getSSBSnapshotOracle();
				ssbSnapshotOracle.doAppend(oldbuffer, sSnapshot, prettyPrint);
				if (list != null && list.size() > 0)
				{
					appendRestoreFKs(list, map, oldbuffer, tStorageDesign, table, false, getStatus());
				}
			}
			finally
			{
				sSnapshot.setMarkedGenerate(oldMarkedGen);
			}

		}
		else
		{
			// No recreation: only comment changes are written, and only when a correspondent
			// snapshot exists.
			if (tSnapshot != null)
			{
				if (sTableSel != null)
				{
					PropertiesComparator propsComp = sTableSel.getPropertiesComparator();

					EngPropertyHolder ph = propsComp.getPropertyHolderByName(PropertyNames.COMMENT_IN_RDBMS);
					if (ph.isSelected())
					{
						TableProxyOracle tp = (TableProxyOracle) sTableSel.getProxy();
						appendCommentOn(oldbuffer, tp, prettyPrint, false, true);
					}
				}
				// Same column walk as above, but each selected COMMENT_IN_RDBMS property yields a
				// COMMENT ON COLUMN qualified by the snapshot's formatted name.
				List tableChildNodes = sTableSel != null ? sTableSel.getChilds() : null;
				CompareObjectSelection columnsSel;
				CompareObjectSelection columnSel;
				if (tableChildNodes != null && tableChildNodes.size() > 0)
				{
					columnsSel = (CompareObjectSelection) tableChildNodes.get(0);

					Iterator colIt = columnsSel.getChilds().iterator();

					while (colIt.hasNext())
					{
						columnSel = (CompareObjectSelection) colIt.next();

						if (columnSel.isSelected())
						{
							PropertiesComparator propsComp = columnSel.getPropertiesComparator();

							if (propsComp != null)
							{
								Iterator it = propsComp.getPropertiesList().iterator();

								while (it.hasNext())
								{
									EngPropertyHolder ph = (EngPropertyHolder) it.next();
									if (ph.getName().equals(PropertyNames.COMMENT_IN_RDBMS) && ph.isSelected())
									{
										ColumnProxyOraclev10g columnProxy = (ColumnProxyOraclev10g) columnSel.getProxy();
										appendCommentOnColumn(oldbuffer, tStorageDesign.getFormatedLongNameDDL(tSnapshot), columnSel, columnProxy, prettyPrint, tStorageDesign);
									}
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * The comment text comes from the proxy when its RDBMS comment changed, and otherwise from the
	 * value chosen in the comparison.
	 */
	private void appendCommentOnColumn(StringBuffer oldbuffer, String formattedTableName, CompareObjectSelection columnObj, ColumnProxyOracle columnProxy, boolean prettyPrint,
			StorageDesignOracle storageDesign)
	{
		String commentOn;
		if (columnProxy.isCommentInRDBMSChanged())
		{
			commentOn = columnProxy.getCommentInRDBMS();
		}
		else
		{
			commentOn = columnObj.getChoosedPropertyValue(PropertiesComparator.COMMENT_IN_RDBMS);
		}

		// A blank comment is still written when the column is modified and its status is not 2.
		// For example, three spaces trim to an empty literal, giving IS ''. In every other blank
		// case nothing is written.
		if (commentOn.trim().length() > 0 || columnObj.isModified() && columnObj.getStatus() != 2)
		{
			if (!commentOn.isEmpty())
			{
				commentOn = commentOn.trim();
			}

			StringBuffer buffer = new StringBuffer();
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, ("COMMENT ON"));
			appendStringWithSpace(buffer, ("COLUMN"));

			appendStringWithSpace(buffer, formattedTableName + '.' + getFormattedSelectedName(columnObj, storageDesign));
			String advancedComment = buffer.toString();

			appendStringWithSpace(buffer, ("IS"));
			appendString(buffer, '\'');
			appendString(buffer, replaceSingleQuote(commentOn));
			appendString(buffer, '\'');
			appendToBuffer(oldbuffer, buffer, advancedComment);

			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
	}

	@Override
	public boolean canHandle(Object object)
	{
		// The cast assumes the argument is a CompareObjectSelection.
		return ((CompareObjectSelection) object).getObject() instanceof SnapshotOraclev10g;
	}

	/**
	 * Drops each FK in the storage design whose getFKTable() or getTable() is the given table,
	 * unless fkList already holds its association or own ID. Recording the association ID after
	 * the drop keeps later calls sharing the map from dropping it again.
	 */
	private void appendDropFKs(TableProxyOracle tableProxy, StorageDesignOracle storageDesign, StringBuffer oldbuffer, boolean prettyPrint)
	{
		Table table = (Table) tableProxy.getObject();

		Iterator it = storageDesign.getFKProxySet().iterator();
		while (it.hasNext())
		{
			FKProxyOracle fk = (FKProxyOracle) it.next();
			FKIndexAssociation fkind = fk.getIndex().getFKAssociation();
			if (fkList.get(fkind.getObjectID()) == null)
			{
				if (fkList.get(fk.getObjectID()) == null)
				{
					if (fk.getFKTable() == table || fk.getTable() == table)
					{
						appendDropObject((TableProxyOracle) fk.getTableProxy(), storageDesign.getFormatedName(fk), storageDesign, oldbuffer, prettyPrint);
						fkList.put(fkind.getObjectID(), tableProxy);
					}
				}
			}
		}
	}

	/**
	 * Writes ALTER TABLE name DROP CONSTRAINT name CASCADE, wrapped by the table's before/after
	 * alter scripts, and counts one table alteration. CASCADE follows advancedComment, so that
	 * text omits it.
	 */
	private void appendDropObject(TableProxyOracle tableProxy, String name, StorageDesignOracle storageDesign, StringBuffer oldbuffer, boolean prettyPrint)
	{
		StringBuffer buffer = new StringBuffer();
		appendNewLine(buffer, prettyPrint, 0);
		appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject) tableProxy.getObject());
		appendStringWithSpace(buffer, ("ALTER"));
		appendStringWithSpace(buffer, ("TABLE"));

		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));

		appendStringWithSpace(buffer, ("DROP"));
		appendStringWithSpace(buffer, ("CONSTRAINT"));

		appendStringWithSpace(buffer, name);
		String advancedComment = buffer.toString();

		appendStringWithSpace(buffer, "CASCADE");

		appendToBuffer(oldbuffer, buffer, advancedComment);

		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject) tableProxy.getObject());
		getStatus().incrementAlterTable();
	}

	protected SSBSnapshotOraclev10g ssbSnapshotOracle;

	/**
	 * Built on first use with its own SSBTableOraclev10g, then reused for later snapshots handled
	 * by this instance.
	 */
	protected SSBSnapshotOraclev10g getSSBSnapshotOracle()
	{
		if (ssbSnapshotOracle == null)
		{
			ssbSnapshotOracle = new SSBSnapshotOraclev10g();
			ssbSnapshotOracle.setSSBTableOraclev10g(new SSBTableOraclev10g());
		}
		return ssbSnapshotOracle;
	}

}
