// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.information.datatype;

import org.polarsys.StandInPackage;

public class DatatypePackage extends StandInPackage {

	public static final DatatypePackage eINSTANCE = new DatatypePackage();
}
