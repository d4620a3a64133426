/*
 * Set of Oracle column proxies. Its factory methods create a ColumnProxyOracle either from a
 * relational Column or from a design, ID and long name. After a proxy is added, the set copies in
 * the column's default value, and it offers lookups by long name and by name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.ColumnProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
* The set of ColumnProxy objects
* 
 */
public class ColumnProxySetOracle extends ColumnProxySet {
	/**
	 * Create a new ColumnProxySet
	 *
	 * @param storageDesign the storage design
	 */
	public ColumnProxySetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	protected RelationalObjectProxy createProxy(DesignObject object){
		// The object must be a relational Column, or the cast fails.
		return new ColumnProxyOracle((Column)object, getStorageDesign());
	}

    protected RelationalObjectProxy createProxy(Design design, String id, String longName){
        return new ColumnProxyOracle(design,id,longName, getStorageDesign());
    }

    /**
     * make sure that if the default value for a column is not set that it takes the default value
     * from the column.
     */
	public void doAfterAdd(RelationalObjectProxy addedProxy) {
        ColumnProxyOracle proxy = (ColumnProxyOracle)addedProxy;
		Column column = (Column)proxy.getObject();
        // ColumnProxyOracle.getDefaultValue already falls back to the column's default when its
        // own value is empty, so this branch runs only when that fallback is also null or empty.
        String defaultValue = proxy.getDefaultValue();
		if ((defaultValue == null) || defaultValue.equals("")) {
            proxy.setDefaultValue(column.getDefaultValue());
		}
        if (addedProxy instanceof ColumnProxyOracle ){
        }
    }
    
    public ColumnProxyOracle getByLongName(String name) {
        // The long name is compared ignoring case, and the first match in iteration order is
        // returned; null means no match. The name must not be null.
        for (Iterator it = iterator(); it.hasNext();) {
            ColumnProxyOracle tpo = (ColumnProxyOracle) it.next();
            if (name.equalsIgnoreCase(tpo.getLongName())) {
                return tpo;
            }
        }
        return null;
    }
    
    public ColumnProxyOracle getByName(String name) {
        // A leading quote strips every quote in the name, so "\"Emp\"" becomes Emp.
        if (name.startsWith("\"")) {
            name = name.replaceAll("\"", "");
        }
        for (Iterator it = iterator(); it.hasNext();) {
            ColumnProxyOracle cpo = (ColumnProxyOracle) it.next();
            String cpoName = cpo.getName();
            if (name.equalsIgnoreCase(cpoName)) {
                // A column with a quoted name matches only on its exact case or on an upper-cased
                // input. For example, Emp matches a quoted "Emp", and emp matches a quoted "EMP",
                // but EMP does not match a quoted "emp". A column without quotes matches in any
                // case.
                if (cpo.getNameHasQuotes()) {
                    if (name.equals(cpoName) || name.toUpperCase().equals(cpoName)) {
                        return cpo;
                    }
                } else {
                    return cpo;
                }
            }
        }
        return null;
    }

}
