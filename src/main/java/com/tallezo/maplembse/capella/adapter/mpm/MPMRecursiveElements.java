/*
 * Exposes, for a model element, every ModelElement found anywhere beneath it in its containment
 * tree as a read-only virtual list. Get walks the tree again on each call, and add is refused.
 */
package com.tallezo.maplembse.capella.adapter.mpm;

import com.tallezo.maplembse.common.models.capella.CapellaPackage;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPInvalidException;
import org.openmbee.mpspi.exceptions.MPUnsupportedOperationException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;
import org.openmbee.mpspi.svc.MPBaseAdapter;
import org.polarsys.capella.common.data.modellingcore.ModelElement;

public class MPMRecursiveElements extends MPAbstractModifier {

	public MPMRecursiveElements(MPBaseAdapter adapter) throws MPException {
		super(adapter);
	}

	@Override
	public EModelElement getModificationCriteria() {
		return CapellaPackage.eINSTANCE.getCapellaClass_RecursiveElements();
	}
	
	@Override
	public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
		if(eobj==null || !(eobj instanceof ModelElement))
			throw new MPInvalidException("Invalid for " + feature + " " + eobj);
		Set<EObject> elements = new HashSet<>();
		// The walk covers the element's contents at every depth but not the element itself, and
		// resolves any proxies it meets. Objects that are not ModelElements are skipped, but their
		// children are still visited because the iterator is never pruned.
		for (TreeIterator<EObject> iterator = EcoreUtil.getAllContents(eobj, true); iterator.hasNext(); ) {
            EObject obj = iterator.next();
            if(!(obj instanceof ModelElement))
            	continue;
            elements.add(obj);
		}
		// Results are collected through a HashSet, so duplicates collapse and the list order does
		// not follow containment order.
		return new BasicEList<EObject>(elements);
	}

	@Override
	public void add(EObject eObj, EStructuralFeature feature, Object value,	int index) throws MPException {
		// The list is derived from the containment tree, so adding to it is refused.
		throw new MPUnsupportedOperationException("this feature is read-only feature. Add is not supported");
	}

}
