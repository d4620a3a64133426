package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the Oracle JDBC driver's connection type, which can't be had here. No driver in
 * this build returns it, so callers take their branch for other connections.
 */
public interface OracleConnection extends Connection {

    String getCurrentSchema() throws SQLException;
}
