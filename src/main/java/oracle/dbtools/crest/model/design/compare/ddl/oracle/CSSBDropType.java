/*
 * Emits a DROP TYPE statement for a structured or collection type picked in a model comparison.
 * doAppend gets the storage design for the type's selected site and picks the proxy set that
 * matches the type's kind. It then looks up the type's proxy by object ID. If the storage design,
 * the proxy set or the proxy is missing, nothing is written and the drop-type count stays
 * unchanged.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.ProxyDesignObjectSet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * <p>
 * This class provides a representation for a drop <code>Type</code> ddl generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropType extends AbstractCSSBOracle {

	/**
	 * default constructor
	 * 
	 */
	public CSSBDropType() {
		super();
	}

	protected void doAppend(StringBuffer oldbuffer, java.lang.Object object, boolean prettyPrint)
  {
     ModelIDObject modelIDObject = ((CompareObjectSelection) object).getCorrespondentNode().getObject();

		ProxyDesignObjectSet proxySet = null;
	   StorageDesign storageDesign = modelIDObject.getDesign().getStorageDesign( modelIDObject.getSelectedRDBMSSite());
		if (storageDesign != null)
		{
			// Only the two kinds accepted by canHandle choose a proxy set; any other object leaves
			// proxySet null.
			if ( modelIDObject instanceof StructuredType)
			{
        proxySet = storageDesign.getStructuredTypeProxySet();
			}
			else if ( modelIDObject instanceof CollectionType)
			{
        proxySet = storageDesign.getCollectionTypeProxySet();
			}
		}

		if ( proxySet != null)
		{
			StringBuffer buffer = new StringBuffer();

      RelationalObjectProxy typeProxy = proxySet.getProxy( modelIDObject.getObjectID());
			if ( typeProxy != null)
			{
   			appendDrop( buffer);
        appendStringWithSpace(buffer, "TYPE");
        appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL( typeProxy));


				// The text is taken before VALIDATE is added, so the advancedComment string omits
				// that keyword while the buffer holds it.
				String advancedComment = buffer.toString(); 
				appendStringWithSpace(buffer, "VALIDATE");
				appendToBuffer(oldbuffer, buffer, advancedComment);
				
				appendNewLine(buffer, prettyPrint,0);
				appendLineFinisher(buffer, prettyPrint);
				appendToBuffer(oldbuffer, buffer, advancedComment);
				
		  	getStatus().incrementDropType();		
			}
		}
  }

	public boolean canHandle(Object object)
  {
     ModelIDObject modelIDObject = ((CompareObjectSelection) object).getCorrespondentNode().getObject();
     // Accepts exactly the two kinds that doAppend maps to a proxy set.
     return modelIDObject instanceof StructuredType || modelIDObject instanceof CollectionType;
   }
}
