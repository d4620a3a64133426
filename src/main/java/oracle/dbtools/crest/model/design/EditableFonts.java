package oracle.dbtools.crest.model.design;

/**
 * An object whose diagram fonts can be set per part (title, columns, keys...). The FO_ names are
 * the font types of those parts; getFCObjectType names the default fonts and colors that apply.
 */
public interface EditableFonts {
	String FO_ATTRIBUTE = "Attribute";
	String FO_AUTHOR = "Author";
	String FO_CHILD_TO_PARENT = "Child to Parent";
	String FO_COLUMN = "Column";
	String FO_COMMENTS = "Comments";
	String FO_CREATED_ON = "Created On";
	String FO_DATATYPE = "Datatype";
	String FO_DESIGN = "Design";
	String FO_DIAGRAM = "Diagram";
	String FO_ELEMENT = "Element";
	String FO_FACT_ENTITIES = "Fact Entities";
	String FO_FK = "FK Element";
	String FO_FORMULA = "Formula";
	String FO_FUNCTION = "Function";
	String FO_KEY = "Key";
	String FO_LEVEL_ENTITY = "Level Entity";
	String FO_MANDATORY = "Mandatory";
	String FO_MEASURE = "Measure";
	String FO_MEASURE_TYPE = "Measure Type";
	String FO_METHOD = "Method";
	String FO_MODEL = "Model";
	String FO_MODIFIED_BY = "Modified By";
	String FO_MODIFIED_ON = "Modified On";
	String FO_NOT_INSTANTIABLE = "Not Instantiable";
	String FO_NOT_NULL = "Not Null";
	String FO_NUMBER = "Number";
	String FO_PARAMETERS = "Parameters";
	String FO_PK = "PK Element";
	String FO_PROCESS_NUMBER = "Process Number";
	String FO_PROPERTIES = "Properties";
	String FO_TASK = "Task";
	String FO_TEXT = "Text";
	String FO_TITLE = "Title";
	String FO_TYPE = "Type";
	String FO_UK = "UK Element";
	String FO_USER_DEFINED_PROPS = "User Defined Properties";

	/**
	 * The kind of object whose default fonts and colors apply, e.g. "Table".
	 */
	String getFCObjectType();
}
