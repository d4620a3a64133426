package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;

/**
 * <p>
 * This class provides a representation for a drop <code>Trigger</code> ddl generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropTriggerOracle extends AbstractCSSBOracle {

	/**
	 * default constructor
	 * 
	 */
	public CSSBDropTriggerOracle() {
		super();
	}

	/**
	 * This method appends ddl to the given <code>StringBuffer</code>.
	 * 
	 * @param oldbuffer
	 *          The <code>StringBuffer</code> to append ddl to.
	 * @param object
	 *          A <code>CompareObjectSelection</code> object containing the
	 *          information required to generate the ddl
	 */
	protected void doAppend(StringBuffer oldbuffer, java.lang.Object object, boolean prettyPrint) 
	{
		// A null object, or a correspondent node that is not a TriggerOracle, produces no output
		// and no count.
		if (object == null) 
		{
			return;
		}
    ModelIDObject modelObject = ((CompareObjectSelection) object).getCorrespondentNode().getObject();
    if (modelObject instanceof TriggerOracle)
    {
      TriggerOracle trigger = (TriggerOracle) modelObject;
       // The name is formatted by the trigger's own storage design, not one looked up through the
       // design and site.
       StorageDesign storageDesign = trigger.getStorageDesign();
			 StringBuffer buffer = new StringBuffer();

      appendStringWithSpace(buffer, "DROP");
      appendStringWithSpace(buffer, "TRIGGER");
      appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL( trigger));


			// This text holds the complete DROP TRIGGER statement before the line finisher is
			// added.
			String advancedComment = buffer.toString(); 
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
	  	getStatus().incrementDropTrigger();		
    }
  }

	public boolean canHandle(Object object) {
    return ((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof TriggerOracle;
	}
}
