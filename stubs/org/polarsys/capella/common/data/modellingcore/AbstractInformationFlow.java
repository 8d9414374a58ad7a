// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.modellingcore;

import org.polarsys.StandInLink;

public interface AbstractInformationFlow extends StandInLink {
}
