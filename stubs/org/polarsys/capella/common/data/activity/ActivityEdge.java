// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.common.data.activity;

import org.polarsys.StandInLink;

public interface ActivityEdge extends StandInLink {
}
