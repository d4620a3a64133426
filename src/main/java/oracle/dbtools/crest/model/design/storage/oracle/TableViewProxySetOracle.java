/*
 * Oracle set of view proxies: both createProxy paths build TableViewProxyOracle instances, and
 * getByName resolves names using the proxies' quoting rules.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableViewProxySet;

public class TableViewProxySetOracle extends TableViewProxySet {

	public TableViewProxySetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}

	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new TableViewProxyOracle((TableView)object, getStorageDesign());
	}
	
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new TableViewProxyOracle(design, id, longName, getStorageDesign());
	}

	/**
	 * Quotes are stripped only when the name starts with one. Example: "emp_v" finds an unquoted
	 * EMP_V, but a quoted Emp_V matches only "Emp_V" itself or a name whose upper case equals it.
	 * The name must be non-null.
	 */
	public TableViewProxyOracle getByName(String name) {
		// If the identifier is quoted, remove the quotes.
		if (name.startsWith("\"")) { //$NON-NLS-1$
			name = name.replaceAll("\"", "");//$NON-NLS-1$ //$NON-NLS-2$
		}
		for (Iterator it = iterator();it.hasNext();) {
			TableViewProxyOracle tpo = (TableViewProxyOracle)it.next();
			String tpoName = tpo.getName();
            if (name.equalsIgnoreCase(tpoName)) {
            	if (tpo.getNameHasQuotes()) {
            		if (name.equals(tpoName) || name.toUpperCase().equals(tpoName)) {
            			return tpo;
            		}
            	} else {
						return tpo;
				}
			}
		}
		return null;
	}
}
