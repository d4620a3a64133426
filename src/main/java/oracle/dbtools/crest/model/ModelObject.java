package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.Design;

/**
 * Root of the model: a named object with a parent in the model tree, the design it belongs to and
 * the source (connection, schema, name) it was imported from.
 */
public abstract class ModelObject {

	private String name = "";
	protected Object parent;
	private Design design;
	private String sourceConnName = "";
	private String sourceObjName = "";
	private String sourceObjSchema = "";

	public String getName() {
		return name;
	}

	/**
	 * Stores the name; null is kept as "". Returns true when the name was accepted.
	 */
	public boolean setName(String name) {
		this.name = name != null ? name : "";
		return true;
	}

	/**
	 * The name that tells the object apart in its widest name space; the plain name here.
	 */
	public String getLongName() {
		return getName();
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public Design getDesign() {
		return design;
	}

	public void setDesign(Design design) {
		this.design = design;
	}

	/**
	 * The connection the object was imported from; "" when it was not imported.
	 */
	public String getSourceConnName() {
		return sourceConnName;
	}

	public void setSourceConnName(String sourceConnName) {
		this.sourceConnName = sourceConnName != null ? sourceConnName : "";
	}

	public String getSourceObjName() {
		return sourceObjName;
	}

	public void setSourceObjName(String sourceObjName) {
		this.sourceObjName = sourceObjName != null ? sourceObjName : "";
	}

	public String getSourceObjSchema() {
		return sourceObjSchema;
	}

	public void setSourceObjSchema(String sourceObjSchema) {
		this.sourceObjSchema = sourceObjSchema != null ? sourceObjSchema : "";
	}

	public String toString() {
		return getName();
	}
}
