/*
 * Tests the adapter's public face up to the point where load refuses without a licence: the
 * factory's target patterns and priority, the information it reports, its package registry, and
 * the refused load. The first test runs ExampleHost in a child JVM on this JVM's class path, so
 * the factory is found through ServiceLoader as a host would find it. The host's whole printed
 * report and its exit status are then checked together.
 */
package com.tallezo.maplembse.capella.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.junit.jupiter.api.Test;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPAdapter.InformationOption;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.host.ExampleHost;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;
import org.polarsys.kitalpha.vp.requirements.Requirements.RequirementsPackage;

class AdapterTest {

	@Test
	void hostExampleFindsTheAdapterAndIsRefusedAtLoad() throws Exception {
		// Starting java from java.home with the current class path lets the child find
		// MPCapellaFactory as a service; merging stderr into stdout keeps any stack trace in out,
		// where the assertion messages show it.
		final Process host = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), ExampleHost.class.getName(), "example/sample.capella")
				.redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		final String out = new String(host.getInputStream().readAllBytes());
		// ExampleHost also exits with 1 when an exception escapes, so only the text check below
		// tells a refused load from a crash.
		assertEquals(1, host.waitFor(), out);
		// The expected text follows ExampleHost's prints in order: NAME, the list of lists from
		// SPECIFICATIONS, a registry size of 25 (the same count the registry test checks), then
		// the start of the refusal message.
		assertTrue(out.contains("NAME: Capella Adapter\nSPECIFICATIONS: [[false, , capella, Capella Adapter]]\nPackages: 25\n"
				+ "load: No licence for MapleMBSECapAdapter"), out);
	}

	@Test
	void factoryTargetsCapellaAndReusesACapellaParent() throws MPException {
		final MPFactory factory = new MPCapellaFactory();
		final MPFactory.Target target = factory.getTarget();
		// The namespace pattern must accept Capella's modelling core URI but reject Ecore's own.
		assertTrue(ModellingcorePackage.eINSTANCE.getNsURI().matches(target.getNsURIPattern()));
		assertFalse(EcorePackage.eNS_URI.matches(target.getNsURIPattern()));
		assertTrue("file:/models/a.capella".matches(target.getModelURIPattern()));
		// String.matches must match the whole string, so a suffix after .capella fails.
		assertFalse("file:/models/a.capella.bak".matches(target.getModelURIPattern()));
		assertEquals(12288, target.getPriority());
		final URI uri = URI.createFileURI("a.capella");
		// The cast selects the String overload of create; with no parent a new adapter is built.
		final MPAdapter parent = factory.create((String) null, uri, null);
		assertTrue(parent instanceof MPCapellaAdapter);
		// When the parent is already a Capella adapter, the factory returns that parent instead of
		// building a second adapter. With a null parent it returns a new one.
		assertSame(parent, factory.create(ModellingcorePackage.eINSTANCE, uri, parent));
		assertNotSame(parent, factory.create(ModellingcorePackage.eINSTANCE, uri, null));
	}

	@Test
	void informationGivesNameAndSpecifications() throws MPException {
		final MPCapellaAdapter adapter = new MPCapellaAdapter();
		assertEquals("Capella Adapter", adapter.getInformation(InformationOption.NAME));
		assertEquals(List.of(List.of("false", "", "capella", "Capella Adapter")),
				adapter.getInformation(InformationOption.SPECIFICATIONS));
	}

	@Test
	void packageRegistryServesTheListedPackagesOnly() {
		final MPCapellaAdapter adapter = new MPCapellaAdapter();
		final EPackage.Registry registry = adapter.getPackageRegistry();
		// Each call returns the same registry object.
		assertSame(registry, adapter.getPackageRegistry());
		assertEquals(25, registry.size());
		final String nsURI = RequirementsPackage.eINSTANCE.getNsURI();
		assertSame(RequirementsPackage.eINSTANCE, registry.getEPackage(nsURI));
		assertSame(RequirementsPackage.eINSTANCE.getEFactoryInstance(), registry.getEFactory(nsURI));
		// Ecore is not among the 25 packages, so both lookups of its URI answer null.
		assertNull(registry.getEPackage(EcorePackage.eNS_URI));
		assertNull(registry.getEFactory(EcorePackage.eNS_URI));
		// After a non-package value is put under a served URI, getEPackage answers null for it
		// rather than returning that value.
		registry.put(nsURI, "not a package");
		assertNull(registry.getEPackage(nsURI));
	}

	@Test
	void loadIsRefusedByTheLicenceAndLoadsNothing() {
		final MPCapellaAdapter adapter = new MPCapellaAdapter();
		final MPException refusal = assertThrows(MPException.class,
				() -> adapter.load(URI.createFileURI("example/sample.capella"), Map.of()));
		assertTrue(refusal.getMessage().contains("MapleMBSECapAdapter"));
		// A refused load leaves no resource, and save then throws because there is no model to
		// write.
		assertNull(adapter.getResource());
		assertThrows(MPException.class, () -> adapter.save(null));
	}
}
