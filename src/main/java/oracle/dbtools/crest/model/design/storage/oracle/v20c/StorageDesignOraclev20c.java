/*
 * Describes the 21c database level on top of 12cR2 and makes the 12cR2 type its parent when the
 * class loads. It puts its own type at the head of the clone list. It also swaps in a table proxy
 * set that produces v20c proxies, which carry the blockchain table settings.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v20c;

import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.TableProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.TableProxySetOraclev20c;

public class StorageDesignOraclev20c extends StorageDesignOraclev12cR2 {
	public static final RDBMSType RDBMS_TYPE	= new RDBMSType("ORACLE", "Oracle Database", "21c", "oracle.dbtools.crest.model.design.storage.oracle.v20c.StorageDesignOraclev20c", 17);
	public static final RDBMSSite RDBMS_SITE	= new RDBMSSite("Oracle Database 21c", RDBMS_TYPE, true, "01F6E6D1-21D0-CFBD-ABDD-3988D1813575", 17, false);
	static {
		RDBMS_TYPE.setParentType(StorageDesignOraclev12cR2.RDBMS_TYPE);
	}
	public StorageDesignOraclev20c(RelationalDesign physicalDesign, RDBMSSite site, Design design) {
		super(physicalDesign, site, design);
	}
	public RDBMSType getRDBMSType() {
		return RDBMS_TYPE;
	}
	/**
	 * Starts from the 12cR2 list and prepends this type, giving 21c, 12cR2, 12c, 11g, 10g, 9i.
	 */
	public List getRDBMSTypesForClone() {
		List list = super.getRDBMSTypesForClone();
		list.add(0, RDBMS_TYPE);
		return list;
	}
	/**
	 * Creates the set on first call only and caches it in the inherited field. It is given the
	 * design before anyone receives it, so every later call returns the same configured instance.
	 */
	public TableProxySet getTableProxySet() {
		if (tableProxies == null) {
			tableProxies = new TableProxySetOraclev20c(this);
			tableProxies.setDesign(getDesign());
		}
		return tableProxies;
	}

}
