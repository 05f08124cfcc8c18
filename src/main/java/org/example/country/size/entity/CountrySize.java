/*
 * Holds one country's capital, name, population, area and density, with setters that throw
 * ServiceException for null, blank or non-positive values. The no-argument constructor fills in a
 * fixed sample record through those setters. format turns the record into one fixed-width report
 * line. equals and hashCode both use all five fields, so equal objects hash alike.
 */
package org.example.country.size.entity;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.log4j.Logger;
import org.example.country.size.util.ServiceException;

public class CountrySize implements Serializable {

	private static final long serialVersionUID = 1L;

	private final static Logger LOG = Logger.getLogger(CountrySize.class);

	private String capital;
	private String name;
	private int    population;  // Note: used integer (4 bytes) instead of long (8 bytes). Limit: 2,147,483,647
	private double area;
	private double density;

	public CountrySize() throws ServiceException {
		LOG.debug("Constructing default CountrySize object");
		// The defaults go through the setters, so the callers' checks apply to them too. Density
		// is 6000000 / 22384.0, about 268.0486, with the int promoted to double.
		setCapital("Birnin Zana");
		setName("Wakanda");
		setPopulation(6000000);
		setArea(22384D);
		setDensity(this.getPopulation() / this.getArea());
	}

	//
	//  Getters and Setters
	//

	public String getCapital() {
		LOG.debug("Returning capital of: " + this.capital);
		return this.capital;
	}
	
	public void setCapital(String capital) throws ServiceException {
		if (capital == null) {
			throw new ServiceException("Capital must not be null");
		}
		// The value is trimmed before it is checked and stored, so "  Rome " is kept as "Rome" and
		// an all-space string fails the empty check.
		capital = capital.trim();
		if (capital.isEmpty()) {
			throw new ServiceException("Capital must not be empty");
		}
		// The limit applies to the trimmed text, so 35 characters pass and 36 are rejected.
		if (capital.length() > 35) {
			throw new ServiceException("Capital name must be 35 chars or less in length");
		}
		this.capital = capital;
	}

	public String getName() {
		LOG.debug("Returning name of: " + this.name);
		return this.name;
	}

	/**
	 * Follows the same null and blank rules as the capital, but has no length limit.
	 */
	public void setName(String name) throws ServiceException {
		if (name == null) {
			throw new ServiceException("Name must not be null");
		}
		name = name.trim();
		if (name.isEmpty()) {
			throw new ServiceException("Name must not be empty");
		}
		this.name = name;
	}

	public int getPopulation() {
		LOG.debug("Returning population of: " + this.population);
		return this.population;
	}

	public void setPopulation(int population) throws ServiceException {
		if (population < 1) {
			throw new ServiceException("Population must be greater than zero");
		}
		this.population = population;
	}

	public double getArea() {
		LOG.debug("Returning area of: " + this.area);
		return this.area;
	}

	public void setArea(final double area) throws ServiceException {
		if (area <= 0D) {
			throw new ServiceException("Area must be greater than zero");
		}
		this.area = area;
	}

	public double getDensity() {
		LOG.debug("Returning density of: " + this.density);
		return this.density;
	}

	/**
	 * Density is stored as given and is not recomputed when population or area changes.
	 */
	public void setDensity(final double density) throws ServiceException {
		if (density <= 0D) {
			throw new ServiceException("Density must be greater than zero");
		}
		this.density = density;
	}

	//
	// Custom methods
	//

	/**
	 * This method formats the data in this object into a single line of
	 * fixed-width columns.
	 * 
	 * @return the string for writing to file.
	 */
	public String format() {
		// The columns are capital left-justified in 21, name in 30, population with grouping in
		// 13, area with one decimal in 12, and density with two decimals in 10. The widths are
		// minimums, so a longer value pushes the later columns right. The sample record prints
		// 6,000,000, 22,384.0 and 268.05, with separators from the default locale.
		String output = " %-21s    %-30s     %,13d  %,12.1f  %,10.2f";
		output = String.format(output, this.getCapital(), this.getName(), this.getPopulation(), this.getArea(),
				this.getDensity());
		return output;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CountrySize [capital=" + this.capital + ", name=" + this.name + ", population=" + this.population
				+ ", area=" + this.area + ", density=" + this.density + "]";
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.capital)
		                            .append(this.name)
		                            .append(this.population)
		                            .append(this.area)
		                            .append(this.density)
		                            .toHashCode();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof CountrySize) {
			final CountrySize other = (CountrySize) obj;
			return new EqualsBuilder().append(this.capital, other.capital)
			                          .append(this.name, other.name)
			                          .append(this.population, other.population)
			                          .append(this.area, other.area)
			                          .append(this.density, other.density)
			                          .isEquals();
		}
		return false;
	}
	
	
	
	
}
