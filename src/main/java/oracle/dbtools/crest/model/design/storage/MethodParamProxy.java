/*
 * Wraps one method parameter of a structured type as a storage proxy. Two flags record whether its
 * comment and its RDBMS comment were changed at storage level. The PAC element is resolved lazily
 * from the structured type that owns the parameter's method.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;

public class MethodParamProxy extends RelationalObjectProxy {
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;
    public static final String TYPE_NAME = "MPrm";
    
    public MethodParamProxy(MethodParam object, StorageDesign sd) {
        super(object, sd);
    }

    public MethodParamProxy(Design design, String newName, String oldName, StorageDesign sd) {
        super(design, newName, oldName, sd);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getOldObjectTypeName() {
        return "Method Param";
    }

    public MethodParam getMethodParam() {
        return (MethodParam) getObject();
    }

    public boolean isCommentChanged() {
        return commentChanged;
    }

    public void setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
    }
    
    public boolean isCommentInRDBMSChanged() {
        return commentInRDBMSChanged;
    }
    
    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }
    
    public String getDatatype(String rdbms) {
        return ((MethodParam) getObject()).getDataType(rdbms);
    }

    public RepositoryObject getPAC_Element() {
        // Resolves only while nothing is cached. It walks from the parameter to its parent method
        // and then to the structured type, and caches the storage object that has the type's ID.
        // If any link is null, nothing is cached and the walk repeats on the next call. The parent
        // must be a Method, or the cast throws.
        if (pac_Element == null) {
            MethodParam param = getMethodParam();
            if (param != null) {
                Method method = (Method) param.getParent();
                if (method != null) {
                    StructuredType st = method.getStructuredType();
                    if (st != null) {
                        StorageObject proxy = getStorageDesign().getStorageObject(st.getObjectID());
                        setPAC_Element(proxy);
                    }
                }
            }
        }
        return super.getPAC_Element();
    }

	@Override
	public String getStorageName() {
		// A parameter proxy always reports an empty storage name.
		return "";
	}
}
