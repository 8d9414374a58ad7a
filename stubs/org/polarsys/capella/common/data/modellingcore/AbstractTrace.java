// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.modellingcore;

public interface AbstractTrace extends ModelElement {

	default ModelElement getSourceElement() {
		return (ModelElement) eGet(ModellingcorePackage.eINSTANCE.getAbstractTrace_SourceElement());
	}

	default ModelElement getTargetElement() {
		return (ModelElement) eGet(ModellingcorePackage.eINSTANCE.getAbstractTrace_TargetElement());
	}
}
