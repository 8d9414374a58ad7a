// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.information.datavalue;

import org.polarsys.StandInPackage;

public class DatavaluePackage extends StandInPackage {

	public static final DatavaluePackage eINSTANCE = new DatavaluePackage();
}
