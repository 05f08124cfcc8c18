/*
 * Runs a one-shot batch job: it loads settings from CountrySize.properties, uses a DAO to connect
 * to DB2, fetches a list of CountrySize rows and disconnects, then writes a text report through a
 * TextWriter. The report has a LARGEST header over the first ten list entries, a spacer, and a
 * SMALLEST header over the last ten entries. Each step must succeed before the next one starts.
 * Any IOException or ServiceException is logged and ends the process with exit code 8; success
 * exits with 0.
 */
package org.example.country.size.appl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.example.country.size.action.CountrySizeDAO;
import org.example.country.size.action.CountrySizeDAOImpl;
import org.example.country.size.action.TextWriter;
import org.example.country.size.action.TextWriterImpl;
import org.example.country.size.entity.CountrySize;
import org.example.country.size.util.ServiceException;

public class CountrySizeAppl {

	private final static Logger LOG = Logger.getLogger(CountrySizeAppl.class);

	public static void main(final String[] args) {

		if (LOG.isDebugEnabled()) {
			LOG.debug("Starting CountrySizeAppl");
		}

		Properties props = null;

		try {
			props = new Properties();
			LOG.info("Using: CountrySize.properties");
			// The path is relative, so the file is looked up in the process's working directory.
			final InputStream input = new FileInputStream("CountrySize.properties");
			props.load(input);
		} catch (final IOException e) {
			LOG.error("Failed to load properties");
			LOG.error(e.getMessage());
			// Exiting here is what lets the later code use props without a null check.
			System.exit(8);
		}

		final CountrySizeDAO dao = new CountrySizeDAOImpl();

		try {
			LOG.debug("Connecting to DB2");
			LOG.trace("Connection URL: " + props.getProperty("db2.url"));
			// The DAO receives the whole Properties object; here the db2.url value is only logged,
			// at trace level.
			dao.connect(props);
		} catch (final ServiceException e) {
			LOG.error("Failed to connect to DB2");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		List<CountrySize> data = null;
		try {
			LOG.debug("Querying DB2");
			data = dao.findCountriesBySize();
		} catch (final ServiceException e) {
			LOG.error("Failed to findCountriesBySize");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		LOG.debug("Diconnecting from DB2");
		// The connection is released as soon as the list is in memory, before any file work
		// begins.
		dao.disconnect();

		//
		// Time to write text file
		//

		final String outputFile = props.getProperty("results.folder") + File.separator + props.getProperty("file.to.write");
		LOG.info("Output file: " + outputFile);
		
		LOG.debug("Creating TextWriter");
		final TextWriter writer = new TextWriterImpl();

		try {
			LOG.debug("Opening output file");
			writer.open(outputFile);
		} catch (final ServiceException e) {
			LOG.error("Failed to open output file");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		//
		// Write top 10 lines
		//

		try {
			LOG.debug("Writing Header Line for Largest");
			writer.writeHeaderLine(TextWriter.HEADER.LARGEST);
		} catch (final ServiceException e) {
			LOG.error("Failed to writer header");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		int numberOfCountries = data.size();
		// Regular for loop
		int counter = 0;

		// counter is declared outside the try blocks so each catch can log the index at which
		// writing failed.
		try {
			// Reads indexes 0 through 9, so the list needs at least ten entries; with fewer,
			// data.get throws an IndexOutOfBoundsException that these catches do not handle.
			for (counter = 0; counter < 10; counter++) {
				final CountrySize current = data.get(counter);
				final String output = current.format();
				writer.writeLine(output);
			}
		} catch (final ServiceException e) {
			LOG.error("Failed to write output line");
			LOG.debug("Line number: " + counter);
			LOG.error(e.getMessage());
			System.exit(8);
		}

		//
		// Spacer line
		//

		try {
			writer.writeSpacer();
		} catch (final ServiceException e) {
			LOG.error("Failed to write spacer");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		//
		// Write bottom 10 lines
		//

		try {
			LOG.debug("Writing Header Line for Smallest");
			writer.writeHeaderLine(TextWriter.HEADER.SMALLEST);
		} catch (final ServiceException e) {
			LOG.error("Failed to writer header");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		// Starts ten from the end: 195 entries give indexes 185 to 194. With fewer than twenty
		// entries the two blocks print some of the same rows.
		counter = numberOfCountries - 10;

		try {
			for (; counter < numberOfCountries; counter++) {
				final CountrySize current = data.get(counter);
				final String output = current.format();
				writer.writeLine(output);
			}
		} catch (final ServiceException e) {
			LOG.error("Failed to write output line");
			LOG.debug("Line number: " + counter);
			LOG.error(e.getMessage());
			System.exit(8);
		}

		try {
			// A failed close is handled like a failed write and also ends with exit code 8.
			writer.close();
		} catch (final ServiceException e) {
			LOG.error("Failed to close output");
			LOG.error(e.getMessage());
			System.exit(8);
		}

		System.exit(0);

	}

}
