// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.behavior;

import org.polarsys.StandInPackage;

public class BehaviorPackage extends StandInPackage {

	public static final BehaviorPackage eINSTANCE = new BehaviorPackage();
}
