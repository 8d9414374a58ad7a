/*
 * Registers the Capella adapter with the MPFactory framework. The target describes which namespace
 * URIs and model files it handles and at what priority. Every create call either reuses a parent
 * that is already a Capella adapter or builds a new one.
 */
package com.tallezo.maplembse.capella.adapter;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;

public class MPCapellaFactory implements MPFactory {
	
	/**
	 * The namespace pattern accepts URIs that start like the polarsys.org site. The model pattern
	 * accepts URIs ending in .capella.
	 */
	private static final MPFactory.Target target = new MPFactory.Target() {
		
		@Override
		public String getNsURIPattern() {
			return "http://www.polarsys.org/.*";
		}
		
		@Override
		public String getModelURIPattern() {
			return ".*\\.capella";
		}
		
		@Override
		public int getPriority() {
			return 12288;
		}
	};
	
	@Override
	public MPFactory.Target getTarget() {
		return target;
	}
	
	/**
	 * Returns the parent itself when it is an MPCapellaAdapter, so no second adapter, and no
	 * second dialog thread, is created.
	 */
	private MPAdapter create(MPAdapter parent) throws MPException {
		if( parent instanceof MPCapellaAdapter ) return parent;
		return new MPCapellaAdapter();
	}
	
	/**
	 * Both overloads ignore the namespace and model URI and choose only by parent.
	 */
	@Override
	public MPAdapter create(String nsURI, URI modelURI, MPAdapter parent) throws MPException {
		return create(parent);
	}
	
	@Override
	public MPAdapter create(EPackage epkg, URI modelURI, MPAdapter parent) throws MPException {
		return create(parent);
	}
}
