package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * A stored PL/SQL unit (function, procedure, package or package body) kept as its source text,
 * "CREATE OR REPLACE ..." included, and owned by a user. The name in the source follows the
 * object's name.
 */
public abstract class PlSqlSourceStorageObjectOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	private static final String IDENTIFIER = "(\"[^\"]+\"|[\\w$#]+)";
	private static final Pattern HEADER = Pattern.compile(
			"^(\\s*CREATE\\s+(OR\\s+REPLACE\\s+)?((NON)?EDITIONABLE\\s+)?(PACKAGE\\s+BODY|PACKAGE|PROCEDURE|FUNCTION)\\s+)"
					+ "(" + IDENTIFIER + "\\s*\\.\\s*)?" + IDENTIFIER,
			Pattern.CASE_INSENSITIVE);

	private UserOracle owner;
	private String source = "";

	public PlSqlSourceStorageObjectOracle(StorageDesign storageDesign, String id, String name) {
		setStorageDesign(storageDesign);
		setObjectID(id);
		setName(name);
	}

	/**
	 * FUNCTION, PROCEDURE, Package or Package Body.
	 */
	public abstract String getTypeName();

	public UserOracle getOwner() {
		return owner;
	}

	public void setOwner(UserOracle owner) {
		this.owner = owner;
		fireDataFieldChange();
	}

	public UserOracle getUser() {
		return getOwner();
	}

	public void setUser(UserOracle user) {
		setOwner(user);
	}

	public SchemaObject getSchemaObject() {
		return owner != null ? owner.getSchemaObject() : null;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source == null ? "" : source;
		fireDataFieldChange();
	}

	public boolean isDataObject() {
		return false;
	}

	/**
	 * A new unit starts with an empty unit of its type.
	 */
	public void initSource() {
		if (source.trim().length() > 0) {
			return;
		}
		String type = getTypeName().toUpperCase();
		String name = getStorageDesign().getFormatedName(this);
		StringBuffer sb = new StringBuffer("CREATE OR REPLACE ").append(type).append(' ').append(name);
		if ("FUNCTION".equals(type)) {
			sb.append(" RETURN NUMBER AS\nBEGIN\n  RETURN NULL;\nEND ");
		} else if ("PROCEDURE".equals(type)) {
			sb.append(" AS\nBEGIN\n  NULL;\nEND ");
		} else {
			sb.append(" AS\nEND ");
		}
		setSource(sb.append(name).append(';').toString());
	}

	/**
	 * Writes the object's name (with its schema if the source had one) into the CREATE header of
	 * the source.
	 */
	public void updateSource() {
		Matcher m = HEADER.matcher(source);
		if (m.find()) {
			String name = getStorageDesign().getFormatedName(this);
			if (m.group(6) != null && owner != null) {
				name = getStorageDesign().getFormatedName(owner) + "." + name;
			}
			setSource(m.group(1) + name + source.substring(m.end()));
		}
	}

	/**
	 * A rename is carried into the source.
	 */
	public boolean setName(String name) {
		boolean result = super.setName(name);
		if (result && source != null && source.length() > 0) {
			updateSource();
		}
		return result;
	}
}
