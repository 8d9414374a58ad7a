// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.activity;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class ActivityPackage extends StandInPackage {

	public static final ActivityPackage eINSTANCE = new ActivityPackage();

	private ActivityPackage() {
		addLinkClass("ActivityEdge", ActivityEdgeImpl::new, ModellingcorePackage.eINSTANCE.getModelElement());
	}

	static class ActivityEdgeImpl extends DynamicEObjectImpl implements ActivityEdge {
	}
}
