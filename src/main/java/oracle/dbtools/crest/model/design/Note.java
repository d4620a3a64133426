package oracle.dbtools.crest.model.design;

/**
 * A note placed on a diagram; its text is the comment.
 */
public class Note extends DesignObject implements EditableFonts {

	public Note(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return "Note";
	}

	public String getIDPrefix() {
		return "Note";
	}

	public String getFCObjectType() {
		return "Note";
	}
}
