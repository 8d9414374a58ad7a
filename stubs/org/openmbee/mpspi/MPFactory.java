// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves.
package org.openmbee.mpspi;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.openmbee.mpspi.exceptions.MPException;

/**
 * The host finds factories with java.util.ServiceLoader and picks one by its target.
 */
public interface MPFactory {

	interface Target {
		/** A regular expression over the namespace URIs the factory serves. */
		String getNsURIPattern();

		/** A regular expression over the model URIs the factory opens. */
		String getModelURIPattern();

		int getPriority();
	}

	Target getTarget();

	MPAdapter create(String nsURI, URI modelURI, MPAdapter parent) throws MPException;

	MPAdapter create(EPackage epkg, URI modelURI, MPAdapter parent) throws MPException;
}
