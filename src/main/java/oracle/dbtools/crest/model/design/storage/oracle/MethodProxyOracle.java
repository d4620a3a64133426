package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.MethodProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class MethodProxyOracle extends MethodProxy{
    /**
     * Yes/no options are kept as the strings accepted by ConstantsOracle.checkYesNo, with "NO" as
     * the default here.
     */
    private String isStatic = "NO";
    private String implLanguage = "PL/SQL";
    private String PLSQLBody = "";
    private String javaName = "";
    private String cName = "";
    private String cLibrary = "";
    private String withContext = "NO";
    private String cPartemeters = "";
    private String pragmaClause = "";
    public static final String[] METHOD_TYPES = new String[]{"Function", "Procedure"};
    public static final String[] IMPL_LANGUAGES = new String[]{"PL/SQL", "Java", "C"};
    /**
     * Lookup set built from IMPL_LANGUAGES on the first checkImplLanguage call and shared by all
     * instances.
     */
    private static Set languagesSet = null;
    public static final String PL_SQL = "PL/SQL";
    public static final String JAVA = "Java";
    public static final String C = "C";

    public MethodProxyOracle(Method method, StorageDesign storageDesign) {
        super(method, storageDesign);
    }

    public MethodProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }

    public String getCLibrary() {
        return cLibrary;
    }

    public void setCLibrary(String LibName) {
        cLibrary = LibName;
        fireDataFieldChange();
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String name) {
        cName = name;
        fireDataFieldChange();
    }

    public String getCPartemeters() {
        return cPartemeters;
    }

    public void setCPartemeters(String partemeters) {
        cPartemeters = partemeters;
        fireDataFieldChange();
    }

    public String getImplLanguage() {
        return implLanguage;
    }

    public void setImplLanguage(String implLanguage) {
        if (checkImplLanguage(implLanguage)){
            this.implLanguage = implLanguage;
            fireDataFieldChange();
        }
    }

    public String getIsStatic() {
        return isStatic;
    }

    public void setIsStatic(String isStatic) {
        if (ConstantsOracle.checkYesNo(isStatic)){
            this.isStatic = isStatic;
            fireDataFieldChange();
        }
    }

    public String getJavaName() {
        return javaName;
    }

    public void setJavaName(String javaName) {
        this.javaName = javaName;
        fireDataFieldChange();
    }

    /**
     * A method with a return value is reported as "Function" and one without as "Procedure". This
     * is computed from the wrapped method on each call, not stored.
     */
    public String getMethodType() {
        if (((Method) getObject()).getReturnValue() != null)
            return METHOD_TYPES[0];
        return METHOD_TYPES[1];
    }

    /**
     * Returns the local body only while the changed flag is set; otherwise it reads through to the
     * method's own body, so later edits there show up here.
     */
    public String getPLSQLBody() {
        if (isBodyChanged())
            return PLSQLBody;
        return getMethod().getBody();
    }

    /**
     * Text equal to the method's body clears the changed flag instead of being stored, so the
     * getter goes back to the method. For example, editing the body and then restoring the
     * original text ends with no override. That path fires no change event and leaves PLSQLBody as
     * it was.
     */
    public void setPLSQLBody(String body) {
        if (!body.equals(getMethod().getBody())){
            PLSQLBody = body;
            setBodyChanged(true);
            fireDataFieldChange();
        }else
            setBodyChanged(false);
    }

    public String getPragmaClause() {
        return pragmaClause;
    }

    public void setPragmaClause(String pragmaClause) {
        this.pragmaClause = pragmaClause;
        fireDataFieldChange();
    }

    public String getWithContext() {
        return withContext;
    }

    public void setWithContext(String withContext) {
        if (ConstantsOracle.checkYesNo(withContext)){
            this.withContext = withContext;
            fireDataFieldChange();
        }
    }

    /**
     * Membership is exact and case-sensitive, so "PL/SQL" passes while "plsql" or null fails.
     */
    protected boolean checkImplLanguage(String value){
        if (languagesSet == null){
            languagesSet = new HashSet();
            languagesSet.addAll(Arrays.asList(IMPL_LANGUAGES));
        }
        return languagesSet.contains(value);
    }

    public void showPropertyDialog() {
    }
    
    public boolean isTopLevelObject() {
        return false;
    }
}
