// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.capellacore;

import org.polarsys.StandInPackage;

public class CapellacorePackage extends StandInPackage {

	public static final CapellacorePackage eINSTANCE = new CapellacorePackage();
}
