// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.oa;

import org.polarsys.StandInPackage;

public class OaPackage extends StandInPackage {

	public static final OaPackage eINSTANCE = new OaPackage();
}
