/*
 * Exposes an element's owner as a virtual value. Get returns the element's EMF container, which is
 * null for an element at the root of its resource or an element that is not yet contained.
 */
package com.tallezo.maplembse.capella.adapter.mpm;

import com.tallezo.maplembse.common.models.capella.CapellaPackage;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPInvalidException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;
import org.openmbee.mpspi.svc.MPBaseAdapter;

public class MPMElementOwner extends MPAbstractModifier {

	public MPMElementOwner(MPBaseAdapter adapter) throws MPException {
		super(adapter);
	}

	@Override
	public EModelElement getModificationCriteria() {
		return CapellaPackage.eINSTANCE.getCapellaClass_ElementOwner();
	}

	@Override
	public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
		// Only a null element is refused; any other EObject is accepted.
		if(eobj == null)
			throw new MPInvalidException("Invalid for " + feature + " " + eobj);
		return eobj.eContainer();
	}

}
