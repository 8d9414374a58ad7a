// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.pa;

import org.polarsys.StandInPackage;

public class PaPackage extends StandInPackage {

	public static final PaPackage eINSTANCE = new PaPackage();
}
