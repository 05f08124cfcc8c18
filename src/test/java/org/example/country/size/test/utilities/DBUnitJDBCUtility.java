package org.example.country.size.test.utilities;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.operation.DatabaseOperation;

/**
 * Builds the in-memory Derby database jdbc:derby:memory:testdb, as user sampleuser
 * (so its tables land in schema SAMPLEUSER), from a DDL resource and a DBUnit flat XML resource.
 * 
 * clean() puts the data of the XML file back, executeSingleDDL() runs one statement
 * on the database, shutdown() drops the in-memory database.
 *
 */
public class DBUnitJDBCUtility {
	private static final Logger LOG = Logger.getLogger(DBUnitJDBCUtility.class);

	private static final String URL = "jdbc:derby:memory:testdb";

	private final Connection jdbcConnection;
	private final IDatabaseConnection connection;
	private final IDataSet dataSet;

	public DBUnitJDBCUtility(String ddlResource, String dataResource) throws Exception {
		LOG.debug("Creating " + URL + " from " + ddlResource + " and " + dataResource);
		// The password is empty. The user name sets the default schema, upper-cased to SAMPLEUSER.
		jdbcConnection = DriverManager.getConnection(URL + ";create=true", "sampleuser", "");

		ClassLoader loader = DBUnitJDBCUtility.class.getClassLoader();
		try (InputStream ddl = loader.getResourceAsStream(ddlResource)) {
			// The script is split at every ";", including any inside literals or comments; blank
			// pieces, such as the one after the last ";", are skipped.
			for (String statement : new String(ddl.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!statement.isBlank()) {
					executeSingleDDL(statement);
				}
			}
		}
		connection = new DatabaseConnection(jdbcConnection, "SAMPLEUSER");
		// loaded from its URL, so that its DOCTYPE resolves beside it
		dataSet = new FlatXmlDataSetBuilder().build(loader.getResource(dataResource));
		clean();
	}

	public void clean() throws Exception {
		LOG.debug("Loading the data set");
		// This deletes all rows of the tables in the data set, then inserts the data set; other
		// tables are left as they are.
		DatabaseOperation.CLEAN_INSERT.execute(connection, dataSet);
	}

	public void executeSingleDDL(String ddl) throws SQLException {
		LOG.debug("Executing: " + ddl);
		try (Statement stmt = jdbcConnection.createStatement()) {
			stmt.execute(ddl);
		}
	}

	public void shutdown() throws SQLException {
		LOG.debug("Dropping " + URL);
		try {
			// Derby answers a successful drop with an exception, never with a connection.
			DriverManager.getConnection(URL + ";drop=true");
		} catch (SQLException e) {
			// Derby reports a successful drop with SQLState 08006
			if (!"08006".equals(e.getSQLState())) {
				throw e;
			}
		}
	}
}
