/*
 * Describes the 12cR2 flavour of the Oracle storage design, a subclass of the 12c design, and
 * registers it under its own type, with 12c as its parent type. It overrides three lookups: the
 * type it reports, the list of types offered for cloning, and the maximum object name length.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v12cr2;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSSite;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;

public class StorageDesignOraclev12cR2 extends StorageDesignOraclev12c {

    public static final RDBMSType RDBMS_TYPE = new RDBMSType("ORACLE", "Oracle Database", "12cR2", "oracle.dbtools.crest.jsmodel.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2", 14);
    /**
     * RDBMS_SITE takes RDBMS_TYPE as an argument, so it must stay declared after RDBMS_TYPE.
     * Static fields are set in source order, and moving it up would pass null.
     */
    public static final RDBMSSite RDBMS_SITE = new RDBMSSite("Oracle Database 12cR2", RDBMS_TYPE, true, "79C73AAF-E1A7-E669-7DF0-025EE81A2AFC", 14, false);   
  
    static{
    	// Runs once when the class loads, after both fields are set, so the parent link exists
    	// before any instance is built.
    	RDBMS_TYPE.setParentType(StorageDesignOraclev12c.RDBMS_TYPE);
    }
    
    public StorageDesignOraclev12cR2(RelationalDesign physicalDesign, RDBMSSite site, Design design) {
        super(physicalDesign, site, design);
    }
    
  public static void main(String args[]) {
  }

    @Override
    public RDBMSType getRDBMSType() {
        return RDBMS_TYPE;
    }

    @Override
    public List getRDBMSTypesForClone() {
        // Starts with this release's own type, then goes back from 12c to 9i, newest first. A
        // fresh list is built on each call, so callers can change it freely.
        List list = new ArrayList();
        list.add(RDBMS_TYPE);
        list.add(StorageDesignOraclev12c.RDBMS_TYPE);
        list.add(StorageDesignOraclev11g.RDBMS_TYPE);
        list.add(StorageDesignOraclev10g.RDBMS_TYPE);
        list.add(StorageDesignOraclev9i.RDBMS_TYPE);
        return list;
    }

    @Override
    public int getMaxNameLength(Class holderClass) {
        // The limit is 128 for every holderClass; the argument is not read.
        int maxLength = 128;
        return maxLength;
    }

}
