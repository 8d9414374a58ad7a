// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.la;

import org.polarsys.StandInPackage;

public class LaPackage extends StandInPackage {

	public static final LaPackage eINSTANCE = new LaPackage();
}
