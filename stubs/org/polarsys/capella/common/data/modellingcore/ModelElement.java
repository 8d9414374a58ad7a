// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.modellingcore;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

public interface ModelElement extends EObject {

	/**
	 * The value of the id attribute, which is also the element's XMI id.
	 */
	default String getId() {
		return EcoreUtil.getID(this);
	}
}
