/*
 * Exposes the target of a Capella trace as a virtual feature: reads and writes go to the trace's
 * real target reference, and set also fills the source from the trace's container when no source
 * is stored. After a set, a notification modifier is attached to the trace, so later changes to
 * the real target reference are sent on as changes to the virtual feature.
 */
package com.tallezo.maplembse.capella.adapter.mpm;

import com.tallezo.maplembse.common.models.capella.CapellaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPInvalidException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;
import org.openmbee.mpspi.modifier.MPAbstractNotificationModifier;
import org.openmbee.mpspi.svc.MPBaseAdapter;
import org.polarsys.capella.common.data.modellingcore.AbstractTrace;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

public class MPMAbstractTraceTargetElement extends MPAbstractModifier {

	
	public MPMAbstractTraceTargetElement(MPBaseAdapter adapter) throws MPException {
		super(adapter);
	}

	@Override
	public EModelElement getModificationCriteria() {
		return CapellaPackage.eINSTANCE.getCapellaClass_AbstractTraceTargetElement();
	}
	
	
	/**
	 * This is the real model reference behind the virtual feature; get, set and the notification
	 * modifier all key on it.
	 */
	private final EReference abstractTrace_TargetElement = ModellingcorePackage.eINSTANCE.getAbstractTrace_TargetElement();
	
	@Override
	public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
		if(!(eobj instanceof AbstractTrace))
			throw new MPInvalidException("Invalid for " + feature + " " + eobj);
		// Returns the stored target as it is, or null when none is set; only AbstractTrace
		// instances get this far.
		return eobj.eGet(abstractTrace_TargetElement);
	}
	
	
	
	@Override
	public void set(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
		if(!(eObj instanceof AbstractTrace))
			throw new MPInvalidException("Invalid for " + feature + " " + eObj);
		
		// The trace's container is taken as its source, so a trace with no container, or a target
		// equal to the container, is refused.
		EObject source = eObj.eContainer();
		if(source==null || source.equals(value))
			throw new MPInvalidException("Source and target elements are same");
		// The source is written only while it is still empty, so a source that is already stored
		// is kept even if it differs from the container.
		if(eObj.eGet(ModellingcorePackage.eINSTANCE.getAbstractTrace_SourceElement())==null) {
			doSet(eObj, ModellingcorePackage.eINSTANCE.getAbstractTrace_SourceElement(), source, null);
		}
		doSet(eObj, abstractTrace_TargetElement, value, oldValue);
		// Attaches the shared listener so that later target changes on this trace are reported
		// under the virtual feature.
		addNotificationModifier(eObj, abstactTraceTargetElementNM);
	}

	/**
	 * One instance serves every trace whose target this modifier sets.
	 */
	private AbstactTraceTargetElementNM abstactTraceTargetElementNM = new AbstactTraceTargetElementNM();
	private class AbstactTraceTargetElementNM extends MPAbstractNotificationModifier {
		protected AbstactTraceTargetElementNM() {
			super(abstractTrace_TargetElement);
		}

		@Override
		protected void changed(Object obj, Notification msg, boolean isAdded) {
			EObject trace = (EObject)msg.getNotifier();
			// A change with no notifier or no value is dropped rather than sent.
			if (trace == null || obj == null) return;
			send(trace, CapellaPackage.eINSTANCE.getCapellaClass_AbstractTraceTargetElement(), obj, isAdded);
		}
	
	}

}
