// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves.
package org.openmbee.mpspi.exceptions;

public class MPException extends Exception {

	private static final long serialVersionUID = 1L;

	public MPException(String message) {
		super(message);
	}

	public MPException(String message, Throwable cause) {
		super(message, cause);
	}
}
