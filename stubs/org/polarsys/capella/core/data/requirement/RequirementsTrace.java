// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.core.data.requirement;

import org.polarsys.StandInLink;

public interface RequirementsTrace extends StandInLink {
}
