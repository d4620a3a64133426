package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PKProxySetOracle;

/**
 * Factory for v9i primary key proxies.
 */
public class PKProxySetOraclev9i extends PKProxySetOracle {

    public PKProxySetOraclev9i(StorageDesign storageDesign) {
	super(storageDesign);
    }

    /**
     * Creates a proxy for an {@link Index}.
     * 
     * @param pk
     *            is the {@link Index} the new proxy is created for.
     * @return a new <code>PKProxyOraclev9i</code>.
     */
    @Override
    protected RelationalObjectProxy createProxy(DesignObject pk) {
	// The argument must be an Index, or the cast throws ClassCastException.
	return new PKProxyOraclev9i((Index) pk, getStorageDesign());
    }

    /**
     * Creates an empty PKProxy
     * 
     * @param d
     *            the <code>Design</code> of the new proxy
     * 
     * @return a new pk proxy
     */
    @Override
    protected RelationalObjectProxy createProxy(Design d, String logicalParentID, String longName) {
	// Builds an empty proxy bound only to a logical parent ID and long name.
	return new PKProxyOraclev9i(d, logicalParentID, longName, getStorageDesign());
    }

}
