/*
 * Represents a PL/SQL package body as a storage object that takes its identity from its
 * PackageOracle parent. The constructor passes the parent's object ID and name to the superclass,
 * and name, long name, design and owner design name are all read from the parent. Dirty marks are
 * forwarded to the parent. Removing the body also detaches it from the parent through
 * setBody(null).
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.Design;

public class PackageBodyOracle extends PlSqlSourceStorageObjectOracle {
	public static final String BODY = "Body";
	public static final String BODY_SUFFIX = " " + BODY;
	public static final String TYPE_NAME = "Package " + BODY;
	
	protected PackageOracle packageOracle;
	
	public PackageBodyOracle(PackageOracle parent) {
		super(parent.getStorageDesign(), parent.getObjectID(), parent.getName());
		packageOracle = parent;
		setPAC_Element(parent);
		setOwner(parent.getOwner());
	}

	/**
	 * updateSource runs only after setSource, and only once this(parent) has linked the parent
	 * package.
	 */
	public PackageBodyOracle(PackageOracle parent, String source) {
		this(parent);
		setSource(source);
		updateSource();
	}
	
	@Override
	public String getObjectTypeName(){
		return TYPE_NAME;
	}

	@Override
	public String getIDPrefix() {
		return TYPE_NAME;
	}

	@Override
	public Design getDesign() {
		return packageOracle.getDesign();
	}

	@Override
	public String getOwnerDesignName() {
		return packageOracle.getOwnerDesignName();
	}

	/*
	 * We dont have a long name beyond the one of the Package
	 */
	@Override
	public String getLongName() {
		return packageOracle.getLongName();
	}

	/*
	 * We simply default on the package name
	 */
	@Override
	public String getName() {
		return packageOracle.getName();
	}

	@Override
	public void remove(boolean force) {
		super.remove(force);
		removeBody();
	}

	@Override
	public void remove() {
		super.remove();
		removeBody();
	}

	/**
	 * Afterwards the package's getBodySource returns null and it reports one child; setDirty goes
	 * to the package.
	 */
	protected void removeBody() {
		packageOracle.setBody(null);
		setDirty(true);		
	}
	
	@Override
	public void setDirty(boolean dirty) {
		// The null check covers calls made before packageOracle is assigned, such as any made
		// during the superclass constructor, which runs first.
		if (packageOracle != null) {
			packageOracle.setDirty(dirty);
		}
	}
	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}
	
	public PackageOracle getPackageOracle(){
		return packageOracle;
	}
	
	@Override
	public void setObjectID(String id) {
		// do nothing as it always has the objectID of the package
	}
	
	@Override
	public String getObjectID(){
		if (getPackageOracle() != null)
			return super.getObjectID();
		else return "";
	}
}
