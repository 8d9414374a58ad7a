// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves.
package org.openmbee.mpspi.exceptions;

public class MPUnsupportedOperationException extends MPException {

	private static final long serialVersionUID = 1L;

	public MPUnsupportedOperationException(String message) {
		super(message);
	}
}
