package org.example.country.size.util;

/**
 * The checked exception that every layer of the program throws.
 *
 */
public class ServiceException extends Exception {

	/**
	 * Fixed at 1, so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
