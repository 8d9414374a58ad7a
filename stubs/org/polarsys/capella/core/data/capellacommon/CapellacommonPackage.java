// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.capellacommon;

import org.polarsys.StandInPackage;

public class CapellacommonPackage extends StandInPackage {

	public static final CapellacommonPackage eINSTANCE = new CapellacommonPackage();
}
