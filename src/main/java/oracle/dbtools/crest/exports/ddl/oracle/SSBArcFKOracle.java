/*
 * Generates Oracle triggers that enforce foreign-key arcs using a discriminator column. For a
 * reverse arc with more than one foreign key, each key on a generated table gets a trigger. Before
 * insert or update of the key columns, the trigger reads the discriminator of the referenced row
 * and raises an error if it lacks the value assigned to that key. When the arc or the key lacks
 * usable discriminator data, an "-- ERROR" line goes into the output instead and the error count
 * rises. All names are formatted through the storage design passed to the constructor.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;

public class SSBArcFKOracle extends AbstractSSBOracle
{
  /**
   * Supplies proxy lookup, name formatting, the target database type and settings for every
   * trigger written.
   */
  private StorageDesign storageDesign;

  public SSBArcFKOracle(StorageDesign storageDesign)
  {
    this.storageDesign = storageDesign;
  }

  @Override
  public boolean canHandle(Object object)
  {
    return object instanceof FKArc;
  }

  @Override
  protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint)
  {
    FKArc arc = (FKArc)object;
    // All four conditions must hold: the arc is marked for generation, it is reverse, the design
    // enables arc triggers, and it is not a view arc.
    if ((arc.isMarkedGenerate()) && (arc.isReverse()) && (arc.getDesign().getDesign().getSettings().isGenerateFKArcTriggers()) && (!arc.isViewArc()))
    {
      Table arcTable = (Table)arc.getTable();
      // An arc with a single foreign key needs no trigger; one with no table is skipped.
      if ((arcTable != null) && (arc.getFkeys().size() > 1))
      {
        Iterator iter = arc.getFkeys().iterator();
        while (iter.hasNext())
        {
          FKIndexAssociation fkey = (FKIndexAssociation)iter.next();
          FKContainer fkeyTable = fkey.getTable();
          TableProxy fkeyTableProxy = (TableProxy)this.storageDesign.getTableProxySet().getProxy(fkeyTable.getObjectID());
          // Keys whose table has no proxy, or whose proxy is not marked for generation, produce
          // neither a comment nor a trigger.
          if ((fkeyTableProxy != null) && (fkeyTableProxy.isMarkedGenerate()))
          {
            appendComment(oldbuffer, arc);

            appendArcTrigger(oldbuffer, arc, fkey, fkeyTableProxy, prettyPrint);
          }
        }
      }
    }
  }

  /**
   * Writes either a complete trigger block or one "-- ERROR" line for a single foreign key of the
   * arc. Each trigger raises the trigger count; each error line raises the error count.
   */
  private void appendArcTrigger(StringBuffer oldbuffer, FKArc arc, FKIndexAssociation fkey, TableProxy tableProxy, boolean prettyPrint)
  {
    StringBuffer buffer = new StringBuffer();

    String fkeyTableLongName = this.storageDesign.getFormatedLongNameDDL(tableProxy);
    String advancedComment = "create Arc constraint trigger for table " + fkeyTableLongName;

    // The table name gets up to 25 characters, and the arc name gets what remains of those 25.
    // With a 6-character table name the arc part is limited to 19, so "ARC_" plus "_" adds 5 more
    // characters.
    String tablePart = getStringWithMaxLength(tableProxy.getName(), 25);
    String arcPart = getStringWithMaxLength(arc.getName(), 25 - tablePart.length());

    String trName = "ARC_" + arcPart + "_" + tablePart;
    trName = this.storageDesign.getFormatedName(trName);
    // The schema prefix is added only when the table proxy has a user schema and the settings
    // include schemas in DDL.
    if ((tableProxy.getUserSchema() != null) && (this.storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()))
    {
      trName = this.storageDesign.getFormatedName(tableProxy.getUserSchema()) + '.' + trName;
    }
    String trTab = this.storageDesign.getFormatedLongNameDDL(tableProxy);

    FKElement[] fkeyCols = fkey.getColumns();
    String trCols = "";
    boolean first = true;
    // Produces a comma-separated list such as "A_ID, B_ID" for the UPDATE OF clause; the same
    // array is indexed again in the WHERE clause.
    for (int i = 0; i < fkeyCols.length; i++)
    {
      FKElement fkeyCol = fkeyCols[i];
      if (first)
      {
        trCols = this.storageDesign.getFormatedName(fkeyCol);
        first = false;
      }
      else
      {
        trCols = trCols + ", " + this.storageDesign.getFormatedName(fkeyCol);
      }
    }

    // The isViewArc test repeats the caller's check; the discriminator column is required here.
    if ((arc.getDiscriminatorColumn() != null) && (!arc.isViewArc()))
    {
      String arcTab = this.storageDesign.getFormatedLongNameDDL(arc.getTable());
      ContainedObject[] arcCols = fkey.getKeyObject().getElements();

      Column arcDCol = arc.getDiscriminatorColumn();
      String fkeyName = this.storageDesign.getFormatedLongNameDDL(fkey);
      // The key's discriminator column must be the same column as the arc's, otherwise the
      // mismatch error is written.
      if (arcDCol.equals(fkey.getDiscriminatorColumn()))
      {
        String fkeyDVal = fkey.getDiscriminatorValue();
        if ((fkeyDVal != null) && (!fkeyDVal.equals("")))
        {
          String arcDColDatatype = arcDCol.getDatatypeString(this.storageDesign.getRDBMSType().getName());
          // Values for character columns are quoted when not already quoted; with a VARCHAR2
          // discriminator, a value of A becomes 'A', while a NUMBER value such as 2 stays bare.
          if ((arcDColDatatype.indexOf("CHAR") > -1) && (!fkeyDVal.startsWith("'")))
          {
            fkeyDVal = "'" + fkeyDVal + "'";
          }

          appendStringWithSpace(buffer, "CREATE OR REPLACE TRIGGER " + trName);
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "BEFORE INSERT OR UPDATE OF " + trCols);
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "ON " + trTab);
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "FOR EACH ROW");
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "DECLARE");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "d " + arcDColDatatype + ";");
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "BEGIN");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "SELECT A." + this.storageDesign.getFormatedName(arcDCol) + " INTO d");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "FROM " + arcTab + " A");
          // Pairs the referenced key's j-th column with the foreign key's j-th column, so the
          // foreign key must have at least as many columns as the referenced key.
          for (int j = 0; j < arcCols.length; j++)
          {
            appendNewLine(buffer, prettyPrint, 1);

            if (j == 0)
            {
              appendStringWithSpace(buffer, "WHERE");
            }
            else
            {
              appendStringWithSpace(buffer, "AND");
            }

            appendString(buffer, "A." + this.storageDesign.getFormatedName(arcCols[j]) + " = :new." + this.storageDesign.getFormatedName(fkeyCols[j]));
          }
          appendStringWithSpace(buffer, ';');
          appendNewLine(buffer, prettyPrint, 1);

          // The IF test uses the literal before quote doubling; the doubling below only applies
          // inside the error message string, so 'A' becomes ''A'' there.
          appendStringWithSpace(buffer, "IF (d IS NULL OR d <> " + fkeyDVal + ") THEN");
          appendNewLine(buffer, prettyPrint, 2);

          fkeyDVal = fkeyDVal.replaceAll("'", "''");
          // Oracle accepts user-defined error numbers from -20999 to -20000, and -20223 is inside
          // that range.
          appendStringWithSpace(buffer, "raise_application_error(-20223,'FK " + fkeyName + " in Table " + trTab + " violates Arc constraint on Table " + arcTab + " - discriminator column " + arcDCol.getName() + " doesn''t have value " + fkeyDVal + "');");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "END IF;");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "EXCEPTION");
          appendNewLine(buffer, prettyPrint, 1);

          // When no referenced row matches, the trigger does nothing; any other error is raised
          // again.
          appendStringWithSpace(buffer, "WHEN NO_DATA_FOUND THEN");
          appendNewLine(buffer, prettyPrint, 2);

          appendStringWithSpace(buffer, "NULL;");
          appendNewLine(buffer, prettyPrint, 1);

          appendStringWithSpace(buffer, "WHEN OTHERS THEN");
          appendNewLine(buffer, prettyPrint, 2);

          appendStringWithSpace(buffer, "RAISE;");
          appendNewLine(buffer, prettyPrint, 0);

          appendStringWithSpace(buffer, "END;");

          // The block is added to the output with "/" as its terminator, followed by a blank line.
          appendBlockDefinitionToBuffer(oldbuffer, buffer, advancedComment, "/");
          appendNewLine(oldbuffer, prettyPrint, 0);
          appendNewLine(oldbuffer, prettyPrint, 0);

          incrementCreateTrigger();
        }
        else
        {
          // Written when the key has the right discriminator column but an empty or null
          // discriminator value.
          appendNewLine(oldbuffer, prettyPrint, 0);

          appendStringWithSpace(oldbuffer, "--  ERROR: No Discriminator Value found for FK " + fkey.getName() + " - constraint trigger for Arc " + arc.getName() + " cannot be generated");

          appendNewLine(oldbuffer, prettyPrint, 0);
          incrementErrors();
        }
      }
      else
      {
        appendNewLine(oldbuffer, prettyPrint, 0);

        appendStringWithSpace(oldbuffer, "--  ERROR: Discriminator Column found in FK " + fkey.getName() + " not same as in Arc " + arc.getName() + " - constraint trigger for Arc cannot be generated");

        appendNewLine(oldbuffer, prettyPrint, 0);
        incrementErrors();
      }
    }
    else
    {
      appendNewLine(oldbuffer, prettyPrint, 0);

      appendStringWithSpace(oldbuffer, "--  ERROR: No Discriminator Column found in Arc " + arc.getName() + " - constraint trigger for Arc cannot be generated");

      appendNewLine(oldbuffer, prettyPrint, 0);
      incrementErrors();
    }
  }
}
