// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.pa.deployment;

import org.polarsys.StandInPackage;

public class DeploymentPackage extends StandInPackage {

	public static final DeploymentPackage eINSTANCE = new DeploymentPackage();
}
