// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.cs;

import org.polarsys.StandInPackage;

public class CsPackage extends StandInPackage {

	public static final CsPackage eINSTANCE = new CsPackage();
}
