package org.example.country.size.action;

import java.sql.SQLSyntaxErrorException;
import java.util.List;
import java.util.Properties;

import org.example.country.size.entity.CountrySize;
import org.example.country.size.test.utilities.DBUnitJDBCUtility;
import org.example.country.size.util.ServiceException;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tests CountrySize's DAOs
 * 
 * Some notes regarding DBUnit usage.
 * 
 * 1. JUnit creates a new instance of test class for every test, done by BeforeClass/Before/Test/After/AfterClass
 * 
 * 2. We create a Derby (aka JavaDB) database when the test suite starts (static method startUp)
 *    from the DDL and the XML data file.
 *    
 * 3. connect() calls clean() so that the database is prepared before every test.
 *    
 * 4. We annotate shutdown() so that the Derby database is shut down after the tests.
 *    
 *    Note: the tests use an in-memory Derby database.
 *
 */
public class CountrySizeDAOTest {

	/**
	 * Static, because JUnit makes a new instance per test, so one database is shared by all tests.
	 */
	private static DBUnitJDBCUtility testDatabase = null;
	private static final String COUNTRY_SIZE_FILE = "org/example/country/size/data/country_size.xml";
	private static final String COUNTRY_SIZE_DDL = "org/example/country/size/ddl/CountrySize.sql";
	
	@BeforeClass
	public static void startUp(){
		try
		{
			testDatabase = new DBUnitJDBCUtility(COUNTRY_SIZE_DDL, COUNTRY_SIZE_FILE);
		}
		catch (Exception e)
		{
			Assert.fail(e.getLocalizedMessage());
		}
	}
	
	@AfterClass
	public static void shutdown() throws Exception {
		testDatabase.shutdown();
	}
	
	/**
	 * Called once before EVERY test because of the way JUnit works. See javadoc above.
	 */
	@Before	
	public void connect() throws Exception {
		testDatabase.clean();
	}

	
	/**
	 * The DAO must return the full intent of the record, which
	 * includes a count of the number of rows returned from the 
	 * JOIN of two tables.
	 */
	@Test
	public void testFindCountriesBySize() throws Exception
	{
		CountrySizeDAO handler = new CountrySizeDAOImpl();
		
		// Get connection details
		handler.connect(getConnectionDetails());
		
		List<CountrySize> results = null;
		
		results = handler.findCountriesBySize();
		
		/* the XML file that populates the tables is pre-seeded with 232 country/city pairs.
		 */
		int expected = 232, actual = results.size();
		// The INNER JOIN drops any country whose Capital matches no City.Id. So 232 counts joined
		// pairs, not raw country rows.
		Assert.assertEquals(expected, actual);
	}
	
	/**
	 * Invalid db2.driver property value should throw ServiceException.
	 */
	@Test(expected=ServiceException.class)
	public void testInvalidDriver() throws Exception
	{
		CountrySizeDAO handler = new CountrySizeDAOImpl();
		
		// Get connection details
		Properties props = getConnectionDetails();
		
		// Here, we override the driver to an invalid value
		props.setProperty("db2.driver", "dummy");

		handler.connect(props);
	}
	
	/**
	 * Invalid db2.url property value should throw ServiceException.
	 */
	@Test(expected=ServiceException.class)
	public void testInvalidURL() throws Exception
	{
		CountrySizeDAO handler = new CountrySizeDAOImpl();
		
		// Get connection details
		Properties props = getConnectionDetails();
		
		// Change URL to invalid value (prevent connection)
		props.setProperty("db2.url", "dummy");

		handler.connect(props);
	}
	
	/**
	 * SQL semantic errors should throw ServiceException,
	 * with the root cause being SQLSyntaxErrorException.
	 * This test renames a column used by the query, then restores it.
	 */
	@Test
	public void testInvalidSQL() throws Exception
	{
		CountrySizeDAO handler = new CountrySizeDAOImpl();
		
		// Get connection details
		handler.connect(getConnectionDetails());
		// The rename comes after connect, so preparing the statement succeeds. The failure appears
		// in findCountriesBySize.
		testDatabase.executeSingleDDL("RENAME COLUMN City.Name TO Namex");
		
		try
		{
			handler.findCountriesBySize();
			Assert.fail("Invalid SQL accepted");
		}
		catch (ServiceException e)
		{
			Throwable oops = e.getCause();
			Assert.assertTrue(oops instanceof SQLSyntaxErrorException);
		}
		// The column is restored because the database is shared with the other tests.
		testDatabase.executeSingleDDL("RENAME COLUMN City.Namex TO Name");
	}
	
	/**
	 * Disconnect does not throw an exception.
	 * 
	 * @throws Exception Never
	 */
	@Test
	public void testDisconnect() throws Exception
	{
		CountrySizeDAO handler = new CountrySizeDAOImpl();
		
		// Get connection details
		handler.connect(getConnectionDetails());
		handler.disconnect();
	}

	// Manual Mock Objects
	private Properties getConnectionDetails()
	{
		// "memory:" keeps the database in RAM and create=true builds it on first connect. The user
		// matches the sampleuser schema named in the query.
		String url = "jdbc:derby:memory:testdb;create=true",
			   userid = "sampleuser",
			   password = "",
			   driver =  "org.apache.derby.jdbc.ClientDriver";
			
		final Properties props = new Properties();
		props.setProperty("db2.driver", driver);
		props.setProperty("db2.url", url);
		props.setProperty("db2.user", userid);
		props.setProperty("db2.password", password);

		return props;
	}
    

}
