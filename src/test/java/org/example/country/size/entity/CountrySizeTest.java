package org.example.country.size.entity;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.example.country.size.util.ServiceException;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class CountrySizeTest {

	private CountrySize countrySizeTestObject;

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		// Get log4j, set to TRACE for testing
		final Logger logger = Logger.getLogger(CountrySize.class);
		// TRACE lets the debug logging in the getters run during every test.
		logger.setLevel(Level.TRACE);
	}

	/**
	 * A fresh default object for each test keeps setter calls from leaking between tests.
	 */
	@Before
	public void setUp() throws Exception {
		// Defaults:
		// 	  capital = "Birnin Zana"
		//    name = "Wakanda"
		//    population = 6000000
		//    area = 22384
		//    density = 268.04860614724805
		//
		this.countrySizeTestObject = new CountrySize();
	}

	@Test
	public void testInitialCapital() {
		// Standard test, make sure capital had been initiated properly
		final String expected = "Birnin Zana";
		final String actual = this.countrySizeTestObject.getCapital();
		Assert.assertEquals(expected, actual);
	}

	@Test(expected = ServiceException.class)
	public void testNullCapitol() throws ServiceException {
		// Make sure trying to set a null capital causes a ServiceException
		this.countrySizeTestObject.setCapital(null);
	}

	/**
	 * Whitespace trims to an empty string, so this hits the empty check, not the null check.
	 */
	@Test(expected = ServiceException.class)
	public void testEmptyCapitol() throws ServiceException {
		// Make sure trying to set an empty capital causes a ServiceException
		this.countrySizeTestObject.setCapital("  ");
	}

	@Test(expected = ServiceException.class)
	public void testTooLongCapitol() throws ServiceException {
		// Make sure trying to set an too long capital causes a ServiceException
		// 36 chars
		this.countrySizeTestObject.setCapital("123456789012345678901234567890123456");
	}

	@Test
	public void testValidCapitol() throws ServiceException {
		// Make sure that a valid capital does not throw an exception
		this.countrySizeTestObject.setCapital("Rome");
	}

	@Test
	public void testInitialName() {
		// Standard test, make sure name had been initiated properly
		final String expected = "Wakanda";
		final String actual = this.countrySizeTestObject.getName();
		Assert.assertEquals(expected, actual);
	}

	@Test(expected = ServiceException.class)
	public void testNullName() throws ServiceException {
		// Make sure trying to set a null name causes a ServiceException
		this.countrySizeTestObject.setName(null);
	}

	@Test(expected = ServiceException.class)
	public void testEmptyName() throws ServiceException {
		// Make sure trying to set an empty name causes a ServiceException
		this.countrySizeTestObject.setName("  ");
	}

	@Test
	public void testValidName() throws ServiceException {
		// Make sure that a valid name does not throw an exception
		this.countrySizeTestObject.setName("Italy");
	}

	@Test
	public void testInitialPopulation() {
		// Standard test, make sure population had been initiated properly
		final int expected = 6000000;
		final int actual = this.countrySizeTestObject.getPopulation();
		Assert.assertEquals(expected, actual);
	}

	@Test(expected = ServiceException.class)
	public void testZeroPopulaiton() throws ServiceException {
		// Make sure trying to set a zero population causes a ServiceException
		this.countrySizeTestObject.setPopulation(0);
	}

	/**
	 * Fits within the int range of population.
	 */
	@Test
	public void testValidPopulation() throws ServiceException {
		// Make sure that a valid population does not throw an exception
		this.countrySizeTestObject.setPopulation(120345900);
	}

	@Test
	public void testInitialArea() {
		// Standard test, make sure area had been initiated properly
		final double fuzzValue = 0.001D;
		final double expected = 22384D;
		final double actual = this.countrySizeTestObject.getArea();
		Assert.assertEquals(expected, actual, fuzzValue);
	}

	@Test(expected = ServiceException.class)
	public void testZeroArea() throws ServiceException {
		// Make sure trying to set a zero area causes a ServiceException
		this.countrySizeTestObject.setArea(0D);
	}

	@Test
	public void testValidArea() throws ServiceException {
		// Make sure that a valid area does not throw an exception
		this.countrySizeTestObject.setArea(2321312.23D);
	}

	@Test
	public void testInitialDensity() {
		// Standard test, make sure density had been initiated properly
		// Note: precision does not match previous 2 digit match
		final double fuzzValue = 0.001D;
		// The stored value is 268.0486..., which is within 0.001 of 268.049.
		final double expected = 268.049D;
		final double actual = this.countrySizeTestObject.getDensity();
		Assert.assertEquals(expected, actual, fuzzValue);
	}

	@Test(expected = ServiceException.class)
	public void testZeroDensity() throws ServiceException {
		// Make sure trying to set a zero density causes a ServiceException
		this.countrySizeTestObject.setDensity(0D);
	}

	@Test
	public void testValidDensity() throws ServiceException {
		// Make sure that a valid density does not throw an exception
		this.countrySizeTestObject.setDensity(12.34D);
	}

	@Test
	public void testFormat() throws ServiceException {
		// Capital padded to 21 plus 4 spaces, name padded to 30 plus 5 spaces, then population in
		// 13, area in 12 and density in 10, with two spaces between the numbers. Density rounds to
		// 268.05. The commas assume a locale that groups with commas.
		final String expected = " Birnin Zana              Wakanda                                6,000,000      22,384.0      268.05";
		final String actual = this.countrySizeTestObject.format();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public void testToString() throws ServiceException {
		// Standard toString test
		final String expected = "CountrySize [capital=Birnin Zana, name=Wakanda, population=6000000, area=22384.0, density=268.04860614724805]";
		final String actual = this.countrySizeTestObject.toString();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public void testHashCode() throws ServiceException {
		// Two default objects hold the same field values, so their hash codes match.
		final CountrySize sample = new CountrySize();
		final int expected = sample.hashCode();
		final int actual   = this.countrySizeTestObject.hashCode();
		Assert.assertEquals(expected, actual);
	}

	@Test
	public void testEquals() throws ServiceException {
		final CountrySize sample = new CountrySize();
		Assert.assertTrue(this.countrySizeTestObject.equals(sample));
	}

	@Test
	public void testNotEquals() throws ServiceException {
		final CountrySize sample = new CountrySize();
		// Changing one field is enough, since equals compares all five.
		sample.setCapital("Smithsville");		
		Assert.assertFalse(this.countrySizeTestObject.equals(sample));
	}

	@Test
	public void testNotEqualsType() throws ServiceException {
		final Object junk = new Object();
		Assert.assertFalse(this.countrySizeTestObject.equals(junk));
	}

}
