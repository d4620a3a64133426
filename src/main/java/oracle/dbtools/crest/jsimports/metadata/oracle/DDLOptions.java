/*
 * Holds string constants, one per option, for code that names DDL and import options by key. A
 * constant's name and its value often differ; for example, FL_INCL_SCHEMA holds "showschema" and
 * FL_MODEL_DEF_ONLY holds "basicDefinitionsOnly". Any stored or passed option therefore uses the
 * string value, not the constant name. Because these values are plain text keys, changing one
 * means existing settings saved under the old text no longer match.
 */
package oracle.dbtools.crest.jsimports.metadata.oracle;

public interface DDLOptions
{
  public static final String FL_MODEL_DEF_ONLY = "basicDefinitionsOnly";
  public static final String FL_OBJECT_TYPES = "types";
  public static final String FL_PARTITIONS = "partitions";
  public static final String FL_TRIGGERS = "triggers";
  public static final String FL_SPATIAL = "spatial";
  public static final String FL_COMMENTS_RDBMS = "comments";
  public static final String FL_INCLUDE_DEFAULTS = "includeDefaultSettings";
  public static final String FL_STORAGE_DETAILS = "storage";
  public static final String FL_OBJECT_GRANTS ="obj_grants";
  public static final String FL_CONSTRAINTS ="constraints";
  public static final String FL_TABLES ="tables";
  public static final String FL_VIEWS ="views";
  public static final String FL_MVIEWS ="mviews";
  /**
   * The value mvnnconst is the key behind this constant. Code that compares keys must use this
   * value, not the constant's name.
   */
  public static final String FL_MV_NN_NOTNULL_CONSRAINT ="mvnnconst";
  public static final String FL_MVLOGS ="mvlogs";
  public static final String FL_PROC ="proc";
  public static final String FL_FUNC ="func";
  public static final String FL_PACK ="pack";
  public static final String FL_SEQ ="seq";
  public static final String FL_SYN ="syn";
  public static final String FL_PSYN ="psyn";
  public static final String FL_DIM ="dim";
  public static final String FL_CLUST ="clust";
  public static final String FL_REDACT ="redact";
  public static final String FL_SUPPLEMENTAL_LOGGING ="supplog";
  public static final String FL_TSDP ="tsdp";
  public static final String FL_PROMPT ="prompt";
  public static final String FL_TABLESPACE ="tablespace";
  public static final String FL_LOGGING ="logging";
  public static final String FL_INDEXES ="indexes";
  public static final String FL_BYTESIZE ="bytesize";
  public static final String FL_INCL_SCHEMA ="showschema";
  public static final String FL_ALL_DEPENDENT ="all_dependent";
  public static final String FL_SYSTEM_GEN_NAMES ="systemNames";
  /**
   * The key useDBMetadataDDL is written in mixed case, while most other keys here are lower case.
   */
  public static final String FL_USE_DBMETADATA_DDL ="useDBMetadataDDL";
  public static final String FL_FORM_OPTIONS = "formOptions";
  public static final String FL_QUOTED_IDENTIFIERS = "quoted";
}
