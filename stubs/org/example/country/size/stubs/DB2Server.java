package org.example.country.size.stubs;

import java.io.PrintWriter;
import java.net.InetAddress;

import org.apache.derby.drda.NetworkServerControl;
import org.example.country.size.test.utilities.DBUnitJDBCUtility;

/**
 * Stand-in for the DB2 server that holds the world sample (schema SAMPLEUSER).
 * 
 * Builds the in-memory Derby database jdbc:derby:memory:testdb from the project's DDL and
 * sample data, and serves it with Apache Derby's Network Server on localhost:1527 until stopped.
 *
 */
public class DB2Server {

	public static void main(String[] args) throws Exception {
		new DBUnitJDBCUtility("org/example/country/size/ddl/CountrySize.sql", "org/example/country/size/data/country_size.xml");
		new NetworkServerControl(InetAddress.getByName("localhost"), 1527).start(new PrintWriter(System.out, true));
		Thread.currentThread().join();
	}
}
