// Stand-in for the modelling host's adapter SPI (org.openmbee.mpspi), which no registry serves.
package org.openmbee.mpspi.modifier;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.openmbee.mpspi.svc.MPBaseAdapter;

/**
 * Watches one actual feature on the objects it is added to: each value that a change removes or
 * adds goes to changed, which may send it on under a virtual feature.
 */
public abstract class MPAbstractNotificationModifier extends AdapterImpl {

	private final EStructuralFeature actualFeature;
	MPBaseAdapter adapter;

	public MPAbstractNotificationModifier(EStructuralFeature actualFeature) {
		this.actualFeature = actualFeature;
	}

	protected abstract void changed(Object value, Notification msg, boolean isAdded);

	@Override
	public void notifyChanged(Notification msg) {
		if (msg.getFeature() != actualFeature || msg.isTouch()) return;
		if (msg.getOldValue() != null) changed(msg.getOldValue(), msg, false);
		if (msg.getNewValue() != null) changed(msg.getNewValue(), msg, true);
	}

	/**
	 * Hands the change to the receiver that the host set on the adapter.
	 */
	protected void send(EObject obj, EStructuralFeature feature, Object value, boolean isAdded) {
		adapter.notifyReceiver(new ENotificationImpl((InternalEObject) obj, isAdded ? Notification.ADD : Notification.REMOVE,
				feature, isAdded ? null : value, isAdded ? value : null));
	}
}
