/*
 * Builds one Ecore package holding a single class, CapellaClass, with six references that are all
 * typed EObject: four single-valued and two unbounded. The field initializers create each
 * reference through addReference and attach it to that class. The private constructor then names
 * the package and adds the class to it. The getters hand out those same reference objects, so
 * callers pass and compare the very features this package owns.
 */
package com.tallezo.maplembse.common.models.capella;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The virtual features that the adapter's modifiers serve. No model holds a CapellaClass: its
 * features only name what the host asks of a Capella element, and each modifier computes or
 * changes the value for its feature.
 */
public class CapellaPackage extends EPackageImpl {

	public static final String eNS_URI = "http://www.tallezo.com/maplembse/common/models/capella";

	/**
	 * The only instance, since the constructor is private; it is built when the class is first
	 * used.
	 */
	public static final CapellaPackage eINSTANCE = new CapellaPackage();

	/**
	 * Declared above the references because field initializers run in textual order and
	 * addReference adds to this class; placed below them, it would still be null when addReference
	 * ran.
	 */
	private final EClass capellaClass = EcoreFactory.eINSTANCE.createEClass();
	private final EReference abstractTraceTargetElement = addReference("abstractTraceTargetElement", 1);
	private final EReference capellaIncomingRelation = addReference("capellaIncomingRelation", 1);
	private final EReference capellaOutgoingRelation = addReference("capellaOutgoingRelation", 1);
	private final EReference elementOwner = addReference("elementOwner", 1);
	/**
	 * UNBOUNDED_MULTIPLICITY makes these two many-valued, so their values are lists, while the
	 * four above with bound 1 hold one element each.
	 */
	private final EReference recursiveElements = addReference("recursiveElements", ETypedElement.UNBOUNDED_MULTIPLICITY);
	private final EReference referencingElements = addReference("referencingElements", ETypedElement.UNBOUNDED_MULTIPLICITY);

	/**
	 * Like a generated package, it registers itself under its namespace URI.
	 */
	private CapellaPackage() {
		// The empty anonymous subclass only supplies the factory that this constructor requires.
		super(eNS_URI, new EFactoryImpl() {});
		setName("capella");
		setNsPrefix("capella");
		capellaClass.setName("CapellaClass");
		// The references are already attached to capellaClass by the field initializers, which ran
		// before this body, so adding the class now brings all six with it.
		getEClassifiers().add(capellaClass);
	}

	private EReference addReference(String name, int upperBound) {
		final EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		// Typing every reference as EObject lets any model element be a value, whatever its class.
		reference.setEType(EcorePackage.Literals.EOBJECT);
		reference.setUpperBound(upperBound);
		// Attaching here also makes CapellaClass the containing class that getEContainingClass
		// reports for the reference.
		capellaClass.getEStructuralFeatures().add(reference);
		return reference;
	}

	public EReference getCapellaClass_AbstractTraceTargetElement() {
		return abstractTraceTargetElement;
	}

	public EReference getCapellaClass_CapellaIncomingRelation() {
		return capellaIncomingRelation;
	}

	public EReference getCapellaClass_CapellaOutgoingRelation() {
		return capellaOutgoingRelation;
	}

	public EReference getCapellaClass_ElementOwner() {
		return elementOwner;
	}

	public EReference getCapellaClass_RecursiveElements() {
		return recursiveElements;
	}

	public EReference getCapellaClass_ReferencingElements() {
		return referencingElements;
	}
}
