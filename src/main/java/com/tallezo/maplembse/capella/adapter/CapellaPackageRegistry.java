/*
 * Maps metamodel namespace URIs to the EPackage singletons of the Capella, Kitalpha and
 * requirements viewpoint packages, through EMF's EPackage.Registry interface. The registry is
 * itself a HashMap, so its map entries are the registry contents, keyed by nsURI. The constructor
 * fills it. After that, lookups go through getEPackage, and getEFactory builds on getEPackage.
 * Each lookup returns null for a URI it does not know.
 */
package com.tallezo.maplembse.capella.adapter;

import java.util.HashMap;

import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.polarsys.capella.common.data.activity.ActivityPackage;
import org.polarsys.capella.common.data.behavior.BehaviorPackage;
import org.polarsys.capella.common.data.modellingcore.ModellingcorePackage;
import org.polarsys.capella.common.re.RePackage;
import org.polarsys.capella.core.data.capellacommon.CapellacommonPackage;
import org.polarsys.capella.core.data.capellacore.CapellacorePackage;
import org.polarsys.capella.core.data.capellamodeller.CapellamodellerPackage;
import org.polarsys.capella.core.data.cs.CsPackage;
import org.polarsys.capella.core.data.ctx.CtxPackage;
import org.polarsys.capella.core.data.epbs.EpbsPackage;
import org.polarsys.capella.core.data.fa.FaPackage;
import org.polarsys.capella.core.data.information.InformationPackage;
import org.polarsys.capella.core.data.information.communication.CommunicationPackage;
import org.polarsys.capella.core.data.information.datatype.DatatypePackage;
import org.polarsys.capella.core.data.information.datavalue.DatavaluePackage;
import org.polarsys.capella.core.data.interaction.InteractionPackage;
import org.polarsys.capella.core.data.la.LaPackage;
import org.polarsys.capella.core.data.oa.OaPackage;
import org.polarsys.capella.core.data.pa.PaPackage;
import org.polarsys.capella.core.data.pa.deployment.DeploymentPackage;
import org.polarsys.capella.core.data.requirement.RequirementPackage;
import org.polarsys.capella.core.data.sharedmodel.SharedmodelPackage;
import org.polarsys.capella.vp.requirements.CapellaRequirements.CapellaRequirementsPackage;
import org.polarsys.kitalpha.emde.model.EmdePackage;
import org.polarsys.kitalpha.vp.requirements.Requirements.RequirementsPackage;

/**
 * Because the storage is the inherited map, entries added later through put are visible to both
 * lookup methods.
 */
public class CapellaPackageRegistry extends HashMap<String,Object> implements EPackage.Registry {

	private static final long serialVersionUID = -6838730689993702051L;

	/**
	 * Returns null in two cases: when the URI has no entry, and when the entry is not an EPackage,
	 * such as some other object stored through the map interface.
	 */
	public EPackage getEPackage(String nsURI) {
		final Object o = get(nsURI);
		if (o instanceof EPackage) {
			return (EPackage) o;
		} else {
			return null;
		}
	}
	/**
	 * Builds on getEPackage, so any URI that yields null there also yields null here rather than
	 * throwing.
	 */
	public EFactory getEFactory(String nsURI) {
		final EPackage ePkg = getEPackage(nsURI);
		if (ePkg == null) {
			return null;
		} else {
			return ePkg.getEFactoryInstance();
		}
	}
	
	/**
	 * The key is taken from the package itself. If two packages report the same nsURI, the later
	 * put replaces the earlier entry.
	 */
	private void putEPackage(EPackage ePkg) {
		put(ePkg.getNsURI(), ePkg);
	}
	
	/**
	 * Package-private, so only this package can build a registry. It registers 25 packages.
	 * Reading each eINSTANCE field initialises that package class before it is stored.
	 */
	CapellaPackageRegistry() {
	    putEPackage(ActivityPackage.eINSTANCE);
	    putEPackage(BehaviorPackage.eINSTANCE);
	    putEPackage(CapellamodellerPackage.eINSTANCE);
	    putEPackage(CapellacommonPackage.eINSTANCE);
	    putEPackage(CapellacorePackage.eINSTANCE);
	    putEPackage(CommunicationPackage.eINSTANCE);
	    putEPackage(CsPackage.eINSTANCE);
	    putEPackage(CtxPackage.eINSTANCE);
	    putEPackage(DatatypePackage.eINSTANCE);
	    putEPackage(DatavaluePackage.eINSTANCE);
	    putEPackage(DeploymentPackage.eINSTANCE);
	    putEPackage(EmdePackage.eINSTANCE);
	    putEPackage(EpbsPackage.eINSTANCE);
	    putEPackage(FaPackage.eINSTANCE);
	    putEPackage(InformationPackage.eINSTANCE);
	    putEPackage(InteractionPackage.eINSTANCE);
	    putEPackage(LaPackage.eINSTANCE);
	    putEPackage(ModellingcorePackage.eINSTANCE);
	    putEPackage(OaPackage.eINSTANCE);
	    putEPackage(PaPackage.eINSTANCE);
	    putEPackage(RequirementPackage.eINSTANCE);
	    putEPackage(SharedmodelPackage.eINSTANCE);
	    putEPackage(RePackage.eINSTANCE);
	    putEPackage(CapellaRequirementsPackage.eINSTANCE);
	    putEPackage(RequirementsPackage.eINSTANCE);
	}
}
