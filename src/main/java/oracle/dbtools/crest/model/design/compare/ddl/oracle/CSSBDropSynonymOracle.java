package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

/**
 * <p>
 * This class provides a representation for a drop <code>Synonym</code> ddl generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropSynonymOracle extends AbstractCSSBOracle {

	/**
	 * default constructor
	 * 
	 */
	public CSSBDropSynonymOracle() {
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
	public void doAppend(StringBuffer oldbuffer,
			java.lang.Object object, boolean prettyPrint) {
		// The object is cast without a null check, so its correspondent node must hold a
		// SynonymOracle, as canHandle tests.
		StringBuffer buffer = new StringBuffer();
		String advancedComment = null;

      SynonymOracle synonymOracle = (SynonymOracle) ((CompareObjectSelection)object).getCorrespondentNode().getObject();
      StorageDesign storageDesign = synonymOracle.getStorageDesign();

		appendStringWithSpace(buffer, "DROP");
		// PUBLIC is emitted only when getPublic() equals YES, ignoring case. Any other value,
		// including null, drops a private synonym using the long DDL name.
		if("YES".equalsIgnoreCase(synonymOracle.getPublic()))
		{
		  appendStringWithSpace(buffer, "PUBLIC");
  	  appendStringWithSpace(buffer, "SYNONYM");
      appendStringWithSpace(buffer, storageDesign.getFormatedName(synonymOracle));
		}
		else
		{
		  appendStringWithSpace(buffer, "SYNONYM");
		  appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(synonymOracle));
		}

    // This text is captured before the line finisher is added, and the same text is passed to both
    // appendToBuffer calls.
    advancedComment = buffer.toString();
    appendToBuffer(oldbuffer, buffer, advancedComment);
    appendNewLine(buffer, prettyPrint,0);
    appendLineFinisher(buffer, prettyPrint);
    appendToBuffer(oldbuffer, buffer, advancedComment);


      // The counter is incremented for public and private synonyms alike.
      getStatus().incrementDropSynonym();
   }

	public boolean canHandle(Object object) {
    return ((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof SynonymOracle;
	}
}
