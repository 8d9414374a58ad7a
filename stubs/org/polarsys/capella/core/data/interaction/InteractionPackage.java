// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.interaction;

import org.polarsys.StandInPackage;

public class InteractionPackage extends StandInPackage {

	public static final InteractionPackage eINSTANCE = new InteractionPackage();
}
