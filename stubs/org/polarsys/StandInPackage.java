// Stand-in for the EMF packages of the Capella modelling tool and its Kitalpha viewpoints, which no
// registry serves: the base of the 25 packages, with only the classes and features the adapter uses.
package org.polarsys;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * A package is named after its class and gets the nsURI http://www.polarsys.org/ followed by its
 * Java package's path below org.polarsys. Like a generated EMF package it registers itself when it
 * is created, and like the modelling tool it reads and writes .capella files as XMI.
 */
public abstract class StandInPackage extends EPackageImpl {

	static {
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("capella", new XMIResourceFactoryImpl());
	}

	private final Map<EClass, Supplier<EObject>> makers = new HashMap<>();

	protected StandInPackage() {
		setName(getClass().getSimpleName().replace("Package", ""));
		setNsPrefix(getName());
		setNsURI("http://www.polarsys.org/" + getClass().getPackageName().substring("org.polarsys.".length()).replace('.', '/'));
		setEFactoryInstance(new EFactoryImpl() {
			@Override
			protected EObject basicCreate(EClass eClass) {
				final EObject eObject = makers.get(eClass).get();
				((InternalEObject) eObject).eSetClass(eClass);
				return eObject;
			}
		});
		EPackage.Registry.INSTANCE.put(getNsURI(), this);
	}

	/**
	 * The factory creates the class's objects with maker, whose Java type implements the class.
	 */
	protected EClass addClass(String name, Supplier<EObject> maker, EClass... superTypes) {
		final EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.getESuperTypes().addAll(Arrays.asList(superTypes));
		getEClassifiers().add(eClass);
		makers.put(eClass, maker);
		return eClass;
	}

	/**
	 * A containment holds many objects; any other reference holds one.
	 */
	protected EReference addReference(EClass owner, String name, EClass type, boolean containment) {
		final EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		if (containment) reference.setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	/**
	 * A class of links between elements, with the single references source and target.
	 */
	protected EClass addLinkClass(String name, Supplier<EObject> maker, EClass element) {
		final EClass eClass = addClass(name, maker, element);
		addReference(eClass, "source", element, false);
		addReference(eClass, "target", element, false);
		return eClass;
	}
}
