/*
 * Starts a Derby network server on a free local port over the in-memory sample database, then runs
 * each application main in a separate JVM whose working directory is a per-test temporary folder.
 * Each test checks the child's exit code and the files it leaves in that folder. startUp must
 * finish, with the server answering, before any test runs. shutdown stops the server before
 * dropping the database behind it.
 */
package org.example.country.size.appl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;

import org.apache.derby.drda.NetworkServerControl;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.example.country.size.test.utilities.DBUnitJDBCUtility;
import org.example.country.size.test.utilities.ExtractDataFromDatabase;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the report and the test-data extraction as their users run them: each main in a JVM of its own,
 * in a working folder of its own with the project's CountrySize.properties, against the sample
 * database served over Derby's network protocol (as the DB2 stand-in serves it).
 *
 */
public class CountrySizeApplTest {

	/**
	 * Resource path prefix, used both on the classpath and under src/test/resources.
	 */
	private static final String DATA = "org/example/country/size/data/";

	private static DBUnitJDBCUtility testDatabase = null;
	private static NetworkServerControl server = null;
	private static int port;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void startUp() throws Exception {
		testDatabase = new DBUnitJDBCUtility("org/example/country/size/ddl/CountrySize.sql", DATA + "country_size.xml");
		// Port 0 lets the OS choose a free port; the socket is closed so Derby can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = new NetworkServerControl(InetAddress.getByName("localhost"), port);
		server.start(null);
		// Pings up to 100 times, 100 ms apart (about ten seconds), then rethrows the last failure.
		for (int tries = 1; ; tries++) {
			try {
				server.ping();
				break;
			} catch (Exception e) {
				if (tries == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@AfterClass
	public static void shutdown() throws Exception {
		server.shutdown();
		testDatabase.shutdown();
	}

	@Test
	public void testReport() throws Exception {
		Properties props = writeProperties();
		// Exit code 0 means the report ran to completion.
		Assert.assertEquals(0, run(CountrySizeAppl.class));

		List<String> lines = Files.readAllLines(new File(folder.getRoot(), props.getProperty("file.to.write")).toPath(),
				Charset.defaultCharset());
		// Assertions by position: the largest-countries header is at 0 and its entries run from 3
		// to 12; the smallest-countries header is at 14 and its entries run from 17 to 26.
		Assert.assertEquals(27, lines.size());
		Assert.assertTrue(lines.get(0).contains("Largest Countries:"));
		Assert.assertTrue(lines.get(3).contains("Russian Federation"));
		Assert.assertTrue(lines.get(12).contains("Sudan"));
		Assert.assertTrue(lines.get(14).contains("Smallest Countries:"));
		Assert.assertTrue(lines.get(17).contains("Pitcairn"));
		Assert.assertTrue(lines.get(26).contains("Holy See (Vatican City State)"));
	}

	@Test
	public void testReportWithoutProperties() throws Exception {
		// No properties file is written here, so the child must exit with 8 and log the load
		// failure.
		Assert.assertEquals(8, run(CountrySizeAppl.class));
		String output = new String(Files.readAllBytes(new File(folder.getRoot(), "output.log").toPath()));
		Assert.assertTrue(output.contains("Failed to load properties"));
	}

	@Test
	public void testExtractDataFromDatabase() throws Exception {
		writeProperties();
		// The extractor writes relative to its working directory, so this mirrors the project's
		// resource tree inside the temporary folder.
		File exportDir = new File(folder.getRoot(), "src/test/resources/" + DATA);
		exportDir.mkdirs();
		Assert.assertEquals(0, run(ExtractDataFromDatabase.class));

		// it writes what the project ships
		for (String name : new String[] { "db.dtd", "country_size.xml" }) {
			// Byte-for-byte equality with the checked-in files shows the export round-trips the
			// loaded data.
			Assert.assertArrayEquals(name, Files.readAllBytes(Paths.get("src/test/resources", DATA, name)),
					Files.readAllBytes(new File(exportDir, name).toPath()));
		}
		IDataSet written = new FlatXmlDataSetBuilder().build(new File(exportDir, "country_size.xml"));
		Assert.assertEquals(232, written.getTable("CITY").getRowCount());
		Assert.assertEquals(239, written.getTable("COUNTRY").getRowCount());
	}

	/**
	 * The project's CountrySize.properties, pointed at this test's server and working folder.
	 */
	private Properties writeProperties() throws Exception {
		Properties props = new Properties();
		try (InputStream input = new FileInputStream("CountrySize.properties")) {
			props.load(input);
		}
		// Swaps port 1527 in the URL for this test's port and points results at the working
		// folder.
		props.setProperty("db2.url", props.getProperty("db2.url").replace("1527", String.valueOf(port)));
		props.setProperty("results.folder", ".");
		try (OutputStream output = new FileOutputStream(new File(folder.getRoot(), "CountrySize.properties"))) {
			props.store(output, null);
		}
		return props;
	}

	private int run(Class<?> main) throws Exception {
		// Same java binary and classpath; stdout and stderr both go to output.log, and waitFor
		// yields the exit code.
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main.getName())
				.directory(folder.getRoot())
				.redirectErrorStream(true)
				.redirectOutput(new File(folder.getRoot(), "output.log"))
				.start().waitFor();
	}
}
