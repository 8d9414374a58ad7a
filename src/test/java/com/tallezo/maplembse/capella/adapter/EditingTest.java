/*
 * Tests the adapter's editing, undo, save, reload and unload on a private copy of the sample
 * model. open copies the file into the JUnit temporary directory and reads it with a fresh
 * ResourceSet. It then writes that set and its resource into the adapter's private fields by
 * reflection, giving each test a loaded adapter without passing the licence check in load. element
 * finds objects by their id, and feature finds a feature by name on the object's own class.
 */
package com.tallezo.maplembse.capella.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openmbee.mpspi.MPAdapter.ReloadResult;
import org.openmbee.mpspi.MPAdapter.SaveOption;
import org.openmbee.mpspi.exceptions.MPException;
import org.polarsys.StandInLink;
import org.polarsys.capella.common.data.modellingcore.AbstractTrace;
import org.polarsys.capella.common.data.modellingcore.ModelElement;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;

/**
 * The jobs behind the licence check, which nothing passes: each test reads a copy of the sample
 * model as load does after the check, and puts it into the adapter's private fields.
 */
class EditingTest {

	@TempDir
	Path dir;
	MPCapellaAdapter adapter;

	static MPCapellaAdapter open(Path dir) throws Exception {
		// Working on a copy keeps example/sample.capella unchanged by tests that save or rewrite
		// the file; each test gets a fresh @TempDir, so the copy target never exists yet.
		final Path file = Files.copy(Path.of("example/sample.capella"), dir.resolve("model.capella"));
		final MPCapellaAdapter adapter = new MPCapellaAdapter();
		adapter.getPackageRegistry();
		final ResourceSet resourceSet = new ResourceSetImpl();
		final Resource resource = resourceSet.getResource(URI.createFileURI(file.toString()), true);
		// With tracking on, the resource records whether it has changed since it was loaded or
		// last saved.
		resource.setTrackingModification(true);
		final Object[] values = { resourceSet, resource };
		final String[] names = { "resourceSet", "resource" };
		// The two arrays pair each field name with its value by index, so they must stay the same
		// length as the loop bound.
		for (int i = 0; i < 2; i++) {
			final Field field = MPCapellaAdapter.class.getDeclaredField(names[i]);
			field.setAccessible(true);
			field.set(adapter, values[i]);
		}
		return adapter;
	}

	@SuppressWarnings("unchecked")
	static <T extends EObject> T element(MPCapellaAdapter adapter, String id) {
		// getEObject takes the id as a URI fragment; the cast to T is unchecked, so a wrong type
		// fails only where the caller assigns the result.
		return (T) adapter.getResource().getEObject(id);
	}

	static EStructuralFeature feature(EObject eObj, String name) {
		// EClass.getEStructuralFeature also finds inherited features, so id is found on any
		// ModelElement subclass.
		return eObj.eClass().getEStructuralFeature(name);
	}

	@BeforeEach
	void openSample() throws Exception {
		// Runs before each test, so every test edits its own fresh copy.
		adapter = open(dir);
	}

	@Test
	void projectIsFound() {
		assertEquals("project", adapter.getProject().getId());
	}

	@Test
	void eachEditIsOneUndoStep() throws MPException {
		final ModelElement system = element(adapter, "system");
		final ModelElement wheel = element(adapter, "wheel");
		final AbstractTrace trace = element(adapter, "trace");
		final EStructuralFeature id = feature(wheel, "id");
		final EStructuralFeature owned = feature(system, "ownedElements");
		adapter.set(wheel, id, "tyre");
		assertEquals("tyre", adapter.get(wheel, id));
		// The empty id is not applied and nothing is thrown. It also leaves no undo step: the four
		// undos below walk back exactly four edits, ending at the original id.
		adapter.set(wheel, id, "");
		assertEquals("tyre", wheel.getId());
		// Adding wheel to system's ownedElements moves it out of its former container, the
		// project, as the third undo confirms.
		adapter.add(system, owned, wheel, 0);
		assertSame(system, wheel.eContainer());
		adapter.remove(system, owned, wheel);
		// After the removal wheel belongs to no resource, so remove takes it out of the model, not
		// just out of the list.
		assertNull(wheel.eResource());
		adapter.unset(trace, ModellingcorePackage.eINSTANCE.getAbstractTrace_TargetElement(), null);
		assertNull(trace.getTargetElement());

		// Undo runs in reverse order: the unset first, then the remove, the add and finally the id
		// change.
		adapter.undo();
		assertEquals("engine", trace.getTargetElement().getId());
		adapter.undo();
		assertSame(system, wheel.eContainer());
		adapter.undo();
		assertSame(adapter.getProject(), wheel.eContainer());
		adapter.undo();
		assertEquals("wheel", wheel.getId());
	}

	@Test
	void deleteTakesTheElementItsContentsAndReferencesToThemInOneUndoStep() throws MPException {
		final ModelElement system = element(adapter, "system");
		final ModelElement engine = element(adapter, "engine");
		final ModelElement piston = element(adapter, "piston");
		final StandInLink flow = element(adapter, "flow");
		final StandInLink edge = element(adapter, "edge");
		final StandInLink requirementTrace = element(adapter, "requirementTrace");
		// Deleting system also removes engine and piston below it and clears every link to them:
		// flow's source engine, edge's target piston and requirementTrace's target system.
		adapter.delete(system);
		assertNull(system.eResource());
		assertNull(piston.eResource());
		assertNull(flow.getSource());
		assertNull(edge.getTarget());
		assertNull(requirementTrace.getTarget());

		// A single undo restores the whole deletion, including the containment and all three
		// links.
		adapter.undo();
		assertSame(adapter.getProject(), system.eContainer());
		assertSame(system, engine.eContainer());
		assertSame(engine, piston.eContainer());
		assertSame(engine, flow.getSource());
		assertSame(piston, edge.getTarget());
		assertSame(system, requirementTrace.getTarget());
	}

	@Test
	void saveWritesInPlaceAsAndAsCopy() throws Exception {
		final Resource resource = adapter.getResource();
		final URI original = resource.getURI();
		final ModelElement wheel = element(adapter, "wheel");
		adapter.set(wheel, feature(wheel, "id"), "tyre");
		// A null option map saves to the resource's current URI.
		adapter.save(null);
		final URI copy = URI.createFileURI(dir.resolve("copy.capella").toString());
		// With SAVE_COPY_AS true the file is written to copy, but the resource keeps its own URI.
		adapter.save(Map.of(SaveOption.SAVE_AS, copy, SaveOption.SAVE_COPY_AS, true));
		assertEquals(original, resource.getURI());
		final URI moved = URI.createFileURI(dir.resolve("moved.capella").toString());
		// Without SAVE_COPY_AS the resource itself moves to the new URI.
		adapter.save(Map.of(SaveOption.SAVE_AS, moved));
		assertEquals(moved, resource.getURI());
		// Each of the three files is read into a new resource set and must hold the element under
		// its new id tyre, so each save wrote the edit.
		for (URI uri : new URI[] { original, copy, moved }) {
			assertNotNull(new ResourceSetImpl().getResource(uri, true).getEObject("tyre"));
		}
		// After the saves an undo no longer reverts the id change.
		adapter.undo();
		assertEquals("tyre", wheel.getId());
	}

	@Test
	void reloadAsksThenRereadsTheFileOrKeepsTheModel() throws Exception {
		final Resource resource = adapter.getResource();
		final ModelElement wheel = element(adapter, "wheel");
		adapter.set(wheel, feature(wheel, "id"), "tyre");
		adapter.getProject();
		// Pressing Cancel in the box that reload opens keeps the edited model, and reload reports
		// DONE.
		assertEquals(ReloadResult.DONE, DialogTest.answer(DialogTest.CANCEL, adapter::reload));
		assertEquals("tyre", wheel.getId());

		final Path file = dir.resolve("model.capella");
		// Renaming piston's id in the file on disk gives a change that only a real reread can
		// show.
		Files.writeString(file, Files.readString(file).replace("\"piston\"", "\"valve\""));
		// Pressing OK rereads the file into the same resource and reports NEED_REACTIVATE; the
		// unsaved tyre edit is gone, and getProject answers the newly read project.
		assertEquals(ReloadResult.NEED_REACTIVATE, DialogTest.answer(DialogTest.OK, adapter::reload));
		assertNotNull(resource.getEObject("valve"));
		assertEquals("wheel", ((ModelElement) resource.getEObject("wheel")).getId());
		assertSame(resource.getEObject("project"), adapter.getProject());
	}

	@Test
	void unloadDropsTheModel() throws MPException {
		final Resource resource = adapter.getResource();
		adapter.unload();
		// unload unloads the resource and forgets it; a second unload throws because nothing is
		// loaded.
		assertFalse(resource.isLoaded());
		assertNull(adapter.getResource());
		assertThrows(MPException.class, adapter::unload);
	}
}
