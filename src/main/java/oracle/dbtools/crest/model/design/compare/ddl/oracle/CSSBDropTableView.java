/*
 * Emits a DROP VIEW statement for a view picked in a model comparison. doAppend stores the view's
 * Oracle storage design for its selected site in a field. apppendDropView then uses that field to
 * find the view proxy by object ID. When no proxy exists, nothing is written and the drop-view
 * count is not raised.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;

/**
 * <p>
 * This class provides a representation for a drop <code>View</code> ddl generator
 * </p>
 * 
 * 
 * 
 */
public class CSSBDropTableView extends AbstractCSSBOracle {

  /**
   * Written by doAppend before each call to apppendDropView, which reads it; it keeps the design
   * of the last view handled.
   */
  private StorageDesignOracle storageDesign;

  /**
	 * default constructor
	 * 
	 */
	public CSSBDropTableView() {
		super();
	}

	/**
	 * This method appends ddl to the given <code>StringBuffer</code>.
	 * 
	 * @param buffer
	 *          The <code>StringBuffer</code> to append ddl to.
	 * @param object
	 *          A <code>CompareObjectSelection</code> object containing the
	 *          information required to generate the ddl
	 */
	protected void doAppend(StringBuffer buffer,
			java.lang.Object object, boolean prettyPrint) {
    TableView targetView = (TableView) ((CompareObjectSelection)object).getCorrespondentNode().getObject();
    Design design = targetView.getDesign();
    RDBMSSite site = targetView.getSelectedRDBMSSite();
    // Unlike the table generators, the storage design is looked up by site alone, without passing
    // the view.
    storageDesign = (StorageDesignOracle) design.getStorageDesign(site);

    this.apppendDropView( buffer, targetView, prettyPrint);
  }

  private void apppendDropView(StringBuffer oldbuffer, TableView targetView,boolean prettyPrint) 
  {
    StringBuffer buffer = new StringBuffer();
    TableViewProxyOracle viewProxy = (TableViewProxyOracle) storageDesign.getTableViewProxySet().getProxy( targetView.getObjectID());
    
    if ( viewProxy != null)
		{

	  	// The leading new line goes into the same buffer, so it is also part of the captured
	  	// statement text.
	  	appendNewLine(buffer, prettyPrint,0);
		  appendStringWithSpace(buffer, "DROP");
	    appendStringWithSpace(buffer, "VIEW");

			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL( viewProxy));

			// Captured before CASCADE CONSTRAINTS is appended, so the advancedComment text passed
			// to appendToBuffer omits that clause.
			String advancedComment = buffer.toString(); 
			appendStringWithSpace(buffer, "CASCADE CONSTRAINTS");
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
			appendNewLine(buffer, prettyPrint,0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint,0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
			
	  	getStatus().incrementDropView();		
		}

  }

	public boolean canHandle(java.lang.Object object) {
		if (!(((CompareObjectSelection)object).getCorrespondentNode().getObject() instanceof TableView)) {
			return false;
		} else {
			return true;
		}
	}
}
