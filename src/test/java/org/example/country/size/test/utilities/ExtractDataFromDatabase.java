/*
 * Connects to a DB2 database using settings from a properties file, writes a DTD describing the
 * schema's tables, then exports the City and Country rows as flat XML that references that DTD.
 */
package org.example.country.size.test.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.database.QueryDataSet;
import org.dbunit.dataset.datatype.DefaultDataTypeFactory;
import org.dbunit.dataset.xml.FlatDtdDataSet;
import org.dbunit.dataset.xml.FlatXmlWriter;
import org.dbunit.ext.db2.Db2Connection;

public class ExtractDataFromDatabase {

	/**
	 * Relative path, so files land in the test resources only when run from the project root.
	 */
	private static String exportDir = "src/test/resources/org/example/country/size/data";
	
	private static final String DTD_NAME = "db.dtd";
	private static final String DTD_FILE =  exportDir + File.separator + DTD_NAME;
	private static final String COUNTRY_SIZE_FILE = exportDir + File.separator + "country_size.xml";

	public static void main(String[] args) throws Exception {

		Properties prop = new Properties();
		// Opened relative to the working directory.
		InputStream input = new FileInputStream("CountrySize.properties");
		prop.load(input);

		String driver = prop.getProperty("db2.driver");
		String url = prop.getProperty("db2.url");
		String user = prop.getProperty("db2.user");
		String password = prop.getProperty("db2.password");

		// Loading the driver class registers it with DriverManager before connecting.
		Class.forName(driver);
		Connection jdbcConnection = DriverManager.getConnection(url, user, password);

		// Table lookups are scoped to this schema.
		IDatabaseConnection connection = new Db2Connection(jdbcConnection, "SAMPLEUSER");
		
		DatabaseConfig config = connection.getConfig();
		config.setProperty(DatabaseConfig.FEATURE_DATATYPE_WARNING, false);
		config.setProperty(DatabaseConfig.PROPERTY_DATATYPE_FACTORY, new DefaultDataTypeFactory());

		// write DTD file
		FlatDtdDataSet.write(connection.createDataSet(), new FileOutputStream(DTD_FILE));

		FlatXmlWriter datasetWriter = new FlatXmlWriter(new FileOutputStream(COUNTRY_SIZE_FILE));
		// The doctype names only the DTD file, so it resolves beside the XML, where it was
		// written.
		datasetWriter.setDocType(DTD_NAME);
		// Only tables added here are exported, each with all its rows.
		QueryDataSet partialDataSet = new QueryDataSet(connection);
		partialDataSet.addTable("City");
		partialDataSet.addTable("Country");
		datasetWriter.write(partialDataSet);
	}
}
