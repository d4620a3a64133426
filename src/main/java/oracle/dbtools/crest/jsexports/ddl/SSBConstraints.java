/*
 * Produces constraint DDL text for table and view proxies by choosing a version-specific builder
 * from the proxy's runtime type and delegating to it. Each builder is created on first use and
 * then reused by this instance, so repeated calls share one builder per kind. A proxy of a type
 * not matched gets null from the constraint methods, while the supplemental log method returns an
 * empty string.
 */
package oracle.dbtools.crest.jsexports.ddl;

import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.jsexports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.jsmodel.design.storage.TableProxy;
import oracle.dbtools.crest.jsmodel.design.storage.TableViewProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.TableViewProxyOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.TableProxyOraclev9i;

public class SSBConstraints {

	/**
	 * Start as null and are filled in by the getters below, so each builder exists only once a
	 * proxy of its kind has been seen.
	 */
	private SSBTableOraclev9i tableOracle9i = null;
	private SSBTableOraclev10g tableOracle10g = null;
	private SSBViewOraclev10g viewOracle = null;
	
	private SQLStatementBuilder getSSBTableOraclev9i()
	{
		if(tableOracle9i == null)
			tableOracle9i = new SSBTableOraclev9i();
		return tableOracle9i;
	}
	
	private SSBTableOraclev10g getSSBTableOraclev10g()
	{
		if(tableOracle10g == null)
			tableOracle10g = new SSBTableOraclev10g();
		
		return tableOracle10g;
	}

	
	private SQLStatementBuilder getSSBViewOraclev10g()
	{	
		if(viewOracle == null)
			viewOracle = new SSBViewOraclev10g();
	
		return viewOracle;		
	}
	
	public String getConstraintsDefinitionFor(TableProxy tableProxy)
	{
		// Tested before the v9i type, so a proxy matching the v10g type is never passed to the v9i
		// builder.
		if(tableProxy instanceof TableProxyOraclev10g)
		{
			return getSSBTableOraclev10g().appendConstraints(tableProxy);
		}

		if(tableProxy instanceof TableProxyOraclev9i)
		{
			return getSSBTableOraclev9i().appendConstraints(tableProxy);
		}
		
		// Any other proxy type yields null rather than an empty string, so callers must check for
		// it.
		return null;
	}
	
	public String getSupplementalLogIDSAlterFor(TableProxy tableProxy)
	{
		// Only v10g proxies write into this buffer; for any other proxy the empty buffer turns
		// into an empty string.
		StringBuffer sb = new StringBuffer();
		
		if(tableProxy instanceof TableProxyOraclev10g)
		{
			getSSBTableOraclev10g().appendSupplementalLogID(sb, (TableProxyOraclev10g)tableProxy, true);
		}
	
		return sb.toString();
	}

	
	/**
	 * Overload picked at compile time by the declared argument type; only v10g view proxies
	 * produce text here.
	 */
	public String getConstraintsDefinitionFor(TableViewProxy viewProxy)
	{
		if(viewProxy instanceof TableViewProxyOraclev10g)
		{
			return getSSBViewOraclev10g().appendConstraints(viewProxy);
		}
		
		return null;
		
		
	}
}
