/*
 * Tests the virtual references of CapellaPackage through the adapter's get, set and add, on a
 * fresh copy of the sample model opened as EditingTest opens it. setReceiver routes every
 * notification the adapter sends into received. assertSent checks the remove-then-add pair that a
 * watched change sends under the virtual feature. create makes a new element of the class that
 * declares a given reference and adds it to a container, so a test can start from an unset trace
 * or relation.
 */
package com.tallezo.maplembse.capella.adapter;

import static com.tallezo.maplembse.capella.adapter.EditingTest.element;
import static com.tallezo.maplembse.capella.adapter.EditingTest.feature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tallezo.maplembse.common.models.capella.CapellaPackage;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPInvalidException;
import org.openmbee.mpspi.exceptions.MPUnsupportedOperationException;
import org.polarsys.capella.common.data.modellingcore.AbstractTrace;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;
import org.polarsys.capella.vp.requirements.CapellaRequirements.CapellaRequirementsPackage;

/**
 * The virtual features of CapellaPackage through the adapter, behind the licence check as in
 * EditingTest.
 */
class ModifierTest {

	private static final CapellaPackage VIRTUAL = CapellaPackage.eINSTANCE;
	private static final CapellaRequirementsPackage RELATIONS = CapellaRequirementsPackage.eINSTANCE;

	@TempDir
	Path dir;
	MPCapellaAdapter adapter;
	/**
	 * The adapter's receiver fills this list; assertSent empties it after each check.
	 */
	final List<Notification> received = new ArrayList<>();
	EObject system, engine, piston, wheel;
	EStructuralFeature owned;

	@BeforeEach
	void openSample() throws Exception {
		adapter = EditingTest.open(dir);
		adapter.setReceiver(received::add);
		system = element(adapter, "system");
		engine = element(adapter, "engine");
		piston = element(adapter, "piston");
		wheel = element(adapter, "wheel");
		owned = feature(system, "ownedElements");
	}

	/**
	 * A new element of the class that owns the feature, added to the container.
	 */
	private EObject create(EReference ofClass, EObject container) throws MPException {
		// getEContainingClass gives the class that declares the reference, so a trace or relation
		// is created from one of its own features.
		final EObject created = EcoreUtil.create(ofClass.getEContainingClass());
		// owned was looked up on system, but the same inherited feature works for the other
		// containers passed here, such as engine.
		adapter.add(container, owned, created, 0);
		return created;
	}

	private void assertSent(EObject notifier, EReference feature, Object removed, Object added) {
		// One change sends exactly two notifications: a REMOVE carrying the old value, then an ADD
		// carrying the new one.
		assertEquals(2, received.size());
		for (Notification n : received) {
			assertSame(notifier, n.getNotifier());
			assertSame(feature, n.getFeature());
		}
		assertSame(removed, received.get(0).getOldValue());
		assertSame(added, received.get(1).getNewValue());
		received.clear();
	}

	@Test
	void traceTargetIsReadSetAndItsLaterChangesReachTheReceiver() throws MPException {
		final EReference virtual = VIRTUAL.getCapellaClass_AbstractTraceTargetElement();
		final AbstractTrace trace = element(adapter, "trace");
		// The virtual feature reads the trace's actual target, engine in the sample.
		assertSame(engine, adapter.get(trace, virtual));
		adapter.set(trace, virtual, wheel);
		assertSame(wheel, trace.getTargetElement());
		// The first set sends nothing; only later changes reach the receiver, as the next set
		// shows.
		assertEquals(0, received.size());
		adapter.set(trace, virtual, piston);
		// For example, changing the target from wheel to piston sends the removal of wheel and
		// then the addition of piston, both on trace under the virtual feature.
		assertSent(trace, virtual, wheel, piston);
		adapter.undo();
		// The undo changes the watched actual target too, so the reverse pair is sent: piston
		// removed, wheel added.
		assertSent(trace, virtual, piston, wheel);
	}

	@Test
	void traceTargetSetFillsOnlyAnUnsetSourceAndRefusesBadTargets() throws MPException {
		final EReference virtual = VIRTUAL.getCapellaClass_AbstractTraceTargetElement();
		final EReference source = ModellingcorePackage.eINSTANCE.getAbstractTrace_SourceElement();
		// A new trace inside engine whose source is still unset.
		final AbstractTrace trace = (AbstractTrace) create(source, engine);
		adapter.set(trace, virtual, wheel);
		// Setting the target filled the unset source with the trace's container, engine.
		assertSame(engine, trace.getSourceElement());
		adapter.set(trace, source, piston);
		adapter.set(trace, virtual, system);
		// A source that is already set is kept when the target changes.
		assertSame(piston, trace.getSourceElement());
		// engine, the trace's container, is refused as a target, and the virtual feature is
		// refused on wheel, which is not a trace.
		assertThrows(MPInvalidException.class, () -> adapter.set(trace, virtual, engine));
		assertThrows(MPInvalidException.class, () -> adapter.set(wheel, virtual, engine));
	}

	@Test
	void relationTargetsAreReadSetAndTheirLaterChangesReachTheReceiver() throws MPException {
		final EReference incomingVirtual = VIRTUAL.getCapellaClass_CapellaIncomingRelation();
		final EReference outgoingVirtual = VIRTUAL.getCapellaClass_CapellaOutgoingRelation();
		final EObject incoming = element(adapter, "incoming");
		final EObject outgoing = element(adapter, "outgoing");
		assertSame(engine, adapter.get(incoming, incomingVirtual));
		assertSame(wheel, adapter.get(outgoing, outgoingVirtual));
		adapter.set(incoming, incomingVirtual, wheel);
		adapter.set(outgoing, outgoingVirtual, engine);
		// Setting the virtual feature writes the relation's actual target.
		assertSame(wheel, incoming.eGet(RELATIONS.getCapellaIncomingRelation_Target()));
		// Changing the actual target directly also reaches the receiver under the virtual feature,
		// because the earlier set started watching it.
		adapter.set(incoming, RELATIONS.getCapellaIncomingRelation_Target(), piston);
		assertSent(incoming, incomingVirtual, wheel, piston);
		adapter.set(outgoing, RELATIONS.getCapellaOutgoingRelation_Target(), piston);
		assertSent(outgoing, outgoingVirtual, engine, piston);
		// The relation's own container is refused as a target, and the incoming virtual feature is
		// refused on an outgoing relation.
		assertThrows(MPInvalidException.class, () -> adapter.set(incoming, incomingVirtual, incoming.eContainer()));
		assertThrows(MPInvalidException.class, () -> adapter.set(outgoing, incomingVirtual, wheel));
	}

	@Test
	void onlyAnIncomingRelationNeedsARequirementAsItsSource() throws MPException {
		// Both new relations are placed in system, which is not a requirement.
		final EObject incoming = create(RELATIONS.getCapellaIncomingRelation_Source(), system);
		final EObject outgoing = create(RELATIONS.getCapellaOutgoingRelation_Source(), system);
		// The incoming relation inside system is refused, while the outgoing one is accepted and
		// gets its container, system, as source.
		assertThrows(MPInvalidException.class, () -> adapter.set(incoming, VIRTUAL.getCapellaClass_CapellaIncomingRelation(), wheel));
		adapter.set(outgoing, VIRTUAL.getCapellaClass_CapellaOutgoingRelation(), wheel);
		assertSame(system, outgoing.eGet(RELATIONS.getCapellaOutgoingRelation_Source()));
	}

	@Test
	void elementOwnerIsTheContainer() throws MPException {
		assertSame(engine, adapter.get(piston, VIRTUAL.getCapellaClass_ElementOwner()));
		// The project has no container, so its owner is null.
		assertNull(adapter.get(adapter.getProject(), VIRTUAL.getCapellaClass_ElementOwner()));
	}

	@Test
	void recursiveElementsAreAllElementsBelowAndCannotBeAdded() throws MPException {
		final EReference recursive = VIRTUAL.getCapellaClass_RecursiveElements();
		// Everything below system at any depth: engine, piston inside engine, and the trace. wheel
		// is left out because it sits outside system.
		assertEquals(Set.of(engine, piston, element(adapter, "trace")), new HashSet<>((List<?>) adapter.get(system, recursive)));
		// From the project down, the sample holds 11 elements.
		assertEquals(11, ((List<?>) adapter.get(adapter.getProject(), recursive)).size());
		// The list is computed, so adding to it is unsupported.
		assertThrows(MPUnsupportedOperationException.class, () -> adapter.add(system, recursive, wheel, 0));
	}

	@Test
	void referencingElementsAreTheOtherEndsOfEveryKindOfLinkBothWays() throws MPException {
		final EReference referencing = VIRTUAL.getCapellaClass_ReferencingElements();
		final EObject requirement = element(adapter, "requirement");
		// Each result holds the elements at the other end of any kind of link to or from the
		// element; results are compared as sets, so order and repeats do not matter.
		assertEquals(Set.of(system, wheel), new HashSet<>((List<?>) adapter.get(engine, referencing)));
		assertEquals(Set.of(engine, piston), new HashSet<>((List<?>) adapter.get(wheel, referencing)));
		assertEquals(Set.of(requirement, engine), new HashSet<>((List<?>) adapter.get(system, referencing)));
		assertEquals(Set.of(system), new HashSet<>((List<?>) adapter.get(requirement, referencing)));
		final EObject sameId = EcoreUtil.create(ModellingcorePackage.eINSTANCE.getModelElement());
		sameId.eSet(feature(sameId, "id"), "ENGINE");
		// sameId belongs to no resource, and its id ENGINE differs from engine's id only in case.
		// It still gets engine's result, so the lookup goes by id and ignores case.
		assertEquals(Set.of(system, wheel), new HashSet<>((List<?>) adapter.get(sameId, referencing)));
		// Like recursiveElements, this computed list refuses add.
		assertThrows(MPUnsupportedOperationException.class, () -> adapter.add(engine, referencing, wheel, 0));
	}
}
