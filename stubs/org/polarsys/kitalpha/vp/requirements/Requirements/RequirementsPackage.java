// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.kitalpha.vp.requirements.Requirements;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class RequirementsPackage extends StandInPackage {

	public static final RequirementsPackage eINSTANCE = new RequirementsPackage();

	private RequirementsPackage() {
		addClass("Requirement", RequirementImpl::new, ModellingcorePackage.eINSTANCE.getModelElement());
	}

	static class RequirementImpl extends DynamicEObjectImpl implements Requirement {
	}
}
