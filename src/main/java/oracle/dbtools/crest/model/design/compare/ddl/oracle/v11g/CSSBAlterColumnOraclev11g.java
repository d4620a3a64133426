/*
 * Extends the 10g column-alter generator with virtual columns, invisibility, encryption and a
 * separate visibility MODIFY statement. appendColumnOptions sets the clause order.
 * appendVirtualColumnDefinition writes AS (expression) VIRTUAL and adds an inline error line,
 * counted in the status, for each table setting the code rejects. processPhysicalproperties
 * reassigns the inherited storageDesign field, which appendColumnOptions later reads. When the
 * INVISIBLE property is selected and the design is 12c, it emits ALTER TABLE ... MODIFY (column
 * VISIBLE|INVISIBLE).
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import oracle.dbtools.crest.model.design.compare.ColumnComparator;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterColumnOraclev10g;
import oracle.dbtools.crest.model.design.compare.storage.oracle.ColumnComparatorOracle;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ColumnProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ColumnProxyOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.ColumnProxyOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

public class CSSBAlterColumnOraclev11g extends CSSBAlterColumnOraclev10g{
	
	@Override
	protected void appendDatatype(StringBuffer buffer, String datatype, ColumnProxyOraclev10g columnProxy, boolean prettyPrint) {
		// A virtual column whose datatype is "unknown" gets no datatype text; every other case
		// falls through to the 10g logic.
		if(datatype.equalsIgnoreCase("unknown") && columnProxy.isVirtual()){
			return;
		}
		super.appendDatatype(buffer, datatype, columnProxy, prettyPrint);
	}

	@Override
	protected void appendColumnOptions(StringBuffer buffer, TableProxyOraclev10g tableProxy, Column column, ColumnProxyOraclev10g columnProxy, boolean prettyPrint){
		// Without a proxy, none of the 11g options apply, and the 10g options are used unchanged.
		if (columnProxy == null){
			super.appendColumnOptions(buffer, tableProxy, column, columnProxy, prettyPrint);
			return;
		}
		// The clause order differs by column kind: a virtual column writes its expression before
		// INVISIBLE, while a stored column writes INVISIBLE before its DEFAULT. Both casts need an
		// 11g-or-later proxy.
		if (columnProxy.isVirtual()){
			appendVirtualColumnDefinition(buffer, tableProxy, (ColumnProxyOraclev11g)columnProxy, prettyPrint);
			appendInvisible(buffer, columnProxy);
		}else{
			appendInvisible(buffer, columnProxy);
			appendWithDefaultDefinition(buffer, columnProxy);
		}
		appendEncrypt(buffer, (ColumnProxyOraclev11g)columnProxy, prettyPrint);
		// NOT NULL is written when nulls are disallowed. An explicit NULL is written only when the
		// settings ask to include default settings in the DDL; otherwise nothing is written.
		if (!column.getNullsAllowed()){
			appendNotNullDefinition(buffer, columnProxy, prettyPrint);
		}else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()){
			appendString(buffer, ' ');
			appendStringWithSpace(buffer, "NULL");		
		}
	}
	
	@Override
	protected void appendVirtualColumnDefinition(StringBuffer buffer, TableProxyOraclev10g tableProxy, ColumnProxyOraclev11g columnProxy, boolean prettyPrint){
		appendStringWithSpace(buffer, "AS");
		appendStringWithSpace(buffer, '(');
		appendStringWithSpace(buffer, columnProxy.getColumnExpression());
		appendStringWithSpace(buffer, ')');
		appendStringWithSpace(buffer, "VIRTUAL");
		//Error if Organization INDEX
		if (tableProxy.getOrganization().equalsIgnoreCase("INDEX")){
			appendError(buffer, "--  ERROR: Virtual columns not supported for Organization INDEX", prettyPrint);
		}
		//Error if Cluster
		if (tableProxy.getCluster() != null){
			appendError(buffer, "--  ERROR: Virtual columns not supported for Cluster Tables", prettyPrint);
		}
		//Error if Temporary
		if ("YES".equalsIgnoreCase(tableProxy.getTemporary())){
			appendError(buffer, "--  ERROR: Virtual columns not supported for Temporary Tables", prettyPrint);
		}
		
		
		
	}
	
	/**
	 * Puts the error text on its own line, then breaks with indent 5 so the clauses that follow
	 * continue below it, and adds one to the error count.
	 */
	private void appendError(StringBuffer buffer, String errorText, boolean prettyPrint){
		appendNewLine(buffer, prettyPrint, 0);
		appendStringWithSpace(buffer, errorText);
		appendNewLine(buffer, prettyPrint, 5);
		getStatus().incrementErrors();		
	}

	
	@Override
	public void processPhysicalproperties(StringBuffer oldbuffer, Object object, TableProxyOraclev10g tp, boolean prettyPrint) {
 		CompareObjectSelection sourceObj= (CompareObjectSelection)object;
 		// An unmodified column selection produces no statement.
 		if (sourceObj.isModified()){
 			// The table selection is the grandparent of the column selection, two getParent steps
 			// up.
 			CompareObjectSelection tableSel = (CompareObjectSelection)((CompareObjectSelection)(sourceObj.getParent())).getParent();
 			
 			Column table = (Column)(sourceObj.getObject());
 			table.getDesign();
 			RDBMSSite site = table.getSelectedRDBMSSite();
 			// Overwrites the shared storageDesign field with the design for the column's selected
 			// site.
 			storageDesign = (StorageDesignOraclev10g)((RelationalDesign)table.getDesignPart()).getStorageDesign(site);
 			if (storageDesign instanceof StorageDesignOraclev12c){
 		 		ColumnProxyOraclev12c stp=null;
 		 		PropertiesComparator pc = sourceObj.getPropertiesComparator().getPhysicalPropertiesComparator();
 		 		PropertiesComparator ccomp = sourceObj.getPropertiesComparator();
 		 		PropertyHolder ph = (PropertyHolder)pc.getPropertyHolderByName(ColumnComparatorOracle.INVISIBLE);
 		 		ColumnProxyOraclev12c ttp=null;
 		 		if (ccomp instanceof ColumnComparator ){
	 		 		ttp=(ColumnProxyOraclev12c)((ColumnComparator)ccomp).getTargetColumnProxy();
	 		 		stp=(ColumnProxyOraclev12c)((ColumnComparator)ccomp).getSourceColumnProxy();
 		 		}
 		 		// The statement needs the INVISIBLE property to be selected and both source and
 		 		// target proxies to be present.
 		 		if (ph.isSelected() && stp !=null && ttp !=null){
 		 			// Only "YES" (in any case) gives INVISIBLE; null or any other value gives
 		 			// VISIBLE. For example, source "yes" yields ALTER TABLE T MODIFY ( C INVISIBLE
 		 			// ).
 		 			String vis = "VISIBLE";
 		 			if ("YES".equalsIgnoreCase(stp.getInvisible())){
 		 				vis="INVISIBLE";
 		 			}
 		 			appendNewLine(oldbuffer, prettyPrint, 0);
 		 			appendStringWithSpace(oldbuffer, "ALTER TABLE "+getFormattedTableName(tableSel, stp.getStorageDesign()) + " MODIFY ( " );
 		 			appendStringWithSpace(oldbuffer, getFormattedSelectedName(sourceObj, storageDesign));
 		 			appendStringWithSpace(oldbuffer, vis + " )");
 		 			appendNewLine(oldbuffer, prettyPrint, 0);
 			 		// The line finisher terminates this standalone statement.
 			 		appendLineFinisher(oldbuffer, prettyPrint);
 		 		}
 			}
 		}
	}
	
}
