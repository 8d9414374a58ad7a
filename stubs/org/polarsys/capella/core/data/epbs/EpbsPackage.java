// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.epbs;

import org.polarsys.StandInPackage;

public class EpbsPackage extends StandInPackage {

	public static final EpbsPackage eINSTANCE = new EpbsPackage();
}
