// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.ctx;

import org.polarsys.StandInPackage;

public class CtxPackage extends StandInPackage {

	public static final CtxPackage eINSTANCE = new CtxPackage();
}
