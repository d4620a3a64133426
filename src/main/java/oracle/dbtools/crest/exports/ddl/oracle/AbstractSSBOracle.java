/*
 * Adds Oracle-specific helpers to the generic statement builder, which the concrete Oracle
 * builders extend. It decides which column default values are written without quotes, writes an
 * optional PROMPT line before an object's DDL, and writes the grantee part of a grant statement.
 * It holds no state of its own.
 */
package oracle.dbtools.crest.exports.ddl.oracle;

import java.util.Locale;

import oracle.dbtools.crest.exports.ddl.SQLStatementBuilder;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.AbstractStorageObjectOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;

public abstract class AbstractSSBOracle extends SQLStatementBuilder
{
  public static String TABLE_SUBST_TR_PREFIX = "SUBS_TR_T_";
  public static String COLUMN_SUBST_TR_PREFIX = "SUBS_TR_C_";

  @Override
  protected String addQuotesToDefault(String dataType, String defaultValue)
  {
    String df = defaultValue.trim();
    String dfUpper = df.toUpperCase(Locale.ROOT);
    // The value is trimmed and upper-cased with the root locale so keyword matching ignores case
    // and surrounding spaces; for example, a default of " true " on a DECIMAL column becomes "1".
    if (("TRUE".equals(dfUpper) || "FALSE".equals(dfUpper)) && "DECIMAL".equalsIgnoreCase(dataType))
    {
     return "TRUE".equals(dfUpper)?"1":"0";
    }
    else if ("NULL".equals(dfUpper) || "ROWID".equals(dfUpper) || "CURRENT_DATE".equals(dfUpper) || "CURRENT_TIMESTAMP".equals(dfUpper) || "DBTIMEZONE".equals(dfUpper) || "LOCALTIMESTAMP".equals(dfUpper) || "SESSIONTIMEZONE".equals(dfUpper) || "SYSDATE".equals(dfUpper) || "SYSTIMESTAMP".equals(dfUpper) || "USER".equals(dfUpper) || dfUpper.endsWith(".CURRVAL") || dfUpper.endsWith(".NEXTVAL"))
    {
      // Null, pseudo-columns, date and time functions, and sequence references such as "S.NEXTVAL"
      // are written as the trimmed value and never quoted.
      return df;
    }
    else
    {
      // Anything else goes to the parent's quoting rules with the original untrimmed value.
      return super.addQuotesToDefault(dataType, defaultValue);
    }
  }
  
  /**
   * Writes nothing unless the design's settings ask for prompts; otherwise writes a line such as
   * PROMPT CREATING TABLE 'EMP'; and then a newline.
   */
  public void appendPrompt(StringBuffer buffer, ModelObject object, String objectType)
  {
    if (object.getDesign().getSettings().isIncludePromptInDDL())
    {
      buffer.append("PROMPT CREATING " + objectType + " '" + object.getName() + "';");
      appendNewLine(buffer, true, 0);
    }
  }
  
  /**
   * Writes "TO" followed by the grantee; if the permissions name neither a public grant nor a user
   * or role, only "TO" is written.
   */
  protected void appendTo(StringBuffer buffer, PermissionsOracle permissions, StorageDesign storageDesign)
  {
    appendStringWithSpace(buffer, "TO");
    String pub = permissions.getPublic();
    if ("YES".equalsIgnoreCase(pub))
    {
      appendStringWithSpace(buffer, "PUBLIC");
    }
    else
    {
      AbstractStorageObjectOracle userOrRole = permissions.getUser();

      // A user takes precedence over a role when both are set.
      if (userOrRole == null)
      {
        userOrRole = permissions.getRole();
      }
      if (userOrRole != null)
      {
        // This comparison is case-sensitive, so only a grantee named exactly PUBLIC skips name
        // formatting.
        if (userOrRole.getName().equals("PUBLIC"))
        {
          appendStringWithSpace(buffer, "PUBLIC");
        }
        else
        {
          appendStringWithSpace(buffer, storageDesign.getFormatedName(userOrRole));
        }
      }
    }
  }
}
