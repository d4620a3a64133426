/*
 * Describes the Oracle Database 12cR2 level and reuses the whole 12c storage design beneath it. A
 * static block runs once at class load and makes the 12c type the parent of this type. The class
 * overrides only the type it reports, the ordered list of types offered for cloning, and the
 * maximum name length.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12cr2;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;

public class StorageDesignOraclev12cR2 extends StorageDesignOraclev12c {
	public static final RDBMSType RDBMS_TYPE	= new RDBMSType("ORACLE", "Oracle Database", "12cR2", "oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2", 14);
	public static final RDBMSSite RDBMS_SITE	= new RDBMSSite("Oracle Database 12cR2", RDBMS_TYPE, true, "79C73AAF-E1A7-E669-7DF0-025EE81A2AFC", 14, false);
	static {
		// Static initializers run in textual order, so RDBMS_TYPE is already built when this block
		// attaches it under the 12c type.
		RDBMS_TYPE.setParentType(StorageDesignOraclev12c.RDBMS_TYPE);
	}
	public StorageDesignOraclev12cR2(RelationalDesign physicalDesign, RDBMSSite site, Design design) {
		super(physicalDesign, site, design);
	}
	public static void main(String[] args) { }
	public RDBMSType getRDBMSType() {
		return RDBMS_TYPE;
	}
	/**
	 * Builds a new mutable list on every call, newest first: 12cR2, 12c, 11g, 10g, 9i. The 21c
	 * subclass inserts its own type at index 0 of this list, so it must stay a fresh, modifiable
	 * list.
	 */
	public List getRDBMSTypesForClone() {
		List list = new ArrayList();
		list.add(RDBMS_TYPE);
		list.add(StorageDesignOraclev12c.RDBMS_TYPE);
		list.add(StorageDesignOraclev11g.RDBMS_TYPE);
		list.add(StorageDesignOraclev10g.RDBMS_TYPE);
		list.add(StorageDesignOraclev9i.RDBMS_TYPE);
		return list;
	}
	/**
	 * Every holder class gets the same 128 limit; the argument is never read.
	 */
	public int getMaxNameLength(Class holderClass) {
		return 128;
	}
}
