// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.information;

import org.polarsys.StandInPackage;

public class InformationPackage extends StandInPackage {

	public static final InformationPackage eINSTANCE = new InformationPackage();
}
