package org.example.country.size.action;

import org.example.country.size.util.ServiceException;

/**
 * Abstraction layer for writing to a text file
 * 
 */
public interface TextWriter {
	
	/**
	 * Whether the header line should imply larger countries or smaller countries 
	 */
	enum HEADER { LARGEST, SMALLEST };
	
	/**
	 * Open the file path / name combo
	 * @param name e.g. /tmp/foo.txt
	 * @throws ServiceException general wrapper
	 */
	void open(String name) throws ServiceException;
	
	/**
	 * Write a formatted header to the text file. 
	 * @param current whether we are writing the largest or smallest header
	 * @throws ServiceException general wrapper
	 */
	public void writeHeaderLine(HEADER current) throws ServiceException;
	
	/**
	 * Write String data to the file with EOL character appended
	 * @param line
	 * @throws ServiceException general wrapper
	 */
	void writeLine(String line) throws ServiceException;
	
	/**
	 * Write blank space to the text file
	 * @throws ServiceException general wrapper
	 */
	void writeSpacer() throws ServiceException;
	
	/**
	 * Close the file
	 * @throws ServiceException general wrapper
	 */
	void close() throws ServiceException;

}
