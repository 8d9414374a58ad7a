// Stand-in for a type of the Capella metamodel, which no registry serves (see org.polarsys.StandInPackage).
package org.polarsys.kitalpha.vp.requirements.Requirements;

import org.polarsys.capella.common.data.modellingcore.ModelElement;

public interface Requirement extends ModelElement {
}
