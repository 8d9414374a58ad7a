// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.modellingcore;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.polarsys.StandInPackage;

/**
 * Every element of the model is a ModelElement: its id attribute is its XMI id, and ownedElements
 * nests other elements in it.
 */
public class ModellingcorePackage extends StandInPackage {

	public static final ModellingcorePackage eINSTANCE = new ModellingcorePackage();

	/**
	 * ModelElement is made concrete, so the factory creates plain ModelElements; in Capella the
	 * class is abstract and creating one fails.
	 */
	private final EClass modelElement = addClass("ModelElement", ModelElementImpl::new);
	{
		final EAttribute id = EcoreFactory.eINSTANCE.createEAttribute();
		id.setName("id");
		id.setEType(EcorePackage.Literals.ESTRING);
		id.setID(true);
		modelElement.getEStructuralFeatures().add(id);
		addReference(modelElement, "ownedElements", modelElement, true);
		addLinkClass("AbstractInformationFlow", AbstractInformationFlowImpl::new, modelElement);
	}
	/**
	 * AbstractTrace is concrete here too; in Capella it is abstract.
	 */
	private final EClass abstractTrace = addClass("AbstractTrace", AbstractTraceImpl::new, modelElement);
	private final EReference abstractTrace_SourceElement = addReference(abstractTrace, "sourceElement", modelElement, false);
	private final EReference abstractTrace_TargetElement = addReference(abstractTrace, "targetElement", modelElement, false);

	public EClass getModelElement() {
		return modelElement;
	}

	public EReference getAbstractTrace_SourceElement() {
		return abstractTrace_SourceElement;
	}

	public EReference getAbstractTrace_TargetElement() {
		return abstractTrace_TargetElement;
	}

	static class ModelElementImpl extends DynamicEObjectImpl implements ModelElement {
	}

	static class AbstractTraceImpl extends DynamicEObjectImpl implements AbstractTrace {
	}

	static class AbstractInformationFlowImpl extends DynamicEObjectImpl implements AbstractInformationFlow {
	}
}
