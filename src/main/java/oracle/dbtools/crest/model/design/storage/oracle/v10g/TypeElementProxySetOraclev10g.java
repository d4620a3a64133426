/*
 * Builds v10g type element proxies. One createProxy overload wraps a TypeElement from the design
 * model, and its cast requires that type. The other builds a proxy from a design, an object ID and
 * a name. Both pass this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TypeElementProxySetOracle;

public class TypeElementProxySetOraclev10g extends TypeElementProxySetOracle
{
	public TypeElementProxySetOraclev10g(StorageDesign dd)
	{
		super(dd);
	}

	protected RelationalObjectProxy createProxy(DesignObject o){
		return new TypeElementProxyOraclev10g((TypeElement)o,getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id, String name){
		return new TypeElementProxyOraclev10g(design, id,name,getStorageDesign());
	}

}
