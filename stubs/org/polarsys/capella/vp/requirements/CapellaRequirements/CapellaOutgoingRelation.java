// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.capella.vp.requirements.CapellaRequirements;

import org.polarsys.capella.common.data.modellingcore.ModelElement;

public interface CapellaOutgoingRelation extends ModelElement {
}
