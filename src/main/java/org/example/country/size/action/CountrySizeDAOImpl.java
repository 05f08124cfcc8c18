package org.example.country.size.action;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.example.country.size.entity.CountrySize;
import org.example.country.size.util.ServiceException;

/**
 * Straightforward implementation of the DAO, with some checks.
 * 
 * connect() should be called first with a valid connection
 * 
 * the disconnect method just resets the connection
 *
 */
public class CountrySizeDAOImpl implements CountrySizeDAO {
		private static final Logger LOG = Logger.getLogger(CountrySizeDAOImpl.class);
		
		private Properties connectionDetails = null;
		private Connection conn = null;
		private PreparedStatement pstmt = null;
		/**
		 * Density is computed by the database as Population / SurfaceArea, e.g. 1000 over 50.0
		 * gives 20.0. The aliases Capital and Density are the names the read loop looks up, so
		 * renaming them breaks it.
		 */
		private String sql = "SELECT city.Name AS Capital, country.Name, country.Population, " +
"country.SurfaceArea, country.Population / country.SurfaceArea AS Density " +
"FROM sampleuser.Country AS country INNER JOIN " +
"     sampleuser.City AS city ON country.Capital = city.Id " +
"ORDER BY country.SurfaceArea DESC";
		
		public CountrySizeDAOImpl()
		{
			LOG.debug("Creating DAO Implementation");
		}

		/* (non-Javadoc)
		 * @see org.example.country.size.action.CountrySizeDAO#connect(java.util.Properties)
		 */
		@Override
		public void connect(Properties props) throws ServiceException {
			LOG.debug("Connecting to DB2");
			// A missing key makes getProperty return null. Class.forName(null) then throws
			// NullPointerException, which is not wrapped.
			connectionDetails = props;
			
			// Load the JDBC driver to the jvm
			String driver = connectionDetails.getProperty("db2.driver");
			try {
				LOG.debug("Loading driver: " + driver);
				// Loading the class lets the driver register itself with DriverManager. An unknown
				// class name becomes a ServiceException.
				Class.forName(driver); 
			} catch (ClassNotFoundException e) { 
				LOG.error("Failed to load driver");
				throw new ServiceException(e);
			}
			
			String url = connectionDetails.getProperty("db2.url");
			String user = connectionDetails.getProperty("db2.user");
			String password = connectionDetails.getProperty("db2.password");
			
			try {
				LOG.debug("Connectiong to DB2");
				LOG.info("Connection URL: " + url);
				
				conn = DriverManager.getConnection(url, user, password);
				
				LOG.debug("Building PreparedStatement");
				// The statement is prepared once here and reused by every findCountriesBySize
				// call. A prepare failure is reported the same way as a connection failure.
				pstmt = conn.prepareStatement(sql);

			} catch (SQLException e) {
				LOG.error("Problem connecting to DB");
				String errorString = getError(e);
				LOG.error(errorString);
				throw new ServiceException(errorString, e);
			}
		}
		
		/**
		 * Finds all the countries, orders them by area, descending.
		 * 
		 * @return The list of rows, each row is a CountrySize.
		 * @throws ServiceException if some database error
		 * 
		 */
		@Override
		public List<CountrySize> findCountriesBySize() throws ServiceException {
			LOG.debug("Starting findCountriesBySize");
			// A query with no rows returns an empty list, never null.
			List<CountrySize> results = new ArrayList<CountrySize>();
			ResultSet rset = null;
			try
			{
				// connect() must have succeeded first, otherwise pstmt is still null.
				rset = pstmt.executeQuery();
				
				// Loop through the result set and build CountrySize domain. 
				while (rset.next()) {
					CountrySize record = new CountrySize();
					
					record.setCapital((rset.getString("Capital")));
					record.setName((rset.getString("Name")));
					// getInt and getDouble return 0 for SQL NULL, so a missing value looks like
					// zero.
					record.setPopulation(rset.getInt("Population"));
					record.setArea(rset.getDouble("SurfaceArea"));
					record.setDensity(rset.getDouble("Density"));

					results.add(record);	
				}
				rset.close();		
			}
			catch (SQLException se)
			{
				LOG.error(getError(se));
				// The SQLException is kept as the cause so callers can check its subtype.
				throw new ServiceException(se);
			}
			
			return results;
		}

		/* (non-Javadoc)
		 * @see org.example.country.size.action.CountrySizeDAO#disconnect()
		 */
		@Override
		public void disconnect() {
			LOG.debug("Disconnecting from DB2");
			// Only the conn reference is cleared. Nothing here throws, as the interface promises.
			conn = null;
		}

		/**
		 * Returns a string containing the SQL Code, SQL State, and error message
		 * from the exception oops.
		 */
		private String getError(SQLException oops)
		{
			return "Failed to execute DB2 command, " + 
					"Error Code: " + oops.getErrorCode() +
					" SQLState: " + oops.getSQLState() +
					" Message: " + oops.getMessage();
		}

}
