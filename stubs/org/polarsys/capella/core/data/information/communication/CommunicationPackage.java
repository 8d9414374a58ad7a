// Stand-in for a package of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.information.communication;

import org.polarsys.StandInPackage;

public class CommunicationPackage extends StandInPackage {

	public static final CommunicationPackage eINSTANCE = new CommunicationPackage();
}
