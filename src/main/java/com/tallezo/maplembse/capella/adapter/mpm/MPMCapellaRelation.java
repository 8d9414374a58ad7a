/*
 * Exposes the target of Capella requirement relations as virtual features, with one concrete
 * modifier for incoming relations and one for outgoing relations. Both share the reference
 * constants and the notification class of the abstract base. Each get reads the relation's real
 * target. Each set takes the relation's container as its source, writes that source if none is
 * stored, writes the target, and attaches a notification modifier that re-sends later target
 * changes under the matching virtual feature. Incoming relations also require their container to
 * be a Requirement.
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
import org.polarsys.capella.vp.requirements.CapellaRequirements.CapellaIncomingRelation;
import org.polarsys.capella.vp.requirements.CapellaRequirements.CapellaOutgoingRelation;
import org.polarsys.capella.vp.requirements.CapellaRequirements.CapellaRequirementsPackage;
import org.polarsys.kitalpha.vp.requirements.Requirements.Requirement;

// abstract MPMCapellaRelation gives code re-use for Capella Incoming and Outgoing Relation
public abstract class MPMCapellaRelation extends MPAbstractModifier {
	
	
	/**
	 * The constructor is private, so only the nested subclasses below can extend this class.
	 */
	private MPMCapellaRelation(MPBaseAdapter adapter) throws MPException {
		super(adapter);
	}

	
	/**
	 * These are the real target references of the two relation kinds; the virtual features they
	 * map to are the two CapellaClass references that follow.
	 */
	private final static EReference capellaIncomingRelation_Target = CapellaRequirementsPackage.eINSTANCE.getCapellaIncomingRelation_Target();
	private final static EReference capellaOutgoing_Target = CapellaRequirementsPackage.eINSTANCE.getCapellaOutgoingRelation_Target();
	private static EReference capellaClass_CapellaIncomingRelation = CapellaPackage.eINSTANCE.getCapellaClass_CapellaIncomingRelation();
	private static EReference capellaClass_CapellaOutgoingRelation = CapellaPackage.eINSTANCE.getCapellaClass_CapellaOutgoingRelation();

	public static class CapIncomingRelation extends MPMCapellaRelation{
		public CapIncomingRelation(MPBaseAdapter adapter) throws MPException {
			super(adapter);
		}

		/**
		 * Built in a field initializer with this subclass instance as its enclosing instance,
		 * since CapellaRelationNM is an inner class; it maps the incoming target reference to the
		 * incoming virtual feature.
		 */
		private MPMCapellaRelation.CapellaRelationNM capellaRelationNM = 
		    new MPMCapellaRelation.CapellaRelationNM(capellaIncomingRelation_Target, capellaClass_CapellaIncomingRelation);

		@Override
		public EModelElement getModificationCriteria() {
			return capellaClass_CapellaIncomingRelation;
		}
		
		@Override
		public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
			if(!(eobj instanceof CapellaIncomingRelation))
				throw new MPInvalidException("Invalid for " + feature + " " + eobj);
			return eobj.eGet(capellaIncomingRelation_Target);
		}

		@Override
		public void set(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
			if(! (eObj instanceof CapellaIncomingRelation))
				throw new MPInvalidException("Invalid for " + feature + " " + eObj);
			EObject source = eObj.eContainer();
			// The set is refused when the relation has no container, when the target equals the
			// container, or when the container is not a Requirement; all three cases raise the
			// same exception.
			if(source==null || source.equals(value) ||!(source instanceof Requirement) )
				throw new MPInvalidException("Source and target elements are same");
			// The source is filled from the container only while it is empty; a stored source is
			// left as it is.
			if(eObj.eGet(CapellaRequirementsPackage.eINSTANCE.getCapellaIncomingRelation_Source())==null) {
				doSet(eObj, CapellaRequirementsPackage.eINSTANCE.getCapellaIncomingRelation_Source(), source, null);
			}
			doSet(eObj, capellaIncomingRelation_Target, value, oldValue);
			// Each set attaches the same listener instance held by this modifier.
			addNotificationModifier(eObj, capellaRelationNM);
		}
	}
	
	
	public static class CapOutgoingRelation extends MPMCapellaRelation{
		public CapOutgoingRelation(MPBaseAdapter adapter) throws MPException {
			super(adapter);
		}

		/**
		 * Pairs the outgoing target reference with the outgoing virtual feature, in the same way
		 * as the incoming case.
		 */
		private MPMCapellaRelation.CapellaRelationNM capellaRelationNM = 
		    new MPMCapellaRelation.CapellaRelationNM(capellaOutgoing_Target, capellaClass_CapellaOutgoingRelation);

		@Override
		public EModelElement getModificationCriteria() {
			return capellaClass_CapellaOutgoingRelation;
		}
		
		@Override
		public Object get(EObject eobj, EStructuralFeature feature) throws MPException {
			if(!(eobj instanceof CapellaOutgoingRelation))
				throw new MPInvalidException("Invalid for " + feature + " " + eobj);
			return eobj.eGet(capellaOutgoing_Target);
		}

		@Override
		public void set(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
			if(!(eObj instanceof CapellaOutgoingRelation))
				throw new MPInvalidException("Invalid for " + feature + " " + eObj);
			EObject source = eObj.eContainer();
			// Unlike the incoming case, a container of any type is accepted here.
			if(source==null || source.equals(value) )
				throw new MPInvalidException("Source and target elements are same");
			if(eObj.eGet(CapellaRequirementsPackage.eINSTANCE.getCapellaOutgoingRelation_Source())==null) {
				doSet(eObj, CapellaRequirementsPackage.eINSTANCE.getCapellaOutgoingRelation_Source(), source, null);
			}
			doSet(eObj, capellaOutgoing_Target, value, oldValue);
			addNotificationModifier(eObj, capellaRelationNM);
		}
	}
	
	/**
	 * Turns notifications on one real reference into notifications on one virtual feature; the
	 * pair is fixed at construction.
	 */
	private class CapellaRelationNM extends MPAbstractNotificationModifier {
		private final EReference virtualFeature;
		protected CapellaRelationNM(EStructuralFeature actualFeature, EReference virtualFeature) {
			super(actualFeature);
			this.virtualFeature = virtualFeature;
		}

		@Override
		protected void changed(Object obj, Notification msg, boolean isAdded) {
			EObject relation = (EObject)msg.getNotifier();
			// A change with no notifier or no value is dropped rather than sent.
			if (relation == null || obj == null) return;
			send(relation, virtualFeature, obj, isAdded);
		}
	}

}
