// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves:
// the base of adapters, with modifier dispatch, transactions and undo.
package org.openmbee.mpspi.svc;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPUnsupportedOperationException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;

/**
 * Edits of a feature that has a registered modifier go to that modifier; any other feature is read
 * or changed on the EObject itself. Each do* call changes the model at once and, while
 * transactions are on, records how to revert it; addUndoLog makes the recorded changes one step
 * that undo reverts.
 */
public abstract class MPBaseAdapter implements MPAdapter {

	private final Map<EModelElement, MPAbstractModifier> modifiers = new HashMap<>();
	private final Deque<List<Runnable>> undoStack = new ArrayDeque<>();
	private List<Runnable> transaction = new ArrayList<>();
	private boolean transactional;
	private Consumer<Notification> receiver;

	public abstract Resource getResource();

	protected void setTransaction(boolean transactional) {
		this.transactional = transactional;
	}

	protected void registerMPModifier(MPAbstractModifier modifier) {
		modifiers.put(modifier.getModificationCriteria(), modifier);
	}

	/**
	 * The host's receiver of the changes that notification modifiers send under virtual features.
	 */
	public void setReceiver(Consumer<Notification> receiver) {
		this.receiver = receiver;
	}

	public void notifyReceiver(Notification notification) {
		if (receiver != null) receiver.accept(notification);
	}

	public Object get(EObject eObj, EStructuralFeature feature) throws MPException {
		final MPAbstractModifier modifier = modifiers.get(feature);
		return modifier != null ? modifier.get(eObj, feature) : eObj.eGet(feature);
	}

	public void set(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		final MPAbstractModifier modifier = modifiers.get(feature);
		if (modifier != null) modifier.set(eObj, feature, value, modifier.get(eObj, feature));
		else doSet(eObj, feature, value, eObj.eGet(feature));
	}

	public void add(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
		final MPAbstractModifier modifier = modifiers.get(feature);
		if (modifier != null) modifier.add(eObj, feature, value, index);
		else doAdd(eObj, feature, value, index);
	}

	public void unset(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		doUnset(eObj, feature, value);
	}

	public void remove(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		doRemove(eObj, feature, value);
	}

	public void doSet(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
		record(eObj, feature);
		eObj.eSet(feature, value);
	}

	public void doAdd(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
		record(eObj, feature);
		list(eObj, feature).add(index, value);
	}

	public void doUnset(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		record(eObj, feature);
		eObj.eUnset(feature);
	}

	public void doRemove(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		record(eObj, feature);
		list(eObj, feature).remove(value);
	}

	/**
	 * Takes a root out of its resource.
	 */
	public void doDelete(EObject eObj, Resource resource) throws MPException {
		final EList<EObject> contents = resource.getContents();
		final int index = contents.indexOf(eObj);
		contents.remove(index);
		if (transactional) transaction.add(() -> contents.add(index, eObj));
	}

	/**
	 * Records the feature's value as it is before a change, to be put back by undo.
	 */
	private void record(EObject eObj, EStructuralFeature feature) {
		if (!transactional) return;
		final boolean wasSet = eObj.eIsSet(feature);
		final Object old = feature.isMany() ? new ArrayList<>(list(eObj, feature)) : eObj.eGet(feature);
		transaction.add(() -> {
			if (wasSet) eObj.eSet(feature, old);
			else eObj.eUnset(feature);
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(EObject eObj, EStructuralFeature feature) {
		return (List<Object>) eObj.eGet(feature);
	}

	/**
	 * The do* calls have changed the model at once, so nothing is left to write.
	 */
	protected void commit() throws MPException {
	}

	/**
	 * The current transaction, if it changed anything, becomes the newest undo step.
	 */
	protected void addUndoLog() {
		if (!transaction.isEmpty()) undoStack.push(new ArrayList<>(transaction));
	}

	protected void clearTransaction() {
		transaction = new ArrayList<>();
	}

	protected void clearUndoRedoStacks() {
		undoStack.clear();
	}

	/**
	 * Reverts the newest undo step, its changes in reverse order; does nothing when there is none.
	 */
	public void undo() {
		final List<Runnable> step = undoStack.poll();
		if (step == null) return;
		for (int i = step.size() - 1; i >= 0; i--) step.get(i).run();
	}

	protected Resource checkResource() throws MPException {
		final Resource resource = getResource();
		if (resource == null) throw new MPException("No model is loaded");
		return resource;
	}

	protected URI checkSaveAs(Map<SaveOption, Object> options) {
		return options == null ? null : (URI) options.get(SaveOption.SAVE_AS);
	}

	protected boolean checkSaveCopyAs(Map<SaveOption, Object> options) {
		return options != null && Boolean.TRUE.equals(options.get(SaveOption.SAVE_COPY_AS));
	}

	public Serializable getInformation(InformationOption option) throws MPException {
		throw new MPUnsupportedOperationException("No information for " + option);
	}

	/**
	 * Each entry is a comma-separated row; the host reads the rows as lists of their fields.
	 */
	protected Serializable specifications(String[] entries) {
		final ArrayList<List<String>> rows = new ArrayList<>();
		for (String entry : entries) rows.add(Arrays.asList(entry.split(",", -1)));
		return rows;
	}
}
