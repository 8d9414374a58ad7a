/*
 * Finds, for a model element, the elements linked to it through traces, information flows,
 * requirement traces and activity edges, and returns them as a read-only virtual list. Get asks
 * the adapter for the project's RecursiveElements list. Each helper then scans that list for links
 * of one kind whose target or source is the element, and collects the opposite end. The four
 * results are merged in a set, so an element linked more than once appears once, and the scan runs
 * again on every call.
 */
package com.tallezo.maplembse.capella.adapter.mpm;

import com.tallezo.maplembse.capella.adapter.MPCapellaAdapter;
import com.tallezo.maplembse.common.models.capella.CapellaPackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPInvalidException;
import org.openmbee.mpspi.exceptions.MPUnsupportedOperationException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;
import org.openmbee.mpspi.svc.MPBaseAdapter;
import org.polarsys.capella.common.data.activity.ActivityEdge;
import org.polarsys.capella.common.data.modellingcore.AbstractInformationFlow;
import org.polarsys.capella.common.data.modellingcore.AbstractTrace;
import org.polarsys.capella.common.data.modellingcore.ModelElement;
import org.polarsys.capella.core.data.requirement.RequirementsTrace;

public class MPMReferencingElements extends MPAbstractModifier {

	public MPMReferencingElements(MPBaseAdapter adapter) throws MPException {
		super(adapter);
	}

	@Override
	public EModelElement getModificationCriteria() {
		return CapellaPackage.eINSTANCE.getCapellaClass_ReferencingElements();
	}
	
	@Override
	public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
		if(!(eobj instanceof ModelElement))
			throw new MPInvalidException("Invalid for " + feature + " " + eobj);
		// The adapter must be an MPCapellaAdapter; any other adapter type fails here with a
		// ClassCastException.
		MPCapellaAdapter capellaAdapter = (MPCapellaAdapter) adapter;
		@SuppressWarnings("unchecked")
		List<EObject> elements = (List<EObject>)adapter.get(capellaAdapter.getProject(), CapellaPackage.eINSTANCE.getCapellaClass_RecursiveElements());
		ModelElement modelElement = (ModelElement)eobj;
		Set<EObject> returnList = new HashSet<>();
		returnList.addAll(getAbstractTrace(elements, modelElement));
		returnList.addAll(getAbstractInformationFlow(elements, modelElement));
		returnList.addAll(getRequirementsTrace(elements, modelElement));
		returnList.addAll(getActivityEdge(elements, modelElement));
		// The list order follows set iteration, not the order of the links.
		return new BasicEList<EObject>(returnList);
	}
	
	/**
	 * Makes two passes over the same list: the first collects the sources of traces pointing at
	 * the element, and the second collects the targets of traces leaving it. A trace with the
	 * element at both ends adds the element itself.
	 */
	private List<EObject> getAbstractTrace(List<EObject> elements, ModelElement modelElement) {
		List<EObject> returnList = new ArrayList<EObject>();
		// An end matches by object equality or by id compared without regard to case. For example,
		// a trace whose target is a different object with id "A1" still matches an element with id
		// "a1".
		returnList.addAll(elements.parallelStream().filter(AbstractTrace.class::isInstance).map(AbstractTrace.class::cast)
		       .filter(a -> a.getTargetElement().equals(modelElement) || a.getTargetElement().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getSourceElement()).collect(Collectors.toList()));
		returnList.addAll(elements.parallelStream().filter(AbstractTrace.class::isInstance).map(AbstractTrace.class::cast)
			       .filter(a -> a.getSourceElement().equals(modelElement) || a.getSourceElement().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getTargetElement()).collect(Collectors.toList()));
		return returnList;
	}
	
	/**
	 * Uses the same two-pass pattern for information flows, through their target and source ends.
	 */
	private List<EObject> getAbstractInformationFlow(List<EObject> elements, ModelElement modelElement) {
		List<EObject> returnList = new ArrayList<EObject>();
		returnList.addAll(elements.parallelStream().filter(AbstractInformationFlow.class::isInstance).map(AbstractInformationFlow.class::cast)
		       .filter(a -> a.getTarget().equals(modelElement) || a.getTarget().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getSource()).collect(Collectors.toList()));
		returnList.addAll(elements.parallelStream().filter(AbstractInformationFlow.class::isInstance).map(AbstractInformationFlow.class::cast)
			       .filter(a -> a.getSource().equals(modelElement) || a.getSource().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getTarget()).collect(Collectors.toList()));
		return returnList;
	}
	
	/**
	 * Uses the same two-pass pattern for requirement traces.
	 */
	private List<EObject> getRequirementsTrace(List<EObject> elements, ModelElement modelElement) {
		List<EObject> returnList = new ArrayList<EObject>();
		returnList.addAll(elements.parallelStream().filter(RequirementsTrace.class::isInstance).map(RequirementsTrace.class::cast)
		       .filter(a -> a.getTarget().equals(modelElement) || a.getTarget().getId().equalsIgnoreCase(modelElement.getId())).map( a -> a.getSource()).collect(Collectors.toList()));
		returnList.addAll(elements.parallelStream().filter(RequirementsTrace.class::isInstance).map(RequirementsTrace.class::cast)
			       .filter(a -> a.getSource().equals(modelElement) || a.getSource().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getTarget()).collect(Collectors.toList()));
		return returnList;
	}
	
	/**
	 * Uses the same two-pass pattern for activity edges.
	 */
	private List<EObject> getActivityEdge(List<EObject> elements, ModelElement modelElement) {
		List<EObject> returnList = new ArrayList<EObject>();
		returnList.addAll(elements.parallelStream().filter(ActivityEdge.class::isInstance).map(ActivityEdge.class::cast)
		       .filter(a -> a.getTarget().equals(modelElement) || a.getTarget().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getSource()).collect(Collectors.toList()));
		returnList.addAll(elements.parallelStream().filter(ActivityEdge.class::isInstance).map(ActivityEdge.class::cast)
			       .filter(a -> a.getSource().equals(modelElement) || a.getSource().getId().equalsIgnoreCase(modelElement.getId())).map(a -> a.getTarget()).collect(Collectors.toList()));
		return returnList;
	}
	
	@Override
	public void add(EObject eObj, EStructuralFeature feature, Object value,	int index) throws MPException {
		// The list is derived from links elsewhere in the project, so adding to it is refused.
		throw new MPUnsupportedOperationException("this feature is read-only feature. Add is not supported");
	}

}
