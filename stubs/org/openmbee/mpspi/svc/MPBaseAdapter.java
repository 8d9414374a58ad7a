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
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;
import org.eclipse.emf.ecore.resource.Resource;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.exceptions.MPUnsupportedOperationException;
import org.openmbee.mpspi.modifier.MPAbstractModifier;

/**
 * Edits of a feature that has a registered modifier go to that modifier; any other feature is read
 * or changed on the EObject itself. Each do* call changes the model at once and, while
 * transactions are on, is recorded; addUndoLog makes the recorded changes one step that undo
 * reverts.
 */
public abstract class MPBaseAdapter implements MPAdapter {

	private final Map<EModelElement, MPAbstractModifier> modifiers = new HashMap<>();
	private final Deque<ChangeDescription> undoStack = new ArrayDeque<>();
	private ChangeRecorder recorder;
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
		record();
		eObj.eSet(feature, value);
	}

	@SuppressWarnings("unchecked")
	public void doAdd(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
		record();
		((List<Object>) eObj.eGet(feature)).add(index, value);
	}

	public void doUnset(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		record();
		eObj.eUnset(feature);
	}

	public void doRemove(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		record();
		((List<?>) eObj.eGet(feature)).remove(value);
	}

	/**
	 * Takes a root out of its resource.
	 */
	public void doDelete(EObject eObj, Resource resource) throws MPException {
		record();
		resource.getContents().remove(eObj);
	}

	/**
	 * While transactions are on, the first change of a transaction starts recording every change
	 * in the loaded model's resource set.
	 */
	private void record() throws MPException {
		if (transactional && recorder == null) recorder = new ChangeRecorder(checkResource().getResourceSet());
	}

	/**
	 * The do* calls have changed the model at once, so nothing is left to write.
	 */
	protected void commit() throws MPException {
	}

	/**
	 * The changes recorded in the current transaction, if any, become the newest undo step.
	 */
	protected void addUndoLog() {
		if (recorder != null && recorder.isRecording()) undoStack.push(recorder.endRecording());
	}

	/**
	 * Ends the current transaction; changes that addUndoLog did not take are not undone.
	 */
	protected void clearTransaction() {
		if (recorder != null) recorder.dispose();
		recorder = null;
	}

	protected void clearUndoRedoStacks() {
		undoStack.clear();
	}

	/**
	 * Reverts the newest undo step; does nothing when there is none.
	 */
	public void undo() {
		final ChangeDescription step = undoStack.poll();
		if (step != null) step.apply();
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
