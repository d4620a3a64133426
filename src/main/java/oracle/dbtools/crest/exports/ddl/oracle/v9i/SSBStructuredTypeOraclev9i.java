/*
 * Produces the CREATE OR REPLACE TYPE specification for a user-defined object type through its
 * storage proxy, skipping predefined types and types not flagged for generation. doAppend stores
 * the proxy's storage design in a field that getTypeName, getDatatype and appendMethod read
 * afterwards, so these helpers depend on doAppend having set it. Attributes and method signatures
 * share one parenthesised, comma-separated list, with the attributes first. The statement ends
 * through appendLineFinisherWithSlash instead of the plain finisher.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.MethodProxyOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StructuredTypeProxyOraclev9i;

/**
 * Writes the specification of a structured type: CREATE OR REPLACE TYPE name AS OBJECT (or UNDER
 * its supertype) with its attributes and the signatures of its methods, then [NOT] FINAL and [NOT]
 * INSTANTIABLE; the bodies of the methods come from the type body builder.
 */
public class SSBStructuredTypeOraclev9i extends AbstractSSBOracle {

	/**
	 * Overwritten on each doAppend call. The protected helpers read it, so calling them before
	 * doAppend sees a null or stale design.
	 */
	protected StorageDesign storageDesign;

	@Override
	public boolean canHandle(Object object) {
		return object instanceof StructuredTypeProxyOraclev9i && ((StructuredTypeProxyOraclev9i) object).isMarkedGenerate()
				&& !((StructuredTypeProxyOraclev9i) object).getStructuredType().isPredefined();
	}

	/**
	 * Public, so the compare builder can recreate a type with it.
	 */
	@Override
	public void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		StructuredTypeProxyOracle typeProxy = (StructuredTypeProxyOracle) object;
		StructuredType type = typeProxy.getStructuredType();
		storageDesign = typeProxy.getStorageDesign();
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, typeProxy);
		// The hook after the name adds nothing in this class. Anything a subclass writes there
		// becomes part of the header captured next.
		appendCreateOrReplace(buffer);
		appendStringWithSpace(buffer, "TYPE");
		appendStringWithSpace(buffer, getTypeName(typeProxy, typeProxy.getOwner()));
		appendReplaceOptions(buffer, typeProxy);
		String advancedComment = buffer.toString();
		// AUTHID comes after the captured header, so it is not part of advancedComment.
		if (isNotEmpty(typeProxy.getInvokerRights())) {
			appendStringWithSpace(buffer, "AUTHID");
			appendStringWithSpace(buffer, typeProxy.getInvokerRights());
		}
		appendNewLine(buffer, prettyPrint, 1);
		// A subtype is written UNDER the long name of its parent; only a type without a parent
		// gets AS OBJECT.
		if (typeProxy.getParentType() != null) {
			appendStringWithSpace(buffer, "UNDER");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(typeProxy.getParentType()));
		} else {
			appendStringWithSpace(buffer, "AS OBJECT");
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, '(');
		// One flag covers both loops, so a comma comes before the first method only if at least
		// one attribute was written. For example, two attributes and one method give three entries
		// separated by two commas.
		boolean first = true;
		TypeElement[] elements = type.getElements();
		for (int i = 0; i < elements.length; i++) {
			if (!first) {
				appendStringWithSpace(buffer, ',');
			}
			first = false;
			appendNewLine(buffer, prettyPrint, 1);
			appendSpace(buffer);
			appendStringWithSpace(buffer, storageDesign.getFormatedName(elements[i]));
			// The datatype text for the design's RDBMS is computed for every attribute, but it is
			// used only when the attribute's type is neither structured nor a collection.
			appendStringWithSpace(buffer, getDatatype(elements[i].getType(), elements[i].isReference(), elements[i].getDataType(storageDesign.getRDBMSType().getName())));
		}
		for (Iterator it = typeProxy.getMethods().iterator(); it.hasNext();) {
			if (!first) {
				appendStringWithSpace(buffer, ',');
			}
			first = false;
			appendMethod(buffer, typeProxy, (MethodProxyOraclev9i) it.next(), prettyPrint);
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, ')');
		// FINAL and INSTANTIABLE are the defaults, so only their negations are written.
		if (!type.isFinal()) {
			appendStringWithSpace(buffer, "NOT FINAL");
		}
		if (!type.isInstantiable()) {
			appendStringWithSpace(buffer, "NOT INSTANTIABLE");
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisherWithSlash(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateStructuredType();
	}

	/**
	 * What a version writes after the type's name; nothing in 9i.
	 */
	protected void appendReplaceOptions(StringBuffer buffer, StructuredTypeProxyOracle typeProxy) {
	}

	/**
	 * [owner.]name, the owner written when the settings include schemas.
	 */
	protected String getTypeName(RelationalObjectProxy typeProxy, UserOracle owner) {
		String name = storageDesign.getFormatedName(typeProxy);
		if (owner != null && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
			return storageDesign.getFormatedName(owner) + "." + name;
		}
		return name;
	}

	/**
	 * A structured or collection type by the long name of its proxy (REF before a referenced
	 * structured type), any other type as its text for this database.
	 */
	protected String getDatatype(DesignObject type, boolean reference, String dataType) {
		if (type instanceof StructuredType || type instanceof CollectionType) {
			// A type that has no proxy in this storage design falls back to its plain formatted
			// name.
			RelationalObjectProxy proxy = storageDesign.getProxy(type);
			String name = proxy != null ? storageDesign.getFormatedLongNameDDL(proxy) : storageDesign.getFormatedName(type);
			// REF is added only for structured types; a referenced collection type gets its name
			// alone.
			return reference && type instanceof StructuredType ? "REF " + name : name;
		}
		return dataType;
	}

	/**
	 * The signature of a method: [MAP | ORDER] MEMBER, STATIC or [OVERRIDING] [FINAL] MEMBER
	 * FUNCTION or PROCEDURE, or CONSTRUCTOR FUNCTION, its parameters and return type.
	 */
	private void appendMethod(StringBuffer buffer, StructuredTypeProxyOracle typeProxy, MethodProxyOraclev9i method, boolean prettyPrint) {
		appendNewLine(buffer, prettyPrint, 1);
		appendSpace(buffer);
		// A constructor ignores the instantiable, map/order, static and overriding flags. It is
		// written as a FUNCTION named after the type and returns SELF AS RESULT.
		boolean constructor = "YES".equalsIgnoreCase(method.getConstructor());
		if (constructor) {
			if ("YES".equalsIgnoreCase(method.getIsFinal())) {
				appendStringWithSpace(buffer, "FINAL");
			}
			appendStringWithSpace(buffer, "CONSTRUCTOR FUNCTION");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(typeProxy));
		} else {
			if ("NO".equalsIgnoreCase(method.getInstantiable())) {
				appendStringWithSpace(buffer, "NOT INSTANTIABLE");
			}
			// This is an identity comparison: the method must be the very object the proxy holds
			// as its map or order function. The proxy's map/order keyword is then written, and
			// STATIC, OVERRIDING and FINAL are skipped.
			if (typeProxy.getMapOrderFunction() == method) {
				appendStringWithSpace(buffer, typeProxy.getMapOrderType());
				appendStringWithSpace(buffer, "MEMBER");
			} else if ("YES".equalsIgnoreCase(method.getIsStatic())) {
				appendStringWithSpace(buffer, "STATIC");
			} else {
				if ("YES".equalsIgnoreCase(method.getOverriding())) {
					appendStringWithSpace(buffer, "OVERRIDING");
				}
				if ("YES".equalsIgnoreCase(method.getIsFinal())) {
					appendStringWithSpace(buffer, "FINAL");
				}
				appendStringWithSpace(buffer, "MEMBER");
			}
			// Any method type other than PROCEDURE, including null, is written as FUNCTION.
			appendStringWithSpace(buffer, "PROCEDURE".equalsIgnoreCase(method.getMethodType()) ? "PROCEDURE" : "FUNCTION");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(method));
		}
		// A method with no parameters gets no parentheses at all.
		if (method.getParams().size() > 0) {
			appendStringWithSpace(buffer, '(');
			boolean first = true;
			for (Iterator it = method.getParams().iterator(); it.hasNext();) {
				MethodParamProxyOracle param = (MethodParamProxyOracle) it.next();
				if (!first) {
					appendStringWithSpace(buffer, ',');
				}
				first = false;
				appendStringWithSpace(buffer, storageDesign.getFormatedName(param));
				if (isNotEmpty(param.getDirectionType())) {
					appendStringWithSpace(buffer, param.getDirectionType());
				}
				// NOCOPY is written when the copy-argument flag is NO; YES or an unset flag writes
				// nothing.
				if ("NO".equalsIgnoreCase(param.getCopyArgument())) {
					appendStringWithSpace(buffer, "NOCOPY");
				}
				appendStringWithSpace(buffer, getDatatype((MethodParam) param.getObject()));
			}
			appendStringWithSpace(buffer, ')');
		}
		if (constructor) {
			appendStringWithSpace(buffer, "RETURN SELF AS RESULT");
		} else {
			MethodParam returnValue = ((Method) method.getObject()).getReturnValue();
			// A non-constructor whose model method has no return value gets no RETURN clause.
			if (returnValue != null) {
				appendStringWithSpace(buffer, "RETURN");
				appendStringWithSpace(buffer, getDatatype(returnValue));
			}
		}
	}

	private String getDatatype(MethodParam param) {
		// Resolves the parameter's type the same way as an attribute's, with the datatype text for
		// the storage design's RDBMS.
		return getDatatype(param.getType(), param.isReference(), param.getDataType(storageDesign.getRDBMSType().getName()));
	}
}
