package org.example.country.size.action;

import java.util.List;
import java.util.Properties;

import org.example.country.size.entity.CountrySize;
import org.example.country.size.util.ServiceException;

/**
 * Responsible for finding all countries in the world ordered by size.
 * @see CountrySize
 *
 */
public interface CountrySizeDAO {
	/**
	 * Get a valid connection to the country database
	 *
	 * @param props contains the necessary information to connect to the DB
	 * @throws ServiceException if the connection somehow fails
	 */
	void connect(Properties props) throws ServiceException;

	/**
	 * Find all countries and order by size
	 * @return List of CountrySize entities
	 * @throws ServiceException if database fails in some way
	 * @see org.example.country.size.entity.CountrySize
	 */
	List<CountrySize> findCountriesBySize() throws ServiceException;

	/**
	 * Disconnect from the database. DAO disregards all errors.
	 */
	void disconnect();
}
