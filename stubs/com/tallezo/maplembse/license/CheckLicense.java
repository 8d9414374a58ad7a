// Stand-in for the client of the product's licence server, which cannot be reached from here:
// every check is refused, and no key, setting or date lets one pass.
package com.tallezo.maplembse.license;

import org.openmbee.mpspi.exceptions.MPException;

public final class CheckLicense {

	private CheckLicense() {
	}

	public static void check(String feature) throws MPException {
		throw new MPException("No licence for " + feature + ": the licence server cannot be reached");
	}
}
