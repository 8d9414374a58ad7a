// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.re;

import org.polarsys.StandInPackage;

public class RePackage extends StandInPackage {

	public static final RePackage eINSTANCE = new RePackage();
}
