/*
 * Generates the CREATE statement for a user-defined collection type; canHandle leaves out
 * predefined types. doAppend writes the type's name and lets a subclass add text through
 * appendReplaceOptions. It then chooses VARRAY with its maximum size or a nested TABLE, and writes
 * the element type last. The statement ends with a slash and counts as one collection type
 * created.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.CollectionTypeProxyOraclev9i;

/**
 * Writes CREATE OR REPLACE TYPE name AS VARRAY (n) OF type, or AS TABLE OF type.
 */
public class SSBCollectionTypeOraclev9i extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof CollectionTypeProxyOraclev9i && ((CollectionTypeProxyOraclev9i) object).isMarkedGenerate()
				&& !((CollectionTypeProxyOraclev9i) object).getCollectionType().isPredefined();
	}

	/**
	 * Public, so the compare builder can recreate a collection type with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CollectionTypeProxyOracle typeProxy = (CollectionTypeProxyOracle) object;
		CollectionType type = typeProxy.getCollectionType();
		StorageDesign storageDesign = typeProxy.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, typeProxy);
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, "TYPE");
		String name = storageDesign.getFormatedName(typeProxy);
		// The owner's name is prefixed only when the type has an owner and the settings include
		// schemas in DDL, e.g. owner HR and type PHONES give HR.PHONES.
		if (typeProxy.getOwner() != null && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			name = storageDesign.getFormatedName(typeProxy.getOwner()) + "." + name;
		}
		appendStringWithSpace(buffer, name);
		appendReplaceOptions(buffer, typeProxy);
		// The advanced comment stops after the name and any replace options, before the AS clause.
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		if (type.isArrayType()) {
			appendStringWithSpace(buffer, "AS VARRAY");
			appendStringWithSpace(buffer, "(" + type.getMaxElement() + ")");
		} else {
			appendStringWithSpace(buffer, "AS TABLE");
		}
		appendStringWithSpace(buffer, "OF");
		TypeElement element = type.getElementType();
		DesignObject elementType = element.getType();
		// Structured and collection element types are named through their storage proxy's long DDL
		// name when a proxy exists, else by their plain formatted name.
		if (elementType instanceof StructuredType || elementType instanceof CollectionType) {
			RelationalObjectProxy proxy = storageDesign.getProxy(elementType);
			String typeName = proxy != null ? storageDesign.getFormatedLongNameDDL(proxy) : storageDesign.getFormatedName(elementType);
			// REF is added only for a reference to a structured type; a reference flag on a
			// collection element is ignored.
			appendStringWithSpace(buffer, element.isReference() && elementType instanceof StructuredType ? "REF " + typeName : typeName);
		} else {
			// Any other element type is a built-in datatype, rendered for the design's RDBMS type
			// name.
			appendStringWithSpace(buffer, element.getDataType(storageDesign.getRDBMSType().getName()));
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateCollectionType();
	}

	/**
	 * What a version writes after the type's name; nothing in 9i.
	 */
	protected void appendReplaceOptions(StringBuffer buffer, CollectionTypeProxyOracle typeProxy) {
	}
}
