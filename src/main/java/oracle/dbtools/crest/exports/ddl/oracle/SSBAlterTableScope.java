/*
 * Builds one ALTER TABLE ... ADD (SCOPE FOR (column) IS table) statement for each reference column
 * of a table that is scoped to another table. The input can be a relational table or its Oracle
 * storage proxy; either way the table, its proxy and the storage design are resolved first. Names
 * are then formatted through proxies when they exist and through the model objects otherwise. Each
 * statement written raises the builder's ALTER TABLE count.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

public class SSBAlterTableScope extends AbstractSSBOracle
{
  /**
   * Set again on every doAppend call from the table's selected site, so later steps use the
   * storage design of the table being written.
   */
  private StorageDesignOracle storageDesign;
  
  /**
   * Inputs other than a Table or a TableProxyOracle are ignored without output.
   */
  @Override
  protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
  {
    Table table = null;
    TableProxyOracle tableProxy = null;
    if (object instanceof Table)
    {
      table = (Table)object;
      Design design = table.getDesign();
      RDBMSSite site = table.getSelectedRDBMSSite();
      this.storageDesign = ((StorageDesignOracle)design.getStorageDesign(site, table));
      // The lookup may return null when the table has no proxy; later name formatting then falls
      // back to the table itself.
      tableProxy = (TableProxyOracle)this.storageDesign.getTableProxySet().getProxy(table.getObjectID());
    }
    else if (object instanceof TableProxyOracle)
    {
      tableProxy = (TableProxyOracle)object;
      table = (Table)tableProxy.getObject();
      Design design = table.getDesign();
      this.storageDesign = ((StorageDesignOracle)design.getStorageDesign(table.getSelectedRDBMSSite(), table));
    } 
    else
    {
      return;
    }
    // Assumes the table's elements are Column objects; another element array type would fail the
    // cast.
    Column[] columns = (Column[])table.getElements();
    for (int i = 0; i < columns.length; i++)
    {
      Column column = columns[i];
      ContainerObject scopeTable = column.getScope();
      // Only non-foreign-key REF columns of a structured type whose scope is a Table get a SCOPE
      // clause; scopes of other container kinds are skipped.
      if ((scopeTable instanceof Table) && (column.getDataType() instanceof StructuredType)  && column.isReference() && (!column.isFKColumn()))
      {
        StringBuffer buffer = new StringBuffer();
        appendStringWithSpace(buffer, "ALTER");
        appendStringWithSpace(buffer, "TABLE");
 
        ModelIDObject tableObject = tableProxy;
        if (tableObject == null)   // if no proxy is available use the original model object
        {
          tableObject = table;
        }
        appendStringWithSpace(buffer, this.storageDesign.getFormatedLongNameDDL(tableObject));
        // Holds the "ALTER TABLE <name> " header only, captured before the newline, and is passed
        // along with the statement text when it is added to the output.
        String advancedComment = buffer.toString();
        appendNewLine(buffer, prettyPrint, 1);

        appendStringWithSpace(buffer, "ADD");
        appendStringWithSpace(buffer, '(');
        appendStringWithSpace(buffer, "SCOPE");
        appendStringWithSpace(buffer, "FOR");
        appendStringWithSpace(buffer, '(');
        ModelIDObject columnObject = column;

        // A column proxy is used only when the table proxy exists and has an entry for this
        // column's ID.
        if (tableProxy != null)
        {
          ColumnProxy columnProxy = tableProxy.getColumnProxy(column.getObjectID());
          if (columnProxy != null)
          {
            columnObject = columnProxy;
          }
        }

        appendStringWithSpace(buffer, this.storageDesign.getFormatedName(columnObject));
        appendStringWithSpace(buffer, ')');
        appendStringWithSpace(buffer, "IS");

        // The scope table's proxy is looked up in the same storage design as the altered table.
        ModelIDObject scopeTableObject = this.storageDesign.getTableProxySet().getProxy(scopeTable.getObjectID());
        if (scopeTableObject == null)  // if no proxy is available use the original model object
        {
          scopeTableObject = scopeTable;
        }
        appendStringWithSpace(buffer, this.storageDesign.getFormatedLongNameDDL(scopeTableObject));
        appendStringWithSpace(buffer, ')');

        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(buffer, prettyPrint, 0);

        appendLineFinisher(buffer, prettyPrint);
        appendToBuffer(oldbuffer, buffer, advancedComment);
        appendNewLine(oldbuffer, prettyPrint, 0);
        
        // The count rises once per column that produced a statement.
        incrementAlterTable();
      }
    }
  }

  /**
   * A proxy qualifies only when it is marked for generation and has no snapshot; a table only
   * needs to be marked for generation.
   */
  @Override
  public boolean canHandle(Object object)
  {
    if (object instanceof Table)
    {
      if (((Table)object).isMarkedGenerate())
      {
        return true;
      }
    }
    else if ((object instanceof TableProxyOracle)  && (((TableProxyOracle)object).isMarkedGenerate()))
    {
      if (((TableProxyOracle)object).getSnapshot() == null)
      {
        return true;
      }
    }
    return false;
  }
}
