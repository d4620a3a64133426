package oracle.dbtools.crest.jsmodel.design.compare.ddl.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.jsmodel.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.StorageDesignOraclev10g;

/**
 * <p>
 * This class provides a representation for a drop <code>Materialized View</code> ddl
 * generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropSnapshot extends AbstractCSSBOracle {

	/**
	 * default constructor
	 * 
	 */
	public CSSBDropSnapshot() {
		// The object is cast without a type or null check, so it must be a CompareObjectSelection
		// whose correspondent node holds a SnapshotOracle, which is what canHandle tests.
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
	protected void doAppend(StringBuffer oldbuffer,
			java.lang.Object object, boolean prettyPrint) {
		StringBuffer buffer = new StringBuffer();

      SnapshotOracle snapshot = (SnapshotOracle) ((CompareObjectSelection)object).getCorrespondentNode().getObject();
      StorageDesign storageDesign = snapshot.getStorageDesign();

      // This blank line goes straight into the caller's buffer, ahead of the statement built in
      // the local buffer.
      appendNewLine(oldbuffer, prettyPrint,0);

	  appendStringWithSpace(buffer, "DROP");
	  appendStringWithSpace(buffer, "MATERIALIZED");
	  appendStringWithSpace(buffer, "VIEW");
	  appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(snapshot));

		// preserve table
		if (storageDesign instanceof StorageDesignOraclev10g)
		{
          appendStringWithSpace(buffer, "PRESERVE TABLE");
		}

      // The text passed here is the whole statement, including PRESERVE TABLE when it was added.
      appendToBuffer(oldbuffer, buffer, buffer.toString());
      appendNewLine(buffer, prettyPrint,0);
      appendLineFinisher(buffer, prettyPrint);
      appendToBuffer(oldbuffer, buffer, buffer.toString());

      // The drop counter is incremented once for each statement that is generated.
      getStatus().incrementDropSnapshot();
   }

	public boolean canHandle(java.lang.Object object) {
    return ((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof SnapshotOracle;
	}
}
