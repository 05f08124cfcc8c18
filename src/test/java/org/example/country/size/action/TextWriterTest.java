/*
 * Checks TextWriterImpl against a real file: setUp creates test.txt in a JUnit temporary folder
 * and opens it through the writer. Each test then writes, closes the writer so buffered text
 * reaches disk, and reads the file back with readTestFile to count and compare the lines. The
 * class-level setup raises the TextWriterImpl logger to TRACE once for all tests.
 */
package org.example.country.size.action;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.example.country.size.util.ServiceException;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Unit Testing for the text writer
 * 
 */
public class TextWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File createdFile = null;
	private TextWriter fixture = null;
	private String testDataFile = null;
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		Logger logger = Logger.getLogger(TextWriterImpl.class);
		logger.setLevel(Level.TRACE);
	}
	
	@Before
	public void setUp() throws Exception {
		// The TemporaryFolder rule makes a new folder for each test and deletes it afterwards, so
		// every test starts with an empty file.
		createdFile = folder.newFile("test.txt");
		fixture = new TextWriterImpl();
		testDataFile = createdFile.getCanonicalPath();
		fixture.open(testDataFile);
	}

	@Test
	public void testTextWriterImpl() {
		Assert.assertNotNull(fixture);
	}
	
	@Test(expected=ServiceException.class)
	public void testInvalidOpen() throws ServiceException {
		// A null name makes the FileWriter constructor throw NullPointerException, which open
		// wraps because it catches every Exception.
		fixture.open(null);
	}
	

	@Test
	public void testWriteHeaderLarger() throws ServiceException, IOException {
		fixture.writeHeaderLine(TextWriter.HEADER.LARGEST);
		// Closing flushes the buffer; reading before this could find the file still empty.
		fixture.close();

		List<String> linesInFile = readTestFile(testDataFile);
		// One header call writes three lines: the title, the column names and the dash underline.
		int expected = 3, actual = linesInFile.size();
		Assert.assertEquals(expected, actual);

		String expectedMessage = "Largest Countries:";
		String actualMessage = linesInFile.get(0);
		Assert.assertTrue(actualMessage.contains(expectedMessage));
	}
	
	@Test
	public void testWriteHeaderSmaller() throws ServiceException, IOException {
		fixture.writeHeaderLine(TextWriter.HEADER.SMALLEST);
		fixture.close();

		List<String> linesInFile = readTestFile(testDataFile);
		int expected = 3, actual = linesInFile.size();
		Assert.assertEquals(expected, actual);

		String expectedMessage = "Smallest Countries:";
		String actualMessage = linesInFile.get(0);
		Assert.assertTrue(actualMessage.contains(expectedMessage));
	}
	
	@Test
	public void testWriteLine() throws ServiceException, IOException {
		// readLine strips only the line terminator, so the trailing spaces must survive for the
		// equality check to pass.
		String sampleLine = "ABCabc123  ";
		fixture.writeLine(sampleLine);
		fixture.writeLine(sampleLine);
		fixture.writeLine(sampleLine);
		
		fixture.close();
		List<String> linesInFile = readTestFile(testDataFile);
		int expected = 3, actual = linesInFile.size();
		Assert.assertEquals(expected, actual);

		for (String entry: linesInFile){
			Assert.assertEquals(sampleLine, entry);
		}
	}
	
	private List<String> readTestFile(String fileName) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(testDataFile));
		List<String> data = new ArrayList<String>();
		
		// Reads until readLine returns null at end of file, then closes the reader before leaving
		// the loop.
		while (true){
			String line = reader.readLine();
			if (line != null){
				data.add(line);
			}
			else
			{
				reader.close();
				break;
			}
		}
		return data;
	}
	

}
