package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.MethodProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

public class MethodProxyOracle extends MethodProxy
{
    /**
     * Starts as "NO", and setIsStatic replaces it only with a value that
     * ConstantsOracle.checkYesNo accepts.
     */
    private String isStatic = "NO";
    private String implLanguage = "PL/SQL";
    /**
     * Local copy of the body, read only while isBodyChanged() is true; otherwise getPLSQLBody
     * returns the Method's own body.
     */
    private String PLSQLBody = "";
    private String javaName = "";
    private String cName = "";
    private String cLibrary = "";
    private String withContext = "NO";
    private String cPartemeters = "";
    private String pragmaClause = "";
    /**
     * Order matters: getMethodType returns index 0 for a method with a return value and index 1
     * for one without.
     */
    public static final String[] METHOD_TYPES = {"Function", "Procedure"};
    /**
     * The only values setImplLanguage accepts, through checkImplLanguage; adding an entry here
     * makes it valid.
     */
    public static final String[] IMPL_LANGUAGES =
        new String[]
        {
            "PL/SQL", "Java", "C"
        };

    /**
     * Built lazily from IMPL_LANGUAGES on the first check and then shared by every instance.
     */
    private static Set languagesSet = null;
    
    public MethodProxyOracle(Method method, StorageDesign storageDesign)
    {
        super(method, storageDesign);
    }

    public MethodProxyOracle(Design design, String className, String longName, StorageDesign storageDesign)
    {
        super(design, className, longName, storageDesign);
    }

    public static final String PL_SQL = "PL/SQL";
    public static final String JAVA = "Java";
    public static final String C = "C";

    public String getCLibrary()
    {
        return cLibrary;
    }

    public void setCLibrary(final String cLibrary)
    {
        this.cLibrary = cLibrary;
        fireDataFieldChange();
    }

    public String getCName()
    {
        return cName;
    }

    public void setCName(final String name)
    {
        this.cName = name;
        fireDataFieldChange();
    }

    public String getCPartemeters()
    {
        return cPartemeters;
    }

    public void setCPartemeters(final String partemeters)
    {
        this.cPartemeters = partemeters;
        fireDataFieldChange();
    }

    public void showPropertyDialog()
    {

    }

    public boolean isTopLevelObject()
    {
        return false;
    }

    public String getImplLanguage()
    {
        return implLanguage;
    }

    /**
     * An unknown value such as "COBOL" is ignored with no event, and the previous language stays.
     */
    public void setImplLanguage(final String implLanguage)
    {
        if (checkImplLanguage(implLanguage))
        {
            this.implLanguage = implLanguage;
            fireDataFieldChange();
        }
    }

    public String getIsStatic()
    {
        return isStatic;
    }

    public void setIsStatic(final String isStatic)
    {
        if (ConstantsOracle.checkYesNo(isStatic))
        {
            this.isStatic = isStatic;
            fireDataFieldChange();
        }
    }

    public String getJavaName()
    {
        return javaName;
    }

    public void setJavaName(final String javaName)
    {
        this.javaName = javaName;
        fireDataFieldChange();
    }

    /**
     * Casts the wrapped object to Method, so a method with a return value reports "Function" and
     * one without reports "Procedure".
     */
    public String getMethodType()
    {
        if (((Method)getObject()).getReturnValue() != null)
        {
            return METHOD_TYPES[0];
        }
        return METHOD_TYPES[1];
    }

    public String getPLSQLBody()
    {
        if (isBodyChanged())
        {
            return PLSQLBody;
        }

        
        return getMethod().getBody(); 
    }

    /**
     * Setting text equal to the Method's body turns the override off without firing an event, and
     * the old local text stays stored but unread. A null argument throws NullPointerException at
     * equals.
     */
    public void setPLSQLBody(final String plSQLBody)
    {
        if (!plSQLBody.equals(getMethod().getBody()))
        {
            this.PLSQLBody = plSQLBody;
            setBodyChanged(true);
            fireDataFieldChange();
        }
        else
        {
            setBodyChanged(false);
        }
    }

    public String getPragmaClause()
    {
        return pragmaClause;
    }

    public void setPragmaClause(final String pragmaClause)
    {
        this.pragmaClause = pragmaClause;
        fireDataFieldChange();
    }

    public String getWithContext()
    {
        return withContext;
    }

    public void setWithContext(final String withContext)
    {
        if (ConstantsOracle.checkYesNo(withContext))
        {
            this.withContext = withContext;
            fireDataFieldChange();
        }
    }
    /**
     * Membership uses String.equals, so the check is case-sensitive: "Java" passes and "java"
     * fails.
     */
    protected boolean checkImplLanguage(String value)
    {
        if(languagesSet==null)
        {
            languagesSet = new HashSet();
            languagesSet.addAll(Arrays.asList(IMPL_LANGUAGES));
        }
        return languagesSet.contains(value);
    }
}
