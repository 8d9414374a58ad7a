// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves.
package org.openmbee.mpspi.modifier;

import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.svc.MPBaseAdapter;

/**
 * Serves the feature that getModificationCriteria names; the adapter hands it every get, set and
 * add of that feature. By default each is the plain read or change of the feature.
 */
public abstract class MPAbstractModifier {

	protected final MPBaseAdapter adapter;

	public MPAbstractModifier(MPBaseAdapter adapter) throws MPException {
		this.adapter = adapter;
	}

	public abstract EModelElement getModificationCriteria();

	public Object get(EObject eObj, EStructuralFeature feature) throws MPException {
		return eObj.eGet(feature);
	}

	public void set(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
		doSet(eObj, feature, value, oldValue);
	}

	public void add(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
		adapter.doAdd(eObj, feature, value, index);
	}

	protected void doSet(EObject eObj, EStructuralFeature feature, Object value, Object oldValue) throws MPException {
		adapter.doSet(eObj, feature, value, oldValue);
	}

	/**
	 * From now on a change of the notification modifier's feature on eObj reaches it; adding it
	 * again to the same object changes nothing.
	 */
	protected void addNotificationModifier(EObject eObj, MPAbstractNotificationModifier notificationModifier) {
		notificationModifier.adapter = adapter;
		if (!eObj.eAdapters().contains(notificationModifier)) eObj.eAdapters().add(notificationModifier);
	}
}
