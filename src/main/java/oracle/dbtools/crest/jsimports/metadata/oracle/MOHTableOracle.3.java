package oracle.dbtools.crest.jsimports.metadata.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.dbtools.crest.jsimports.metadata.DBObject;
import oracle.dbtools.crest.jsimports.metadata.MOHTable;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.relational.RelationalDesign;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxyOraclev11g;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.util.Closeables;

public abstract class MOHTableOracle extends MOHTable {
	private static final Logger LOGGER = new Logger(MOHTableOracle.class);
	protected boolean dbaUser;

	public static class FKTemp {
		public String name;
		public String UK_Owner;
		public String UK_Name;
		public String delete_rule;
		public List<String> columns = new ArrayList<String>();
		public Table table;
		public String status;
		public String deferrable;
		public String deferred;
		public String validated;
		public String rely;
		public String tname;
		public String owner;
		public boolean onView = false;
		public PK_UK_helper hlp;
	}

	/**
	 * For each non-external table based on XMLTYPE that has a storage proxy, copies the XML schema
	 * URL, element and storage type from the dictionary onto the proxy. One statement serves all
	 * tables and is closed in the outer finally.
	 */
	protected void initXMLTypeTables( Connection sqlConnection, List dbos )
			throws Exception {
		// ANYSCHEMA and NONSCHEMA are selected only for a v11g design, so they stay null otherwise
		// and the casts to TableProxyOraclev11g below are only reached for v11g.
		boolean oraclev11g = this.getStorageDesign() instanceof StorageDesignOraclev11g;
		StringBuffer buffer = new StringBuffer();
		buffer.append( "SELECT" ).append( ' ' );
		buffer.append( "XMLSCHEMA" ).append( ',' );
		buffer.append( "ELEMENT_NAME" ).append( ',' );
		buffer.append( "STORAGE_TYPE" );
		if (oraclev11g) {
			buffer.append( ',' );
			buffer.append( "ANYSCHEMA" ).append( ',' );
			buffer.append( "NONSCHEMA" );
		}
		buffer.append( ' ' );
		buffer.append( "FROM" ).append( ' ' );
		buffer.append( dbaUser ? "dba_xml_tables" : "all_xml_tables" )
				.append( ' ' );
		buffer.append( "WHERE" ).append( ' ' );
		buffer.append( "OWNER" ).append( '=' ).append( '?' ).append( ' ' );
		buffer.append( "AND" ).append( ' ' );
		buffer.append( "TABLE_NAME" ).append( '=' ).append( '?' ).append( ' ' );
		String sql = buffer.toString();
		PreparedStatement statement = null;
		try {
			for ( Iterator it = dbos.iterator( ); it.hasNext( ); ) {
				DBObject dbo = (DBObject) it.next( );
				if (!dbo.externalTable ) {
					Table table = (Table) dbo.getTable( );
					if (table.isBST( )) {
						StructuredType basedOnType = table.getBasedOnStructuredType();
						String basedOnTypeName;
						if(basedOnType!=null){
							basedOnTypeName = basedOnType.getName();
						}else{
							String basedOnTypeLongName = table.getBasedOnStructuredTypeLongName();
							// Keeps the part after the first dot, e.g. "SYS.XMLTYPE" gives
							// "XMLTYPE". With no dot, indexOf is -1 and the whole name is kept.
							basedOnTypeName = basedOnTypeLongName.substring(basedOnTypeLongName.indexOf('.')+1);
						}
						if (basedOnTypeName.equalsIgnoreCase( "XMLTYPE" )) {
							TableProxyOracle tableProxy = (TableProxyOracle) this
									.getStorageDesign( ).getTableProxySet( )
									.getProxy( table.getObjectID( ) );
							if (tableProxy != null) {
								ResultSet rs = null;
								try {
									// Prepared on the first qualifying table only, so no statement
									// is created when none qualify.
									if (statement == null) {
										statement = sqlConnection
												.prepareStatement( sql );
									}

									statement.setString( 1, dbo.getSchema( ) );
									statement.setString( 2, table.getName( ) );

									rs = statement.executeQuery( );
									if (rs != null) {
										// Only the first row is used.
										if (rs.next( )) {
											String xmlSchema = rs
													.getString( "XMLSCHEMA" );
											String xmlElementName = rs
													.getString( "ELEMENT_NAME" );
											String xmlStorageType = rs
													.getString( "STORAGE_TYPE" );
											String anySchema = null;
											String nonSchema = null;
											if( oraclev11g ) {
												anySchema = rs
													.getString( "ANYSCHEMA" );
											nonSchema = rs
													.getString( "NONSCHEMA" );
											}
											if (xmlSchema != null)
												tableProxy
														.setXmlSchemaUrl( xmlSchema );
											if (xmlElementName != null)
												tableProxy
														.setXmlSchemaElement( xmlElementName );
											if (xmlStorageType != null) {
												// Maps dictionary spellings to the ones the proxy
												// takes. Any other value passes through unchanged.
												if (xmlStorageType
														.equals( "BINARY" )) {
													xmlStorageType = "BINARY XML";
												} else if (xmlStorageType
														.equals( "OBJECT-RELATIONAL" )) {
													xmlStorageType = "OBJECT RELATIONAL";
												}
												tableProxy
														.setStoreAs( xmlStorageType );
											}
											if (anySchema != null) {
												((TableProxyOraclev11g) tableProxy)
														.setAllowAnySchema( anySchema );
											}
											if (nonSchema != null) {
												((TableProxyOraclev11g) tableProxy)
														.setAllowNonSchema( nonSchema );
											}
										}
										rs.close( );
									}
								} catch ( Exception e ) {
									LOGGER.error( "MOHTableOraclev9i.initXMLTypeTables():",
											e );
								}finally {
									Closeables.close( rs );
								}
							}
						}
					}
				}
			}
		} finally {
			Closeables.close( statement );
		}
	}

	/**
	 * Identifies a key as owner.name. getID gives the form used to look up the map in
	 * getFKDefinitionsForPK_UK.
	 */
	public static class PK_UK_helper{
		public String owner;
		public String name;
		public String tname;
		public String columns;
		KeyObject index;
		public boolean onView = false;
		KeyObject relatedIndex = null;
		
		public PK_UK_helper(KeyObject index){
			this(index, null);
		}
		
		public PK_UK_helper(KeyObject index, KeyObject relatedIndex){
			this.index = index;
			this.relatedIndex = relatedIndex;
			name = index.getName();
			tname = index.getContainerObject().getName();
			owner =index.getContainerObject().getSchema();
			StorageDesign sd = ((RelationalDesign)index.getDesignPart()).getStorageDesign();
			columns = index.getColumnsAsString(sd);
			// A related index's columns replace the index's own.
			if(relatedIndex!=null){
				columns = relatedIndex.getColumnsAsString(sd);
			}
		}
		
		/**
		 * Leaves index and columns null.
		 */
		public PK_UK_helper(String owner, String tname, String pkName){
			this.owner =owner;
			this.tname = tname;
			this.name = pkName;
		}
		
		@Override
		public String toString(){
			return owner + "." + name;
		}

		public String getID() {
			return owner + "." + name;
		}
	}
	
	/**
	 * Returns foreign keys that reference any key in keysMap. Map keys must be "owner.name", or
	 * hlp stays null. Any exception is ignored. Rows read before it are kept, and with no rows the
	 * empty list is returned.
	 */
	public static List<FKTemp> getFKDefinitionsForPK_UK(Connection conn, Map<String, PK_UK_helper> keysMap, boolean dbaUser ){
		String sql = "SELECT\n" + 
				"    owner,\n" + 
				"    constraint_name,\n" + 
				"    table_name,\n" +
				"    r_owner,\n" +
				"    r_constraint_name,\n" +
				"    delete_rule,\n" + 
				"    status,\n" + 
				"    deferrable,\n" + 
				"    deferred,\n" + 
				"    validated,\n" + 
				"    rely,\n" +
				"    view_related\n" + 
				"FROM\n" + (dbaUser ? "   sys.dba_constraints\n" : "   sys.all_constraints\n") +
				"    where constraint_type = 'R'\n";

		List<FKTemp> list = null;
		// One OR'ed pair per key, e.g. two keys give "and ( (..) or (..) )" with four parameters.
		for(int i=0; i<keysMap.size(); i++){
			if(i==0){
				sql += " and ( ";
				sql +="(r_owner = ? and r_constraint_name =?)";
			}else{
				sql +=" or (r_owner = ? and r_constraint_name =?)";
			}
		}		
		sql +=" )";
		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(sql);
			// Each key binds two consecutive parameters (1-2, 3-4, ...) in keysMap.values() order.
			int k = 1;
			for(PK_UK_helper  hlp : keysMap.values()){
				ps.setString(k, hlp.owner);
				ps.setString(k+1, hlp.name);
				k+=2;
			}
			try(ResultSet rs = ps.executeQuery()){
				if(rs!=null){
					while(rs.next()){
						FKTemp fk = new FKTemp();
						// Created only on the first row, so with no rows processFKColomns is
						// skipped.
						if(list == null){
							list = new ArrayList<FKTemp>();
						}
						list.add(fk);
						fk.owner = rs.getString(1);
						fk.name = rs.getString(2);
						fk.tname = rs.getString(3);
						fk.UK_Owner = rs.getString(4);
						fk.UK_Name = rs.getString(5);
						fk.delete_rule = rs.getString(6);
						fk.status = rs.getString(7);
						fk.deferrable = rs.getString(8);
						fk.deferred = rs.getString(9);
						fk.validated = rs.getString(10);
						fk.rely = rs.getString(11);
						// A non-null view_related marks a key defined on a view.
						fk.onView = rs.getString(12)!=null;
						fk.hlp = keysMap.get(fk.UK_Owner+"."+fk.UK_Name);					
					}
				}
			}
		} catch (Exception e){
		}finally{
			if(ps!=null){
				try{
					ps.close();
				}catch(Exception e){}
			}
		}
		if(list==null){
			return Collections.emptyList();
		}
		processFKColomns(conn, list, dbaUser);
		return list;
	}

	/**
	 * Builds JSON listing tables and views in the schema that have a primary or unique key,
	 * skipping names starting with BIN. On error the items read so far are still returned, closed
	 * with "]}".
	 */
	public String getKey_Providers( Connection conn, String schema ) {
		String res = "{\"items\":[";
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			if (statement == null) {
				String sql = "select distinct  table_name,view_related \r\n";
				sql += " from " + (this.dbaUser ? "dba_constraints" : "all_constraints") + " \r\n"
						+ " where owner = ? and constraint_type in ('P','U') and not (table_name like 'BIN%')\r\n order by table_name";
				statement = conn.prepareStatement( sql );
			}

			statement.setString( 1, schema );

			rs = statement.executeQuery( );
			if (rs != null ) {
				boolean first = true;
				try {
					while (rs.next()) {
						String name = rs.getString(1);
						String view_rel = rs.getString(2);
						// A comma goes before every item but the first.
						if( first ) { first = false; }
						else { res+=","; }
						
						res += "{\"schema\":\""+schema+"\",";
						res += "\"name\":\""+name+"\",";
						String type = "TABLE";
						if( view_rel != null && !view_rel.isEmpty()){
							type = "VIEW";
						}
						res += "\"type\":\""+type+"\"}";
					}
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getMViews() - rs.next():", e );
				}
			}
		} catch ( Exception e ) {

			LOGGER.error( "MOHTableOracle.getMViews():", e );
		} finally {
			Closeables.close( rs );

			if (statement != null) {
				try {
					statement.close( );
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getMViews():", e );

				}
			}
		}
		return res + "]}";
	}

	/**
	 * Builds JSON with the schema, the name and one entry per primary or unique key, listing its
	 * columns in position order. If the query fails before any output, the result is "{}".
	 */
	public String getKey_Provider( Connection conn, String schema, String name ) {
		getDesign( ).getSettings( );
		String res = "{";
		PreparedStatement statement = null;
		new ArrayList<Object>( );
		ResultSet rs = null;
		try {
			if (statement == null) {
				String sql = "select a.constraint_name, column_name \n";
				sql += " from " + (this.dbaUser ? "dba_constraints" : "all_constraints") + " a, "
						+ (this.dbaUser ? "dba_cons_columns" : "all_cons_columns") + " b \n";
				sql += " where a.owner = ? and a.table_name = ? and  constraint_type in ('P','U') \n"
						+ " and a.owner = b.owner and a.table_name = b.table_name and a.constraint_name = b.constraint_name \n"
						+ " order by constraint_name, position";
				statement = conn.prepareStatement( sql );
			}

			statement.setString( 1, schema );
			statement.setString( 2, name );

			rs = statement.executeQuery( );
			if (rs != null ) {
				String cur = "";
				boolean first = true;
				boolean cfirst = true;
				res += "\"schema\":\""+schema+"\",";
				res += "\"name\":\""+name+"\",";
				res += "\"keys\": [";
				int count = 0;
				try {
					while (rs.next()) {
						String cname = rs.getString(1);
						String column = rs.getString(2);
						// A new constraint name closes the previous group (except before the
						// first) and opens a new object.
						if( !cur.equals(cname) ) {
							cfirst = true;
							cur = cname;
							if( first ) { first = false; }
							else { res+="]},"; }
							res += "{\"constraint\":\""+cname+"\",";
							res += "\"columns\":[";
						} 
						if( cfirst ) { cfirst = false; }
						else { res+=","; }
						res += "\""+column+"\"";
						count++;
					}
					// With rows, closes the last columns array, its object and the keys array.
					// With none, only the keys array.
					if( count > 0 ) {
						res +="]}]";
					} else {
						res+="]";	
					}
				} catch ( SQLException e ) {
					LOGGER.error( "MOHTableOracle.getKey_Provider() - rs.next():", e );
				}
			}
		} catch ( Exception e ) {

			LOGGER.error( "MOHTableOracle.getMViews():", e );
		} finally {
			Closeables.close( new AutoCloseable[]{ rs, statement } );
		}
		return res + "}";
	}
}
