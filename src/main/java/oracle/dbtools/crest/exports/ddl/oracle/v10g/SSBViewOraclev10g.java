/*
 * Generates the DDL for a view proxy in two calls that the caller makes separately: doAppend
 * writes the CREATE statement and the optional comment, and appendConstraints returns the key
 * constraints as a string. Both go through canHandle, which reads the generate flag from the proxy
 * when its storage design is open and from the underlying view otherwise. A view without a query
 * gets an error line and raises the error count instead of a statement.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableViewProxyOraclev10g;

/**
 * Writes CREATE OR REPLACE VIEW with the view's query and its check or read-only option, then
 * the comment on the view. Its primary and unique keys come apart, from appendConstraints, as
 * disabled constraints added by ALTER VIEW.
 */
public class SSBViewOraclev10g extends AbstractSSBOracle {

	@Override
	public boolean canHandle(Object object) {
		if (!(object instanceof TableViewProxyOracle)) {
			return false;
		}
		TableViewProxyOracle viewProxy = (TableViewProxyOracle) object;
		// With the storage design closed, the relational view's own flag decides and the proxy's
		// flag is not read.
		return viewProxy.getStorageDesign().isOpen() ? viewProxy.isMarkedGenerate() : viewProxy.getObject().isMarkedGenerate();
	}

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		TableViewProxyOracle viewProxy = (TableViewProxyOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) viewProxy.getStorageDesign();
		TableView view = (TableView) viewProxy.getObject();
		String query = viewProxy.getDefinition();
		// An empty or missing definition is reported inline, e.g. "-- Error - View V has no
		// query", and the method returns before anything else is written, the view's comment
		// included.
		if (!isNotEmpty(query)) {
			appendNewLine(oldbuffer, prettyPrint, 0);
			oldbuffer.append("-- Error - View ").append(storageDesign.getFormatedName(viewProxy)).append(" has no query");
			appendNewLine(oldbuffer, prettyPrint, 0);
			incrementErrors();
			return;
		}
		StringBuffer buffer = new StringBuffer();
		appendComment(oldbuffer, viewProxy);
		appendPrompt(buffer, viewProxy, "VIEW");
		appendCreateOrReplace(buffer);
		if ("YES".equalsIgnoreCase(viewProxy.getForce())) {
			appendStringWithSpace(buffer, "FORCE");
		}
		// Only the 10g proxy subtype is asked for its editioning flag, so other proxies never get
		// EDITIONING.
		if (viewProxy instanceof TableViewProxyOraclev10g && "YES".equalsIgnoreCase(((TableViewProxyOraclev10g) viewProxy).getEditioning())) {
			appendStringWithSpace(buffer, "EDITIONING");
		}
		appendStringWithSpace(buffer, "VIEW");
		appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(viewProxy));
		String advancedComment = buffer.toString();
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "AS");
		appendNewLine(buffer, prettyPrint, 0);
		appendString(buffer, query.trim());
		// Read-only takes precedence: when either the proxy or the view asks for it, WITH CHECK
		// OPTION is not written even if it is also set.
		if ("YES".equalsIgnoreCase(viewProxy.getReadOnly()) || view.isReadOnlyView()) {
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, "WITH READ ONLY");
		} else if (viewProxy.getCheckOption() || view.isCheckOption()) {
			appendNewLine(buffer, prettyPrint, 0);
			appendStringWithSpace(buffer, "WITH CHECK OPTION");
			// Without a check option name the check constraint is left unnamed.
			if (isNotEmpty(viewProxy.getCheckOptionName())) {
				appendStringWithSpace(buffer, "CONSTRAINT");
				appendStringWithSpace(buffer, storageDesign.getFormatedName(viewProxy.getCheckOptionName()));
			}
		}
		appendToBuffer(oldbuffer, buffer, advancedComment);
		appendNewLine(buffer, prettyPrint, 0);
		appendLineFinisher(buffer, prettyPrint);
		appendNewLine(buffer, prettyPrint, 0);
		appendToBuffer(oldbuffer, buffer, advancedComment);
		incrementCreateView();

		// Written only when the design settings ask for comments in the database and the view has
		// a non-empty comment; the text goes through addQuotes.
		if (storageDesign.getDesign().getSettings().isGenerateCommentsInRDBMS() && isNotEmpty(view.getCommentInRDBMS())) {
			appendStringWithSpace(buffer, "COMMENT ON TABLE");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(viewProxy));
			advancedComment = buffer.toString();
			appendStringWithSpace(buffer, "IS");
			appendString(buffer, addQuotes(view.getCommentInRDBMS(), true));
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, prettyPrint, 0);
			appendLineFinisher(buffer, prettyPrint);
			appendNewLine(buffer, prettyPrint, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
		}
	}

	/**
	 * The primary and unique keys of a view marked for generation, e.g. "ALTER VIEW V ADD
	 * CONSTRAINT V_PK PRIMARY KEY ( ID ) DISABLE;"; "" for any other object.
	 */
	@Override
	public String appendConstraints(Object object) {
		// Uses the same generate-flag rule as doAppend; an object that is not a view proxy yields
		// an empty string, not an exception.
		if (!canHandle(object)) {
			return "";
		}
		TableViewProxyOracle viewProxy = (TableViewProxyOracle) object;
		StorageDesignOracle storageDesign = (StorageDesignOracle) viewProxy.getStorageDesign();
		List keys = ((TableView) viewProxy.getObject()).getPK_UKList();
		StringBuffer oldbuffer = new StringBuffer();
		if (keys == null) {
			return "";
		}
		for (Iterator it = keys.iterator(); it.hasNext();) {
			KeyObject key = (KeyObject) it.next();
			ContainedObject[] elements = key.getElements();
			// A key without columns would give an empty column list, so it is skipped and not
			// counted.
			if (elements.length == 0) {
				continue;
			}
			StringBuffer columns = new StringBuffer();
			for (int i = 0; i < elements.length; i++) {
				StorageObject columnProxy = storageDesign.getColumnProxySet().getProxy(elements[i].getObjectID());
				// Each column is named through its storage proxy when one exists for its object
				// ID, else through the relational column, e.g. ID and CODE give "ID, CODE".
				columns.append(i > 0 ? ", " : "").append(storageDesign.getFormatedName(columnProxy != null ? columnProxy : elements[i]));
			}
			StringBuffer buffer = new StringBuffer();
			appendStringWithSpace(buffer, "ALTER VIEW");
			appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(viewProxy));
			// Pretty-printing is fixed on here because this method takes no prettyPrint flag.
			appendNewLine(buffer, true, 1);
			appendStringWithSpace(buffer, "ADD CONSTRAINT");
			appendStringWithSpace(buffer, storageDesign.getFormatedName(key));
			String advancedComment = buffer.toString();
			appendStringWithSpace(buffer, key.isPK() ? "PRIMARY KEY" : "UNIQUE");
			appendStringWithSpace(buffer, "( " + columns + " )");
			appendStringWithSpace(buffer, "DISABLE");
			appendToBuffer(oldbuffer, buffer, advancedComment);
			appendNewLine(buffer, true, 0);
			appendLineFinisher(buffer, true);
			appendNewLine(buffer, true, 0);
			appendToBuffer(oldbuffer, buffer, advancedComment);
			// Each key written counts as one ALTER VIEW.
			incrementAlterView();
		}
		return oldbuffer.toString();
	}
}
