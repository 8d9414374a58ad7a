// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.vp.requirements.CapellaRequirements;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class CapellaRequirementsPackage extends StandInPackage {

	public static final CapellaRequirementsPackage eINSTANCE = new CapellaRequirementsPackage();

	/**
	 * Both relation classes accept any ModelElement as source and target; in Capella each of these
	 * references has a narrower type.
	 */
	private final EClass incomingRelation = addLinkClass("CapellaIncomingRelation", CapellaIncomingRelationImpl::new,
			ModellingcorePackage.eINSTANCE.getModelElement());
	private final EClass outgoingRelation = addLinkClass("CapellaOutgoingRelation", CapellaOutgoingRelationImpl::new,
			ModellingcorePackage.eINSTANCE.getModelElement());

	public EReference getCapellaIncomingRelation_Source() {
		return (EReference) incomingRelation.getEStructuralFeature("source");
	}

	public EReference getCapellaIncomingRelation_Target() {
		return (EReference) incomingRelation.getEStructuralFeature("target");
	}

	public EReference getCapellaOutgoingRelation_Source() {
		return (EReference) outgoingRelation.getEStructuralFeature("source");
	}

	public EReference getCapellaOutgoingRelation_Target() {
		return (EReference) outgoingRelation.getEStructuralFeature("target");
	}

	static class CapellaIncomingRelationImpl extends DynamicEObjectImpl implements CapellaIncomingRelation {
	}

	static class CapellaOutgoingRelationImpl extends DynamicEObjectImpl implements CapellaOutgoingRelation {
	}
}
