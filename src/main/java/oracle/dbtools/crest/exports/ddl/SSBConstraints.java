/*
 * Lazily builds and caches one statement builder each for 9i tables, 10g tables and 10g views, and
 * routes constraint and supplemental-log requests to the builder that matches the proxy's runtime
 * type. Each builder is created on the first request that needs it and reused by later calls on
 * the same instance. Proxy types with no matching builder give null for constraint definitions and
 * an empty string for supplemental-log alters.
 */
package oracle.dbtools.crest.exports.ddl;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableViewProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableProxyOraclev9i;

public class SSBConstraints {

	/**
	 * Cached builders, each null until its getter first runs.
	 */
	private SSBTableOraclev9i tableOracle9i = null;
	private SSBTableOraclev10g tableOracle10g = null;
	private SSBViewOraclev10g viewOracle = null;

	private SQLStatementBuilder getSSBTableOraclev9i() {
		if (tableOracle9i == null) {
			tableOracle9i = new SSBTableOraclev9i();
		}
		return tableOracle9i;
	}

	private SSBTableOraclev10g getSSBTableOraclev10g() {
		if (tableOracle10g == null) {
			tableOracle10g = new SSBTableOraclev10g();
		}
		return tableOracle10g;
	}

	private SQLStatementBuilder getSSBViewOraclev10g() {
		if (viewOracle == null) {
			viewOracle = new SSBViewOraclev10g();
		}
		return viewOracle;
	}



	/**
	 * The 10g type is tested before 9i, so a proxy that is an instance of both goes to the 10g
	 * builder; any other proxy, or null, returns null.
	 */
	public String getConstraintsDefinitionFor(TableProxy tableProxy) {
		if(tableProxy instanceof TableProxyOraclev10g){
			return getSSBTableOraclev10g().appendConstraints(tableProxy);
		}
		if(tableProxy instanceof TableProxyOraclev9i){
			return getSSBTableOraclev9i().appendConstraints(tableProxy);
		}
		return null;
	}

	
	/**
	 * Only 10g table proxies write anything into the buffer, so every other proxy, and null,
	 * yields "".
	 */
	public String getSupplementalLogIDSAlterFor(TableProxy tableProxy) {
		StringBuffer sb = new StringBuffer();
		if(tableProxy instanceof TableProxyOraclev10g){
			getSSBTableOraclev10g().appendSupplementalLogID(sb, (TableProxyOraclev10g) tableProxy, true);
		}
		return sb.toString();
	}

	/**
	 * Only 10g view proxies are handled; other views and null give null.
	 */
	public String getConstraintsDefinitionFor(TableViewProxy viewProxy) {
		if(viewProxy instanceof TableViewProxyOraclev10g){
			return getSSBViewOraclev10g().appendConstraints(viewProxy);
		}
		return null;
	}

}
