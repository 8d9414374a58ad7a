package com.tallezo.maplembse.capella.adapter;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
This Interface is used to allow the instantiation of a DialogBox from another context.
*/

interface Dialog {
	/**
	 * Builds the dialog on the given display and returns its shell. The caller pumps events until
	 * that shell is disposed.
	 */
	public Shell open(Display display);
}
