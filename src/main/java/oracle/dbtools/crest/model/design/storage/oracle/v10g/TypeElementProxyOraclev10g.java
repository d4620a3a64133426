/*
 * Holds the storage proxy for a type element in a v10g design. copy transfers the SQLJ attribute
 * and the comment to the proxy of the same name in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TypeElementProxyOraclev9i;

public class TypeElementProxyOraclev10g extends TypeElementProxyOraclev9i
{
	public TypeElementProxyOraclev10g(TypeElement typeElement, StorageDesign dd) {
		super(typeElement, dd);
	}
	
	public TypeElementProxyOraclev10g(Design dd, String objectid, String objectName,
			StorageDesign sd) {
		super(dd, objectid, objectName, sd);
	}
	
	/**
	 * The target is looked up by this proxy's own name in the target proxy set, not through the
	 * design model. No proxy is created, so a missing target or a raw source means nothing is
	 * copied.
	 */
	public void copy(StorageDesign dd) {
		TypeElementProxyOraclev10g teo = null;

		StorageObject so = ((StorageDesignOraclev10g)dd).getTypeElementProxySet().getByName(getName());
		if(so != null && !isRawObject()) {
			teo = (TypeElementProxyOraclev10g)so;
		}
		
		if(teo != null){
			teo.setName(getName());
			teo.setSqlJAttr(getSqlJAttr());
			teo.setComment(getComment());
			teo.setRawObject(false);
		}
	}
}
