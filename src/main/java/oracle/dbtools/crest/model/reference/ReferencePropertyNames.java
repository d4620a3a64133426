/*
 * Collects string constants that name properties of sub-models within references. The interface
 * declares no methods, so it only serves as a shared namespace for these names. Values are dotted
 * keys grouped by prefix: "target.", "object.", "relation.", "containedobject.", "engineering."
 * and "reference.".
 */
package oracle.dbtools.crest.model.reference;

/**
 * This interface defines constants for properties of sub-models within references
 */

public interface ReferencePropertyNames {

	public static final String PROP_TARGET_MAIN							= "target.main";
	public static final String PROP_IS_TARGET_TABLE	    				= "target.istargettable";
	/**
	 * Shares the "target.table" prefix with PROP_INTERMEDIATE_TARGET_TABLE and
	 * PROP_TARGET_ROOT_TABLE, yet each is a distinct key.
	 */
	public static final String PROP_TARGET_TABLE						= "target.table.refid";
	public static final String PROP_INTERMEDIATE_TARGET_TABLE			= "target.table.intermediate";
	public static final String PROP_TARGET_COLUMN						= "target.column.refid";
	public static final String PROP_TARGET_RELATION_SRC_PK				= "target.relation.srcpk";
	public static final String PROP_TARGET_RELATION_TGT_PK				= "target.relation.tgtpk";
	public static final String PROP_TARGET_PK							= "target.pk";
	// with a set of targets consider the relation to be many-many
	public static final String PROP_RELATION_MANY_MANY					= "relation.many.many";

	
	public static final String PROP_NAME								= "object.name";
	public static final String PROP_SOURCE_COMMENT						= "object.comment.fromsource";
	public static final String PROP_ENGINEERING_COMMENT					= "object.comment.engineering";
	public static final String PROP_GENERATOR_ID						= "object.generatorid";

	/**
	 * Despite its PROP_TARGET name, the value lies under the "object." prefix rather than
	 * "target.".
	 */
	public static final String PROP_TARGET_DISABLED						= "object.disabled";
	public static final String PROP_TARGET_ROOT_TABLE					= "target.table.root.hierarchy";
	public static final String PROP_TARGET_FK_INDEX_ASSOCIATION 		= "target.fkindexassociation";	
	public static final String PROP_TARGET_FOREIGN_PK					= "target.foreign.pk";
	public static final String PROP_TARGET_FOREIGN_TABLE				= "target.foreign.table";
	public static final String PROP_TARGET_LOCAL_TABLE					= "target.local.table";
	
	public static final String PROP_PK									= "object.pk";
	public static final String PROP_TYPE_TABLE							= "object.type.table";
	public static final String PROP_TYPE_COLUMN							= "object.type.column";
	public static final String PROP_TYPE_INDEX							= "object.type.index";
	/**
	 * The value extends PROP_NAME's "object.name" with ".fixed", and the two remain separate keys.
	 */
	public static final String PROP_NAME_FIXED							= "object.name.fixed";

	public static final String PROP_TARGET_NULLIFIED					= "target.nullified";
	
	
	/**
	 * The KEY_ constants use a "reference." prefix that no PROP_ value shares.
	 */
	public static final String KEY_TARGET_TABLE_CONTAINER				= "reference.target.container";
	public static final String KEY_TARGET_COLUMN						= "reference.target.column";

	// foreign key related properties of contained objects
	public static final String FOREIGN_PK_SOURCE = "relation.foreignpk.source";
	public static final String FOREIGN_PK_TARGET = "relation.foreignpk.target";
	public static final String FK_ELEMENT = "containedobject.foreignkey";
	public static final String FK_ELEMENT_NUMBER = "containedobject.foreignkey.number";
	public static final String FK_ELEMENT_GENERATOR = "containedobject.foreignkey.relation";
	
    /**
     * Appends ".element" to FOREIGN_PK_TARGET's value, just as FK_SOURCE_ELEMENT does to
     * FOREIGN_PK_SOURCE's value.
     */
    public static final String FK_TARGET_ELEMENT = "relation.foreignpk.target.element";
    public static final String FK_SOURCE_ELEMENT = "relation.foreignpk.source.element";	
    public static final String FK_INDEX = "relation.foreignkey.localindex";
	
	/**
	 * Differs from PROP_ENGINEERING_COMMENT's "object.comment.engineering", so the two strings are
	 * not interchangeable keys.
	 */
	public static final String PROPERTY_COMMENT = "engineering.comment";

	// string forms of the boolean values
	public static final String VALUE_FALSE = String.valueOf(false);
	/**
	 * String.valueOf is not a constant expression. Unlike the literal-valued fields, these two are
	 * set when the interface is initialized instead of being inlined into the classes that read
	 * them.
	 */
	public static final String VALUE_TRUE = String.valueOf(true);

}
