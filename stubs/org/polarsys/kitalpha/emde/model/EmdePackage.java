// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.kitalpha.emde.model;

import org.polarsys.StandInPackage;

public class EmdePackage extends StandInPackage {

	public static final EmdePackage eINSTANCE = new EmdePackage();
}
