// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.requirement;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class RequirementPackage extends StandInPackage {

	public static final RequirementPackage eINSTANCE = new RequirementPackage();

	private RequirementPackage() {
		addLinkClass("RequirementsTrace", RequirementsTraceImpl::new, ModellingcorePackage.eINSTANCE.getModelElement());
	}

	static class RequirementsTraceImpl extends DynamicEObjectImpl implements RequirementsTrace {
	}
}
