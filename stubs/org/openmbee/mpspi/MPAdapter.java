// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves:
// only the members that the adapter and the example host call.
package org.openmbee.mpspi;

import java.io.Serializable;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.openmbee.mpspi.exceptions.MPException;

/**
 * What the host asks of an adapter that a factory created.
 */
public interface MPAdapter {

	enum InformationOption { NAME, SPECIFICATIONS }

	enum LoadOption {}

	/**
	 * SAVE_AS takes the URI to save to; SAVE_COPY_AS, when Boolean.TRUE, keeps the model at its
	 * own URI after saving.
	 */
	enum SaveOption { SAVE_AS, SAVE_COPY_AS }

	enum ReloadResult { DONE, NEED_REACTIVATE }

	Serializable getInformation(InformationOption option) throws MPException;

	EPackage.Registry getPackageRegistry();

	void load(URI uri, Map<LoadOption, Object> option) throws MPException;
}
