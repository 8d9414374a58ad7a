// Stand-in for the Capella metamodel (see StandInPackage): what its link classes share.
package org.polarsys;

import org.polarsys.capella.common.data.modellingcore.ModelElement;

/**
 * An element of a class that StandInPackage.addLinkClass made.
 */
public interface StandInLink extends ModelElement {

	default ModelElement getSource() {
		return (ModelElement) eGet(eClass().getEStructuralFeature("source"));
	}

	default ModelElement getTarget() {
		return (ModelElement) eGet(eClass().getEStructuralFeature("target"));
	}
}
