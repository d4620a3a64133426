package oracle.dbtools.crest.exports.ddl;

import java.util.Locale;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.PlSqlSourceStorageObjectOracle;

/**
 * One link of the Chain of Responsibility that DDLGenerator builds: a builder writes the DDL of
 * the objects it can handle and passes any other object to its successor. It also holds the
 * helpers that all builders use to lay out a statement.
 */
public abstract class SQLStatementBuilder
{
	public static final String NEWLINE = "\n";

	/** One level of indentation of a pretty-printed statement. */
	private static final String INDENT = "    ";

	private SQLStatementBuilder successor;
	private DDLGenerator ddlGenerator;

	/**
	 * @return true when this builder writes the DDL of the object
	 */
	public abstract boolean canHandle(Object object);

	/**
	 * Writes the DDL of an object that canHandle accepted.
	 */
	protected abstract void doAppend(StringBuffer buffer, Object object, boolean prettyPrint);

	/**
	 * The first builder of the chain that can handle the object writes it; the rest are skipped.
	 */
	public void appendTo(StringBuffer buffer, Object object, boolean prettyPrint)
	{
		if (canHandle(object)) {
			doAppend(buffer, object, prettyPrint);
		} else if (successor != null) {
			successor.appendTo(buffer, object, prettyPrint);
		}
	}

	/**
	 * Adds a builder at the end of the chain that starts here.
	 */
	public void append(SQLStatementBuilder ssb)
	{
		if (successor == null) {
			successor = ssb;
		} else {
			successor.append(ssb);
		}
	}

	public SQLStatementBuilder getSuccessor()
	{
		return successor;
	}

	public void setSuccessor(SQLStatementBuilder successor)
	{
		this.successor = successor;
	}

	public DDLGenerator getDDLGenerator()
	{
		return ddlGenerator;
	}

	public void setDDLGenerator(DDLGenerator ddlGenerator)
	{
		this.ddlGenerator = ddlGenerator;
	}

	/**
	 * Forgets what the builder kept from earlier objects; builders that keep nothing do nothing.
	 */
	public void clearTemporaryObjects()
	{
	}

	/**
	 * Called once all objects are written, for builders that write what they gathered at the end.
	 */
	public void doOnFinish(StringBuffer buffer)
	{
	}

	/**
	 * The storage design of a storage object, or the one of the selected site of the relational
	 * model that holds a model object (the design's first relational model for other objects).
	 */
	public StorageDesign getStorageDesign(Object object)
	{
		if (object instanceof StorageObject) {
			return ((StorageObject) object).getStorageDesign();
		}
		if (object instanceof DesignObject) {
			DesignObject designObject = (DesignObject) object;
			RelationalDesign relationalDesign = designObject.getDesignPart() instanceof RelationalDesign
					? (RelationalDesign) designObject.getDesignPart() : designObject.getDesign().getRelationalDesign();
			return relationalDesign == null ? null : relationalDesign.getStorageDesign(relationalDesign.getSelectedRDBMSSite());
		}
		return null;
	}

	// =============================================================================================
	// Layout of a statement
	// =============================================================================================

	public static void appendString(StringBuffer buffer, Object value)
	{
		buffer.append(value);
	}

	public static void appendStringWithSpace(StringBuffer buffer, Object value)
	{
		buffer.append(value).append(' ');
	}

	public void appendSpace(StringBuffer buffer)
	{
		buffer.append(' ');
	}

	public void appendComma(StringBuffer buffer)
	{
		buffer.append(',');
	}

	/**
	 * A new line is always written, so a "--" comment never swallows the text after it; a pretty
	 * print indents the new line by the given number of levels.
	 */
	public static void appendNewLine(StringBuffer buffer, boolean prettyPrint, int indent)
	{
		buffer.append(NEWLINE);
		if (prettyPrint) {
			for (int i = 0; i < indent; i++) {
				buffer.append(INDENT);
			}
		}
	}

	/**
	 * Ends a SQL statement.
	 */
	public static void appendLineFinisher(StringBuffer buffer, boolean prettyPrint)
	{
		buffer.append(';');
	}

	/**
	 * Ends a PL/SQL unit: the semicolon, then the slash alone on the next line.
	 */
	public void appendLineFinisherWithSlash(StringBuffer buffer, boolean prettyPrint)
	{
		buffer.append(';').append(NEWLINE).append('/');
	}

	public void appendCreate(StringBuffer buffer)
	{
		appendStringWithSpace(buffer, "CREATE");
	}

	public void appendCreateOrReplace(StringBuffer buffer)
	{
		appendStringWithSpace(buffer, "CREATE");
		appendStringWithSpace(buffer, "OR");
		appendStringWithSpace(buffer, "REPLACE");
	}

	/**
	 * The head of the statement that creates a stored PL/SQL unit, e.g. "CREATE OR REPLACE
	 * PACKAGE HR.PKG ".
	 */
	public void appendCreateOrReplace(StringBuffer buffer, PlSqlSourceStorageObjectOracle object)
	{
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, object.getTypeName());
		appendStringWithSpace(buffer, object.getStorageDesign().getFormatedLongNameDDL(object));
	}

	public void appendDrop(StringBuffer buffer)
	{
		appendStringWithSpace(buffer, "DROP");
	}

	/**
	 * Writes the comment of a model object as "--" lines when the options ask for comments.
	 */
	public void appendComment(StringBuffer buffer, Object object)
	{
		if (DDLGenerationOptions.isIncludeComments() && object instanceof ModelIDObject) {
			String comment = ((ModelIDObject) object).getComment();
			if (isNotEmpty(comment)) {
				for (String line : comment.trim().split("\r?\n")) {
					buffer.append("-- ").append(line).append(NEWLINE);
				}
			}
		}
	}

	/**
	 * The constraints that a builder writes apart from the statement of their table or view. The
	 * builders of tables and views give them; others have none.
	 */
	public String appendConstraints(Object object)
	{
		return "";
	}

	// The model keeps no scripts for tables and views, so these hooks of the builders that write
	// around a table's statements have nothing to add.

	public void appendBeforeAlterScript(StringBuffer buffer, boolean prettyPrint, ContainerObject container)
	{
	}

	public void appendAfterAlterScript(StringBuffer buffer, boolean prettyPrint, ContainerObject container)
	{
	}

	public void appendBeforeDropScript(StringBuffer buffer, boolean prettyPrint, ContainerObject container)
	{
	}

	public void appendEndScript(StringBuffer buffer, boolean prettyPrint, ContainerObject container)
	{
	}

	// =============================================================================================
	// Output of a statement, plain or through the advanced generator
	// =============================================================================================

	/**
	 * Moves a part of a statement from buffer to the output and empties buffer. A statement is
	 * moved in two parts: its text, then its finisher. With an advanced generator the text is
	 * written as one step of the advanced script, named by advancedComment, and the finisher is
	 * left out.
	 */
	public void appendToBuffer(StringBuffer oldbuffer, StringBuffer buffer, String advancedComment)
	{
		DDLAdvancedGenerator advanced = getddlAdvancedGenenerator();
		if (advanced == null) {
			oldbuffer.append(buffer);
		} else if (!isFinisher(buffer)) {
			addAdvancedStep(advanced, oldbuffer, buffer.toString(), advancedComment);
		}
		buffer.setLength(0);
	}

	/**
	 * As appendToBuffer for a whole PL/SQL block, which ends with the given terminator line.
	 */
	public void appendBlockDefinitionToBuffer(StringBuffer oldbuffer, StringBuffer buffer, String advancedComment, String terminator)
	{
		DDLAdvancedGenerator advanced = getddlAdvancedGenenerator();
		if (advanced == null) {
			oldbuffer.append(buffer).append(NEWLINE).append(terminator);
		} else {
			addAdvancedStep(advanced, oldbuffer, buffer.toString(), advancedComment);
		}
		buffer.setLength(0);
	}

	private void addAdvancedStep(DDLAdvancedGenerator advanced, StringBuffer oldbuffer, String statement, String comment)
	{
		DDLGenerationStatus status = getStatus();
		int step = status == null ? 0 : status.getAdvancedStep();
		advanced.addStatement(oldbuffer, statement.trim(), comment == null ? "" : comment.trim(), step);
		if (status != null) {
			status.incrementAdvancedStep();
		}
	}

	private static boolean isFinisher(StringBuffer buffer)
	{
		String text = buffer.toString().trim();
		return text.isEmpty() || ";".equals(text) || "/".equals(text) || ";\n/".equals(text);
	}

	public DDLAdvancedGenerator getddlAdvancedGenenerator()
	{
		DDLGenerationStatus status = getStatus();
		return status == null ? null : status.getddlAdvancedGenenerator();
	}

	// =============================================================================================
	// Values and names
	// =============================================================================================

	public static boolean isNotEmpty(Object value)
	{
		return value != null && value.toString().trim().length() > 0;
	}

	/**
	 * Quotes a text as a SQL string literal (single quotes, inner quotes doubled) or as a quoted
	 * identifier (double quotes).
	 */
	public String addQuotes(String text, boolean stringLiteral)
	{
		if (stringLiteral) {
			return "'" + text.replace("'", "''") + "'";
		}
		return "\"" + text + "\"";
	}

	/**
	 * A default value of a character type becomes a string literal unless it is one already;
	 * defaults of other types are written as given. Subclasses first map the keywords of their
	 * database.
	 */
	protected String addQuotesToDefault(String dataType, String defaultValue)
	{
		String df = defaultValue.trim();
		String type = dataType == null ? "" : dataType.toUpperCase(Locale.ROOT);
		boolean characterType = type.contains("CHAR") || type.contains("CLOB") || type.contains("TEXT");
		if (characterType && !(df.length() > 1 && df.startsWith("'") && df.endsWith("'"))) {
			return addQuotes(df, true);
		}
		return df;
	}

	/**
	 * The text cut to at most maxLength characters; an empty text when maxLength is not positive.
	 */
	public String getStringWithMaxLength(String text, int maxLength)
	{
		if (maxLength <= 0) {
			return "";
		}
		return text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	// =============================================================================================
	// Counters of the generation status (none are kept when the generator has no status)
	// =============================================================================================

	protected DDLGenerationStatus getStatus()
	{
		return ddlGenerator == null ? null : ddlGenerator.getStatus();
	}

	public void incrementCreateTable() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateTable(); }
	public void incrementCreateIndex() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateIndex(); }
	public void incrementCreateView() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateView(); }
	public void incrementAlterTable() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementAlterTable(); }
	public void incrementAlterView() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementAlterView(); }
	public void incrementCreateTrigger() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateTrigger(); }
	public void incrementAlterTrigger() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementAlterTrigger(); }
	public void incrementCreatePackage() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreatePackage(); }
	public void incrementCreatePackageBody() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreatePackageBody(); }
	public void incrementCreateProc() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateProc(); }
	public void incrementCreateFunction() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateFunction(); }
	public void incrementCreateStructuredType() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateStructuredType(); }
	public void incrementCreateStructuredTypeBody() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateStructuredTypeBody(); }
	public void incrementCreateCollectionType() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateCollectionType(); }
	public void incrementCreateSynomym() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateSynomym(); }
	public void incrementCreateCluster() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateCluster(); }
	public void incrementCreateContext() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateContext(); }
	public void incrementCreateDimension() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateDimension(); }
	public void incrementCreateDirectory() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateDirectory(); }
	public void incrementCreateDiskgroup() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateDiskgroup(); }
	public void incrementCreateUser() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateUser(); }
	public void incrementCreateRole() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateRole(); }
	public void incrementCreateRollbackSegment() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateRollbackSegment(); }
	public void incrementCreateSequence() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateSequence(); }
	public void incrementCreateSnapshot() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateSnapshot(); }
	public void incrementCreateMViewLog() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateMViewLog(); }
	public void incrementCreateTablespace() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementCreateTablespace(); }
	public void incrementDropTablespace() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementDropTablespace(); }
	public void incrementRedactionPolicies() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementRedactionPolicies(); }
	public void incrementTSDPPolicies() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementTSDPPolicies(); }
	public void incrementORDSDropSchema() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementORDSDropSchema(); }
	public void incrementORDSEnableSchema() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementORDSEnableSchema(); }
	public void incrementErrors() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementErrors(); }
	public void incrementWarnings() { DDLGenerationStatus s = getStatus(); if (s != null) s.incrementWarnings(); }
}
