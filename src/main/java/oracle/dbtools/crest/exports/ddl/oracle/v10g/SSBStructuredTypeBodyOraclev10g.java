/*
 * Builds the CREATE OR REPLACE TYPE BODY statement for a user-defined Oracle object type. doAppend
 * keeps only proxies marked for generation whose type is not predefined, and appendCreateTypeBody
 * writes nothing unless hasPLSQLMethod finds an instantiable PL/SQL method. For each included
 * method it writes the header, parameter list, RETURN clause and either the PL/SQL body or a
 * LANGUAGE JAVA or C call spec, then closes with END and a slash terminator. The storageDesign
 * field is set inside appendCreateTypeBody before getMethodParamDatatype reads it, so that helper
 * depends on this order.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.MethodProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;

public class SSBStructuredTypeBodyOraclev10g extends AbstractSSBOracle {

	/**
	 * Storage design of the type being generated; set on each appendCreateTypeBody call and read
	 * by getMethodParamDatatype for names and proxies.
	 */
	private StorageDesign storageDesign;
	
	@Override
	public void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
		if (object instanceof StructuredTypeProxyOraclev10g) {
			StructuredTypeProxyOraclev10g typeProxy = (StructuredTypeProxyOraclev10g)object;
			// canHandle accepts any v10g type proxy, so the generate flag and the predefined check
			// are applied here; a proxy failing either produces no output.
			if (typeProxy.isMarkedGenerate() && !typeProxy.getStructuredType().isPredefined()) {
				appendCreateTypeBody(buffer, typeProxy, prettyPrint);
			}
		}
	}
	
	private void appendCreateTypeBody(StringBuffer oldbuffer, StructuredTypeProxyOracle typeProxy, boolean prettyPrint) {
		// Without an instantiable PL/SQL method the whole body is skipped, even if Java or C
		// methods exist.
		if (hasPLSQLMethod(typeProxy)) {
			storageDesign = typeProxy.getStorageDesign();
			StringBuffer buffer = new StringBuffer();
			
			String advancedComment = "";
			appendNewLine(oldbuffer, prettyPrint, 0);	
			appendStringWithSpace(buffer, "CREATE");
			appendStringWithSpace(buffer, "OR");
			appendStringWithSpace(buffer, "REPLACE");
			appendStringWithSpace(buffer, "TYPE");
			appendStringWithSpace(buffer, "BODY");
			// The schema prefix is written only when the type has an owner and the settings
			// include schema in DDL, giving owner.type.
			if (typeProxy.getOwner() != null && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
				appendString(buffer, storageDesign.getFormatedName(typeProxy.getOwner()));
				appendString(buffer, '.');
			}
			appendStringWithSpace(buffer, storageDesign.getFormatedName(typeProxy));
			// advancedComment is the statement head up to the type name, before AS and the method
			// bodies.
			advancedComment = buffer.toString();
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "AS");
			
			for (Iterator it=typeProxy.getMethods().iterator(); it.hasNext(); ) {
				MethodProxyOraclev10g method = (MethodProxyOraclev10g)it.next();
				// non-instantiable methods are skipped, constructors are always included
				boolean isConstructor = "YES".equalsIgnoreCase(method.getConstructor());
				if (!isConstructor && "NO".equalsIgnoreCase(method.getInstantiable())) {
					continue;
				}
				
				appendNewLine(buffer, prettyPrint, 1);
				
				if (!isConstructor) {
					// The map/order function, matched by reference identity, gets the proxy's
					// map/order type and MEMBER; a static method gets STATIC and optionally FINAL;
					// any other method gets optional OVERRIDING and FINAL before MEMBER.
					if (typeProxy.getMapOrderFunction()==method) {
						appendStringWithSpace(buffer, typeProxy.getMapOrderType());
						appendStringWithSpace(buffer, "MEMBER");
					}
					else if ("YES".equalsIgnoreCase(method.getIsStatic())) {
						appendStringWithSpace(buffer, "STATIC");
						if ("YES".equalsIgnoreCase(method.getIsFinal())) {
							appendStringWithSpace(buffer, "FINAL");
						}
					} 
					else {
						if ("YES".equalsIgnoreCase(method.getOverriding())) {
							appendStringWithSpace(buffer, "OVERRIDING");
						}
						if ("YES".equalsIgnoreCase(method.getIsFinal())) {
							appendStringWithSpace(buffer, "FINAL");
						}
						
						appendStringWithSpace(buffer, "MEMBER");
					}
					
					// Any method type other than PROCEDURE is written as FUNCTION.
					if ("PROCEDURE".equalsIgnoreCase(method.getMethodType())) {
						appendStringWithSpace(buffer, "PROCEDURE");
					}
					else {
						appendStringWithSpace(buffer, "FUNCTION");
					}
					
					appendStringWithSpace(buffer, storageDesign.getFormatedName(method));
				} else {
					if ("YES".equalsIgnoreCase(method.getIsFinal())) {
						appendStringWithSpace(buffer, "FINAL");
					}
					
					appendStringWithSpace(buffer, "CONSTRUCTOR");
					appendStringWithSpace(buffer, "FUNCTION");
					// Constructors are named after the type itself, not after the method.
					appendStringWithSpace(buffer, storageDesign.getFormatedName(typeProxy));
				}
				
				// A parenthesised list is written when there are parameters or when the self
				// argument is not copied.
				if (method.getParams().size()>0 || "NO".equalsIgnoreCase(method.getCopySelf())) {
					appendNewLine(buffer, prettyPrint, 2);
					
					appendStringWithSpace(buffer, '(');
					appendNewLine(buffer, prettyPrint, 2);
					
					boolean first = true;
					// SELF IN OUT NOCOPY leads the list only for non-static methods with copySelf
					// NO; it takes the first slot, so a comma precedes every declared parameter.
					// Example: SELF plus parameters a and b gives SELF ..., a ..., b ....
					if ("NO".equalsIgnoreCase(method.getCopySelf()) && "NO".equalsIgnoreCase(method.getIsStatic())) {
						appendStringWithSpace(buffer, "SELF");
						appendStringWithSpace(buffer, "IN");
						appendStringWithSpace(buffer, "OUT");
						appendStringWithSpace(buffer, "NOCOPY");
						appendStringWithSpace(buffer, storageDesign.getFormatedName(typeProxy));
						first = false;
					}
					
					for (Iterator paramsIt=method.getParams().iterator(); paramsIt.hasNext(); ) {
						MethodParamProxyOracle param = (MethodParamProxyOracle)paramsIt.next();
						
						if (first) {
							first = false;	
						} else {
							appendComma(buffer);
							appendNewLine(buffer, prettyPrint, 2);					
						}
						
						appendStringWithSpace(buffer, storageDesign.getFormatedName(param));
						
						if (!"".equalsIgnoreCase(param.getDirectionType())) {
							appendStringWithSpace(buffer, param.getDirectionType());
						}
						
						if ("NO".equalsIgnoreCase(param.getCopyArgument())) {
							appendStringWithSpace(buffer, "NOCOPY");
						}
						
						// The data type is resolved once and also passed to addQuotesToDefault to
						// decide how the default value is written.
						String datatype = getMethodParamDatatype((MethodParam)param.getObject());
						appendStringWithSpace(buffer, datatype);
							
						// A default made only of whitespace counts as absent; otherwise DEFAULT
						// and the adjusted value follow.
						String defaultValue = (param.getDefaultValue().trim());
						if (defaultValue.length()>0) {
							appendStringWithSpace(buffer, "DEFAULT");							
							String df = addQuotesToDefault(datatype, defaultValue);
							appendStringWithSpace(buffer, df);
						}
						
					}
					
					appendNewLine(buffer, prettyPrint, 2);
					appendStringWithSpace(buffer, ')');
				}
				
				// Constructors always return SELF AS RESULT; other methods get RETURN only when
				// the underlying Method has a return value.
				if (isConstructor) {
					appendNewLine(buffer, prettyPrint, 2);					
					appendStringWithSpace(buffer, "RETURN");
					appendStringWithSpace(buffer, "SELF");
					appendStringWithSpace(buffer, "AS");
					appendStringWithSpace(buffer, "RESULT");
				} else {
					MethodParam returnValue = ((Method)method.getObject()).getReturnValue();
					if (returnValue!=null) {
						appendNewLine(buffer, prettyPrint, 2);					
						appendStringWithSpace(buffer, "RETURN");
						appendStringWithSpace(buffer, getMethodParamDatatype(returnValue));
					}
				}
				
				appendNewLine(buffer, prettyPrint, 1);
				appendStringWithSpace(buffer, "AS");
				appendNewLine(buffer, prettyPrint, 1);
				
				if ("PL/SQL".equalsIgnoreCase(method.getImplLanguage())) {
					// A blank PL/SQL body is replaced by a comment line and the no-op block BEGIN
					// NULL; END;, so the method still has a block.
					if (!"".equalsIgnoreCase(method.getPLSQLBody().trim())) {
						appendStringWithSpace(buffer, method.getPLSQLBody());	
					}
					else {
						appendStringWithSpace(buffer, "-- Empty PL/SQL Body");
						appendNewLine(buffer, prettyPrint, 1);
						appendStringWithSpace(buffer, "BEGIN NULL; END;");
					}
				}
				else {
					appendStringWithSpace(buffer, "LANGUAGE");
					// Java call specs put the Java name inside single quotes.
					if ("Java".equalsIgnoreCase(method.getImplLanguage())) {
						appendStringWithSpace(buffer, "JAVA");
						appendStringWithSpace(buffer, "NAME");
						appendString(buffer, '\'');
						appendString(buffer, method.getJavaName());
						appendStringWithSpace(buffer, '\'');
					} else if ("C".equalsIgnoreCase(method.getImplLanguage())) {
						appendStringWithSpace(buffer, "C");
						if (!"".equalsIgnoreCase(method.getCName())) {
							appendStringWithSpace(buffer, "NAME");
							appendStringWithSpace(buffer, method.getCName());
						}
						appendNewLine(buffer, prettyPrint, 2);
						appendStringWithSpace(buffer, "LIBRARY");
						if ("".equalsIgnoreCase(method.getCLibrary())) {
							appendNewLine(buffer, prettyPrint, 2);
							appendStringWithSpace(buffer, "-- Empty library");
						}
						else {
							appendStringWithSpace(buffer, method.getCLibrary());
						}
						if (!"".equalsIgnoreCase(method.getAgentArguments())) {
							appendNewLine(buffer, prettyPrint, 2);
							appendStringWithSpace(buffer, "AGENT");
							appendStringWithSpace(buffer, "IN");
							appendStringWithSpace(buffer, '(');
							appendStringWithSpace(buffer, method.getAgentArguments());
							appendStringWithSpace(buffer, ')');
						}
						if ("YES".equalsIgnoreCase(method.getWithContext())) {
							appendNewLine(buffer, prettyPrint, 2);
							appendStringWithSpace(buffer, "WITH");
							appendStringWithSpace(buffer, "CONTEXT");
						}
						if (!"".equalsIgnoreCase(method.getCPartemeters())) {
							appendNewLine(buffer, prettyPrint, 2);
							appendStringWithSpace(buffer, "PARAMETERS");
							appendStringWithSpace(buffer, '(');
							appendStringWithSpace(buffer, method.getCPartemeters());
							appendStringWithSpace(buffer, ')');
						}
					}
				}
			}
			
			appendNewLine(buffer, prettyPrint, 1);
			appendStringWithSpace(buffer, "END");
			appendToBuffer(oldbuffer, buffer, advancedComment);	
			appendNewLine(buffer, prettyPrint, 0);
			// The body ends with a slash terminator; the END text and the terminator reach
			// oldbuffer in two appendToBuffer calls.
			appendLineFinisherWithSlash(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
			
			// Counts one generated type body.
			incrementCreateStructuredTypeBody();		
		}
	}
	
	/**
	 * Structured and collection types take their storage proxy's long DDL name when the storage
	 * design has a proxy, else the type's formatted name, and a reference to a structured type
	 * gets a REF prefix; for example a reference parameter whose type name formats as T becomes
	 * REF T. Other types take the data type string for the storage design's RDBMS name.
	 */
	private String getMethodParamDatatype(MethodParam methodParam) {
		String datatype = null;
		DesignObject paramDataType = methodParam.getType();
		if (paramDataType instanceof StructuredType || paramDataType instanceof CollectionType) {
			RelationalObjectProxy proxy = storageDesign.getProxy(paramDataType);
			if (proxy!=null) {
				datatype = storageDesign.getFormatedLongNameDDL(proxy);
			}
			else {
				datatype = storageDesign.getFormatedName(paramDataType);
			}
			if (methodParam.isReference() && paramDataType instanceof StructuredType) {
				datatype = "REF " + datatype;
			}
		}
		else {
			datatype = methodParam.getDataType(storageDesign.getRDBMSType().getName());
		}
		
		return datatype;
	}
	
	private boolean hasPLSQLMethod(StructuredTypeProxyOracle typeProxy) {
		// Stops at the first method that is PL/SQL with instantiable YES; methods with other
		// instantiable values do not count here, though the loop in appendCreateTypeBody skips
		// only those marked NO.
		for (Iterator it=typeProxy.getMethods().iterator(); it.hasNext(); ) {
				MethodProxyOraclev10g method = (MethodProxyOraclev10g)it.next();
				if ("PL/SQL".equalsIgnoreCase(method.getImplLanguage()) && "YES".equalsIgnoreCase(method.getInstantiable())) {
					return true;
				}
			}
		
		return false;
	}

	@Override
	public boolean canHandle(Object object) {
		return object instanceof StructuredTypeProxyOraclev10g;
	}

}
// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
