// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.capellamodeller;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class CapellamodellerPackage extends StandInPackage {

	public static final CapellamodellerPackage eINSTANCE = new CapellamodellerPackage();

	private CapellamodellerPackage() {
		addClass("Project", ProjectImpl::new, ModellingcorePackage.eINSTANCE.getModelElement());
	}

	static class ProjectImpl extends DynamicEObjectImpl implements Project {
	}
}
