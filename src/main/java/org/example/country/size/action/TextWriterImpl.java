/*
 * Lets callers write a plain-text report line by line through a BufferedWriter over a FileWriter,
 * rethrowing each IOException, and any exception from opening, as ServiceException. open must run
 * first, because writeLine, writeHeaderLine, writeSpacer and close all use the writer it creates;
 * writeHeaderLine and writeSpacer build their text and pass it to writeLine.
 */
package org.example.country.size.action;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.example.country.size.util.ServiceException;

/**
 * Uses IO buffering and implements the interface
 * 
 */
public class TextWriterImpl implements TextWriter {
	
	/**
	 * Stays null until open succeeds, so calling a write method or close before open dereferences
	 * null.
	 */
	private BufferedWriter writer = null;

	@Override
	public void open(String name) throws ServiceException {
		try {
			writer = new BufferedWriter(new FileWriter(name));
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public void close() throws ServiceException {
		try {
			writer.close();
		} catch (IOException e) {
			throw new ServiceException(e);
		} 
	}

	@Override
	public void writeLine(String line) throws ServiceException {
		try {
			writer.write(line + "\n");
		} catch (IOException e) {
			throw new ServiceException(e);
		}
	}

	/* (non-Javadoc)
	 * @see org.example.country.size.action.TextWriter#writeHeaderLine(org.example.country.size.action.TextWriter.HEADER)
	 */
	@Override
	public void writeHeaderLine(HEADER current) throws ServiceException {
		
		String tag = null;
		String space = "";
		
		if (current == HEADER.LARGEST)
		{
			tag = "Largest Countries:";
		}
		else
		{
			tag = "Smallest Countries:";
		}
		// Formatting the empty string with "%10s" yields ten spaces, which indents the title.
		writeLine(String.format("%10s %-20s", space, tag));
		
		tag = " %-21s    %-30s        %-10s  %-11s     %-8s";
		writeLine(String.format(tag, "CAPITAL", "NAME", 
		         "POPULATION", "SURFACE AREA", "DENSITY")); 
		// Dash runs of 23, 32, 14 and 12 fill their fields exactly, while the last run of 10 is
		// right-aligned in 11 columns, giving one leading space.
		tag = " %23s  %32s  %14s  %12s %11s";
		writeLine(String.format(tag, StringUtils.repeat("-",23), 
     								StringUtils.repeat("-",32),
     								StringUtils.repeat("-",14),
     								StringUtils.repeat("-",12),
     								StringUtils.repeat("-",10)) );
	}

	@Override
	public void writeSpacer() throws ServiceException {
		writeLine(" ");
	}
	
	

}
