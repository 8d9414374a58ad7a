// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.fa;

import org.polarsys.StandInPackage;

public class FaPackage extends StandInPackage {

	public static final FaPackage eINSTANCE = new FaPackage();
}
