package oracle.dbtools.crest.imports.metadata;

/**
 * Describes possible connection types.
 */
public enum DBType {

	/**
	 * Each constant holds a short key, a display name, a JDBC driver class, a URL prefix and a
	 * default port. Both SQL Server entries share the prefix and port and differ only in the
	 * driver class.
	 */
	TYPE_DB2("IBMDB2", "IBM DB2", "COM.ibm.db2os390.sqlj.jdbc.DB2SQLJDriver", "jdbc:db2://", 0),
	TYPE_UDB("IBMUDB", "IBM UDB", "com.ibm.db2.jcc.DB2Driver", "jdbc:db2://", 50000),
	TYPE_ORACLE("Oracle", "Oracle", "oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@", 1521),
	TYPE_SQL_SERVER_2000("SQLServer2000", "SQL Server 2000", "com.microsoft.jdbc.sqlserver.SQLServerDriver", "jdbc:sqlserver://", 1433),
	TYPE_SQL_SERVER_2005("SQLServer2005", "SQL Server 2005", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://", 1433),
	TYPE_ODBC("JDBC", "JDBC ODBC Bridge", "sun.jdbc.odbc.JdbcOdbcDriver", "jdbc:odbc:", 0),
	;

	private String name;
	private String fullName;
	private String driverClass;
	private String urlBase;
	private Integer defaultPort;

	/**
	 * Constructor
	 * @param name
	 * @param fullName
	 * @param driverClass
	 * @param urlBase
	 * @param defaultPort
	 */
	private DBType(String name, String fullName,
			String driverClass, String urlBase, Integer defaultPort
			) {
		this.name = name;
		this.fullName = fullName;
		this.driverClass = driverClass;
		this.urlBase = urlBase;
		this.defaultPort = defaultPort;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * @return the driverClass
	 */
	public String getDriverClass() {
		return driverClass;
	}

	/**
	 * @return the urlBase
	 */
	public String getURLBase() {
		return urlBase;
	}

	/**
	 * @return the defaultPort
	 */
	public Integer getDefaultPort() {
		return defaultPort;
	}

	/**
	 * @return the type (ordinal)
	 */
	public Integer getType() {
		// This value is the declaration position, so reordering or inserting constants changes the
		// number for existing types.
		return ordinal();
	}
}
