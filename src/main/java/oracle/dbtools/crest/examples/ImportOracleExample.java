package oracle.dbtools.crest.examples;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

import h2oracle.OracleDatabase;
import oracle.dbtools.crest.imports.metadata.oracle.DBMExtractionHandlerOracle;

/**
 * Import from the Oracle dictionary: connects to the Oracle stand-in (an H2 database whose
 * dictionary views stubs/h2oracle creates), lists the schemas, imports one schema through
 * DBMExtractionHandlerOracle and prints the DDL of the imported model.
 * <p>
 * Arguments: the H2 URL (for example jdbc:h2:mem:sales;USER=sa), the schema and, optionally, a
 * SQL script run first to create the schema's objects.
 */
public final class ImportOracleExample {

	private ImportOracleExample() {
	}

	public static void main(String[] args) throws Exception {
		try (Connection connection = OracleDatabase.connect(args[0])) {
			if (args.length > 2) {
				try (Statement statement = connection.createStatement()) {
					statement.execute(new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8));
				}
			}
			DBMExtractionHandlerOracle handler = new DBMExtractionHandlerOracle(ImportJdbcExample.newDesign());
			System.out.println(ImportJdbcExample.importSchema(handler, connection, args[1]));
		}
	}
}
