/*
 * Registry of RDBMS types, with constants naming their integer codes. get scans the members and
 * returns the first type whose code matches, or null. toTypeArray caches an array snapshot, which
 * add clears.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

public class RDBMSTypeSet extends AbstractRDBMSSet {
	
	/**
	 * Codes do not follow product or version order, e.g. TYPE_UDB_9 is 10 while
	 * TYPE_SQL_SERVER_2000 is 4.
	 */
	public static final int TYPE_DB2_7 = 0;
	public static final int TYPE_DB2_8 = 1;
	public static final int TYPE_UDB_7 = 2;
	public static final int TYPE_UDB_8 = 3;
	public static final int TYPE_UDB_9 = 10;
	public static final int TYPE_SQL_SERVER_2000 = 4;
	public static final int TYPE_SQL_SERVER_2005 = 5;
	public static final int TYPE_SQL_SERVER_2008 = 12;
	public static final int TYPE_SQL_SERVER_2012 = 13;
	public static final int TYPE_ORACLE_9 = 7;
	public static final int TYPE_ORACLE_10 = 8;
	public static final int TYPE_ORACLE_11 = 9;
	public static final int TYPE_ORACLE_12 = 11;
    public static final int TYPE_ORACLE_12R2 = 14;
    public static final int TYPE_ORACLE_20c = 17;

    private static final Object[] PROTO_ARRAY = new RDBMSType[0];
	private RDBMSType[] array = null;

	public RDBMSTypeSet() {
		super();
	}
	
	public void add( RDBMSType o ) {
		this.basicAdd( o );
		// Dropping the cache makes the next toTypeArray rebuild it with the new member.
		this.array = null;
	}
	
	public RDBMSType[] toTypeArray() {
		if ( this.array == null )
    		this.array =
    				(RDBMSType[]) this.getValueSet().toArray( PROTO_ARRAY );
    	return this.array;
	}
	
	public Object[] toArray() {
		return toTypeArray();
	}
	
	public RDBMSType get(int type) {
		Iterator it = this.iterator();
		while ( it.hasNext() ) {
			RDBMSType obj = (RDBMSType) it.next();
			if (type == obj.getType())
				return obj;
		}
		return null;
	}
	
}
