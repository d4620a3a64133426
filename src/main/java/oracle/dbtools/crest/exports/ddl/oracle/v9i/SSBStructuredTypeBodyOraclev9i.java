/*
 * Generates CREATE OR REPLACE TYPE BODY DDL for an Oracle 9i structured type proxy that is marked
 * for generation, is not predefined, and has at least one instantiable PL/SQL method. For each
 * constructor or instantiable method, it writes a header (kind, name, parameter list, return
 * clause) and then either the PL/SQL body or a LANGUAGE JAVA or LANGUAGE C call spec.
 * appendCreateTypeBody stores the proxy's storage design in a field before any name or datatype
 * formatting, and getMethodParamDatatype depends on that field. A counter is incremented once for
 * each body written.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v9i;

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
import oracle.dbtools.crest.model.design.storage.oracle.v9i.MethodProxyOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StructuredTypeProxyOraclev9i;

public class SSBStructuredTypeBodyOraclev9i extends AbstractSSBOracle {

    /**
     * Assigned at the start of appendCreateTypeBody and read by getMethodParamDatatype, so that
     * helper must not run before it.
     */
    private StorageDesign storageDesign;

    @Override
    public void doAppend(StringBuffer buffer, Object object, boolean prettyPrint) {
        if (object instanceof StructuredTypeProxyOraclev9i) {
            StructuredTypeProxyOraclev9i typeProxy = (StructuredTypeProxyOraclev9i)object;
            if (typeProxy.isMarkedGenerate() && !typeProxy.getStructuredType().isPredefined()) {
                appendCreateTypeBody(buffer, typeProxy, prettyPrint);
            }
        }
    }

    private void appendCreateTypeBody(StringBuffer oldbuffer, StructuredTypeProxyOracle typeProxy, boolean prettyPrint) {
        // The whole statement is skipped unless some method is PL/SQL with instantiable exactly
        // YES. A type whose methods are all Java or C therefore gets no body, even though those
        // methods would otherwise produce call specs.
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
            // The owner schema prefixes the name only when an owner exists and the design settings
            // ask for schema names in DDL.
            if ((typeProxy.getOwner() != null) && storageDesign.getDesign().getSettings().isIncludeSchemaInDDL()) {
                appendString(buffer, storageDesign.getFormatedName( typeProxy.getOwner()));
                appendString(buffer, '.');
            }
            appendStringWithSpace(buffer, storageDesign.getFormatedName( typeProxy));
            // Captures the header up to the type name, for example "CREATE OR REPLACE TYPE BODY
            // HR.ADDR_T ", which both appendToBuffer calls receive.
            advancedComment = buffer.toString();
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "AS");
            Iterator it = typeProxy.getMethods().iterator();
            while (it.hasNext()) {
                MethodProxyOraclev9i method = (MethodProxyOraclev9i)it.next();
                boolean isConstructor = "YES".equalsIgnoreCase(method.getConstructor());            
                // A method is included if it is a constructor or if its instantiable flag is
                // anything other than NO, so a null or blank flag counts as instantiable here.
                if (isConstructor || (!"NO".equalsIgnoreCase(method.getInstantiable()))) {
                    appendNewLine(buffer, prettyPrint, 1);
                    if (!isConstructor) {
                        // Identity match against the type's map or order function: its map/order
                        // keyword is written before MEMBER. Static methods get STATIC with
                        // optional FINAL, and all other methods get optional OVERRIDING and FINAL
                        // before MEMBER.
                        if (typeProxy.getMapOrderFunction()  == method) {
                            appendStringWithSpace(buffer, typeProxy.getMapOrderType());
                            appendStringWithSpace(buffer, "MEMBER");
                        } else if ("YES".equalsIgnoreCase(method.getIsStatic())) {
                            appendStringWithSpace(buffer, "STATIC");
                            if ("YES".equalsIgnoreCase(method.getIsFinal())) {
                                appendStringWithSpace(buffer, "FINAL");
                            }
                        } else {
                            if ("YES".equalsIgnoreCase(method.getOverriding())) {
                                appendStringWithSpace(buffer, "OVERRIDING");
                            }
                            if ("YES".equalsIgnoreCase(method.getIsFinal())) {
                                appendStringWithSpace(buffer, "FINAL");
                            }
                            appendStringWithSpace(buffer, "MEMBER");
                        }
                        // Any method type other than PROCEDURE, including blank, is written as
                        // FUNCTION.
                        if ("PROCEDURE".equalsIgnoreCase(method.getMethodType())) {
                            appendStringWithSpace(buffer, "PROCEDURE");
                        } else {
                            appendStringWithSpace(buffer, "FUNCTION");
                        }
                        appendStringWithSpace(buffer, storageDesign.getFormatedName( method));                        
                    } else {
                        if ("YES".equalsIgnoreCase(method.getIsFinal())) {
                            appendStringWithSpace(buffer, "FINAL");
                        }
                        appendStringWithSpace(buffer, "CONSTRUCTOR");
                        appendStringWithSpace(buffer, "FUNCTION");
                        // Constructors take the type's own name, not the method name.
                        appendStringWithSpace(buffer, storageDesign.getFormatedName( typeProxy));
                    }
                    // A parameter list is written if there are parameters, or if copySelf is NO,
                    // since that may add an explicit SELF parameter.
                    if ((method.getParams().size() > 0) || ("NO".equalsIgnoreCase(method.getCopySelf()))) {
                        appendNewLine(buffer, prettyPrint, 2);
                        appendStringWithSpace(buffer, '(');
                        appendNewLine(buffer, prettyPrint, 2);
                        // Tracks whether any entry has been written yet so that commas go only
                        // between entries. For example, SELF plus params A and B gives "SELF IN
                        // OUT NOCOPY T, A ..., B ...".
                        boolean first = true;

                        // The explicit SELF IN OUT NOCOPY parameter is added only for methods
                        // whose static flag is exactly NO.
                        if ("NO".equalsIgnoreCase(method.getCopySelf()) && "NO".equalsIgnoreCase(method.getIsStatic())) {
                            appendStringWithSpace(buffer, "SELF");
                            appendStringWithSpace(buffer, "IN");
                            appendStringWithSpace(buffer, "OUT");
                            appendStringWithSpace(buffer, "NOCOPY");
                            appendStringWithSpace(buffer, storageDesign.getFormatedName( typeProxy));
                            first = false;
                        }                        
                        Iterator paramsIt = method.getParams().iterator();
                        while (paramsIt.hasNext()) {
                            MethodParamProxyOracle param = (MethodParamProxyOracle)paramsIt.next();
                            if (first) {
                                first = false;
                            } else {
                                appendComma(buffer);
                                appendNewLine(buffer, prettyPrint, 2);
                            }
                            appendStringWithSpace(buffer, storageDesign.getFormatedName( param));

                            // The direction keyword is written only when it is non-empty, and
                            // NOCOPY only when copyArgument is NO.
                            if (!"".equalsIgnoreCase(param.getDirectionType())) {
                                appendStringWithSpace(buffer, param.getDirectionType());
                            }                        
                            if ("NO".equalsIgnoreCase(param.getCopyArgument())) {
                                appendStringWithSpace(buffer, "NOCOPY");
                            }
                            String datatype = getMethodParamDatatype((MethodParam)param.getObject());
                            appendStringWithSpace(buffer, datatype);
                            // The default is trimmed, and a blank result means no DEFAULT clause.
                            // The resolved datatype is passed with the default so
                            // addQuotesToDefault can format it for that type.
                            String defaultValue = param.getDefaultValue().trim();
                            if (defaultValue.length() > 0) {
                                appendStringWithSpace(buffer, "DEFAULT");
                                String df = addQuotesToDefault(datatype, defaultValue);
                                appendStringWithSpace(buffer, df);
                            }
                        }
                        appendNewLine(buffer, prettyPrint, 2);
                        appendStringWithSpace(buffer, ')');
                    }
                    // Constructors always end their header with RETURN SELF AS RESULT; other
                    // methods get a RETURN clause only when the model method has a return value.
                    if (isConstructor) {
                        appendNewLine(buffer, prettyPrint, 2);
                        appendStringWithSpace(buffer, "RETURN");
                        appendStringWithSpace(buffer, "SELF");
                        appendStringWithSpace(buffer, "AS");
                        appendStringWithSpace(buffer, "RESULT");
                    } else {
                        MethodParam returnValue = ((Method)method.getObject()).getReturnValue();
                        if (returnValue != null) {
                            appendNewLine(buffer, prettyPrint, 2);
                            appendStringWithSpace(buffer, "RETURN");
                            appendStringWithSpace(buffer, getMethodParamDatatype(returnValue));
                        }
                    }
                    appendNewLine(buffer, prettyPrint, 1);
                    appendStringWithSpace(buffer, "AS");
                    appendNewLine(buffer, prettyPrint, 1);
                    // PL/SQL bodies are copied verbatim. A blank body is replaced with a
                    // placeholder comment and BEGIN NULL; END; so that the AS clause is still
                    // followed by a block.
                    if ("PL/SQL".equalsIgnoreCase(method.getImplLanguage())) {
                        if (!"".equalsIgnoreCase(method.getPLSQLBody().trim())) {
                            appendStringWithSpace(buffer, method.getPLSQLBody());
                        } else {
                            appendStringWithSpace(buffer, "-- Empty PL/SQL Body");
                            appendNewLine(buffer, prettyPrint, 1);
                            appendStringWithSpace(buffer, "BEGIN NULL; END;");
                        }
                    } else {
                        appendStringWithSpace(buffer, "LANGUAGE");
                        // Java methods become LANGUAGE JAVA NAME 'javaName', with the name inside
                        // single quotes.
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
                            } else {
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
            }
            // END closes the body. The statement is handed to appendToBuffer, then the slash
            // finisher is appended and handed over again with the same header.
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "END");
            appendToBuffer(oldbuffer, buffer,advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisherWithSlash(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            appendToBuffer(oldbuffer, buffer,advancedComment);
            // Counts one body for each statement written; types skipped by the PL/SQL check are
            // not counted.
            incrementCreateStructuredTypeBody();
        }
    }

    /**
     * Structured and collection types are named through their storage proxy's long DDL name when a
     * proxy exists, and through the model name otherwise. A reference to a structured type gets a
     * REF prefix. All other types are resolved by the parameter for the current RDBMS type name.
     */
    private String getMethodParamDatatype(MethodParam methodParam) {
        String datatype = null;
        DesignObject paramDataType = methodParam.getType();
        if ((paramDataType instanceof StructuredType) || (paramDataType instanceof CollectionType)) {
            RelationalObjectProxy proxy = storageDesign.getProxy(paramDataType);
            if (proxy != null) {
                datatype = storageDesign.getFormatedLongNameDDL(proxy);
            } else {
                datatype = storageDesign.getFormatedName(paramDataType);
            }
            // REF is added only for structured types; a reference flag on a collection type has no
            // effect.
            if (methodParam.isReference() && (paramDataType instanceof StructuredType)) {
                datatype = "REF " + datatype; 
            }
        } else {
            datatype = methodParam.getDataType(storageDesign.getRDBMSType().getName());
        }
        
        return datatype;
    }

    /**
     * Returns on the first method that is PL/SQL with instantiable equal to YES; an empty method
     * list returns false.
     */
    private boolean hasPLSQLMethod(StructuredTypeProxyOracle typeProxy) {
        Iterator it = typeProxy.getMethods().iterator();
        while (it.hasNext()) {
            MethodProxyOraclev9i method = (MethodProxyOraclev9i)it.next();
            if( ("PL/SQL".equalsIgnoreCase(method.getImplLanguage())) && ("YES".equalsIgnoreCase(method.getInstantiable())) ) {
                return true;
            }
                
        }
        return false;
    }

    @Override
    public boolean canHandle(Object object) {
        // Only v9i structured type proxies are accepted; doAppend repeats this check, so other
        // objects produce no output there.
        return object instanceof StructuredTypeProxyOraclev9i;
    }
}
