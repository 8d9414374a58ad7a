// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.sharedmodel;

import org.polarsys.StandInPackage;

public class SharedmodelPackage extends StandInPackage {

	public static final SharedmodelPackage eINSTANCE = new SharedmodelPackage();
}
