/*
 * Lists views and their columns through JDBC DatabaseMetaData, restricted to the table types VIEW
 * and VIRTUAL_VIEW. Arguments are placed in the catalog or schema position as in the table
 * handler, driven by the handler's schema-based flag.
 */
package oracle.dbtools.crest.imports.metadata.odbc;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.dbtools.crest.imports.metadata.AbstractDBMExtractionHandler;
import oracle.dbtools.crest.imports.metadata.DBObject;
import oracle.dbtools.crest.imports.metadata.MOHView;

/** 
 * Model object handler for views
 */
public class MOHViewODBC extends MOHView {

	public MOHViewODBC(AbstractDBMExtractionHandler dbmeHandler) {
		super(dbmeHandler);
	}

	@Override
	protected ResultSet getTables(DatabaseMetaData dbmd, DBObject dbo, boolean all) throws Exception {
		ResultSet rs = null;
		if (getDbmeHandler().isSchemaBased()) {
			try {
				// With all set, dbo names the schema: the first attempt passes a null table
				// pattern, and the retry after an SQLException passes '%' to match every view.
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), null, new String[] {"VIEW", "VIRTUAL_VIEW"});	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), new String[] {"VIEW", "VIRTUAL_VIEW"});						
				}
			} catch (SQLException e) {
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), "%", new String[] {"VIEW", "VIRTUAL_VIEW"});	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), new String[] {"VIEW", "VIRTUAL_VIEW"});						
				}
			}
		} else {
			// In the catalog layout, dbo's name (for all) or its schema value (for one view) is
			// the catalog; an SQLException falls back to the schema layout.
			try {
				if (all) {
					rs = dbmd.getTables(dbo.getName(), null, null, new String[] {"VIEW", "VIRTUAL_VIEW"});	
				} else {
					rs = dbmd.getTables(dbo.getSchema(), null, dbo.getName(), new String[] {"VIEW", "VIRTUAL_VIEW"});						
				}
			} catch (SQLException e) {
				if (all) {
					rs = dbmd.getTables(null, dbo.getName(), "%", new String[] {"VIEW", "VIRTUAL_VIEW"});	
				} else {
					rs = dbmd.getTables(null, dbo.getSchema(), dbo.getName(), new String[] {"VIEW", "VIRTUAL_VIEW"});						
				}
			}
		}
		return rs;
	}

	@Override
	protected ResultSet getColumns(DatabaseMetaData dbmd, DBObject dboTableView) throws Exception {			  
		ResultSet rs;	
		try {
			if (getDbmeHandler().isSchemaBased()) {
				rs = dbmd.getColumns(null, dboTableView.getSchema(), dboTableView.getName(), "%");	
			} else {
				rs = dbmd.getColumns(dboTableView.getSchema(), null, dboTableView.getName(), "%");	
			}
		}catch(Exception e){
			// Unlike the table handler, this fallback puts the schema value in the catalog
			// position, and any error from it propagates to the caller.
			rs = dbmd.getColumns(dboTableView.getSchema(), null, dboTableView.getName(), "%");	
		}
		return rs;
	}
}
