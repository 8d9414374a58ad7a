/*
 * Connects MapleMBSE to Capella models through MPBaseAdapter. load creates a fresh ResourceSet and
 * reads the model. getProject finds and caches the root Project. reload, save and unload then act
 * on that loaded resource, so load must run first. Each edit (add, set, unset, remove, delete)
 * does the base operation and commits, and in a finally block it always logs undo and clears the
 * transaction. Deletion takes a whole containment subtree, children first, and removes every
 * cross-reference to each object before detaching it.
 */
package com.tallezo.maplembse.capella.adapter;

import com.tallezo.maplembse.capella.adapter.mpm.MPMAbstractTraceTargetElement;
import com.tallezo.maplembse.capella.adapter.mpm.MPMCapellaRelation;
import com.tallezo.maplembse.capella.adapter.mpm.MPMElementOwner;
import com.tallezo.maplembse.capella.adapter.mpm.MPMRecursiveElements;
import com.tallezo.maplembse.capella.adapter.mpm.MPMReferencingElements;
import com.tallezo.maplembse.license.CheckLicense;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.swt.SWT;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.exceptions.MPAccessException;
import org.openmbee.mpspi.exceptions.MPDataLoadException;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.svc.MPBaseAdapter;
import org.polarsys.capella.core.data.capellamodeller.Project;

/**
 * Main MapleMBSE class to interface Capella with MapleMBSE. 
 */
public class MPCapellaAdapter extends MPBaseAdapter {

	/**
	 * Its dialog thread starts as soon as the adapter is built. Here it is used only by reload, to
	 * ask for confirmation.
	 */
	private final CapellaDialogBox capellaDialogBox;
	/**
	 * Created lazily by getPackageRegistry.
	 */
	private CapellaPackageRegistry capellaPackageRegistry;
	/**
	 * Replaced on each load. It also bounds the cross-reference search in deleteEObject.
	 */
	private ResourceSet resourceSet;
	/**
	 * Null until load succeeds, and null again after unload.
	 */
	private Resource resource;

	/**
	 * A failed registration is printed, not rethrown. The adapter is still built, with only the
	 * modifiers registered before the failure.
	 */
	public MPCapellaAdapter(){
		capellaDialogBox = new CapellaDialogBox();
		try {
			setTransaction(true);
			registerMPModifier(new MPMAbstractTraceTargetElement(this));
			registerMPModifier(new MPMCapellaRelation.CapIncomingRelation(this));
			registerMPModifier(new MPMCapellaRelation.CapOutgoingRelation(this));
			registerMPModifier(new MPMElementOwner(this));
			registerMPModifier(new MPMRecursiveElements(this));
			registerMPModifier(new MPMReferencingElements(this));
		} catch (MPException e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public Serializable getInformation(MPAdapter.InformationOption option) throws MPException {
		// Only NAME and SPECIFICATIONS are answered here, and every other option goes to the base
		// class. The specification is one comma-separated entry with four fields: "false", an
		// empty field, "capella" and "Capella Adapter".
		switch( option ) {
		case NAME:
			return "Capella Adapter";
		case SPECIFICATIONS:
			return specifications(
				new String[] {
					"false" +","+ "" +","+ "capella" +","+ "Capella Adapter"
				});
		default:
			break;
		}
		return super.getInformation(option);
	}

	
	/**
	 * Built on first call, and the same instance is returned afterwards.
	 */
	public EPackage.Registry getPackageRegistry() {
		if( capellaPackageRegistry == null ) capellaPackageRegistry = new CapellaPackageRegistry();
		return capellaPackageRegistry;
	}

	public Resource getResource() {
		return this.resource;
	}

	/**
	 * Reset to null by both load and reload, so a Project from an earlier resource is never
	 * returned.
	 */
	private Project project = null;
	/**
	 * Requires load to have run first. Searches depth-first and caches the first Project found until
	 * the next load or reload; if there is none, it returns null and searches again on the next call.
	 */
	public Project getProject(){
	  if(project != null) return project;

		final TreeIterator<EObject> contents = resource.getAllContents();
		while(contents.hasNext()) {
			final EObject element = contents.next();
			if( element instanceof Project ) {
				project = (Project) element;
				break;
			}
		}
		return project;
	}

	public void load(URI uri, Map<MPAdapter.LoadOption, Object> option) throws MPException {
	  // The license check runs before any field changes, so if it throws, the previous resource
	  // and ResourceSet stay in place.
	  CheckLicense.check("MapleMBSECapAdapter");
		resourceSet = new ResourceSetImpl();
		project = null;
		try { 
			// Loading on demand is enabled. The null check covers a resource set that returns no
			// resource instead of throwing.
			resource = resourceSet.getResource(uri, true);
			if( resource == null ) throw new MPDataLoadException("Failed to load Model (possibly the model is nonexistent): "+uri);
			// With tracking on, the resource records whether it has been modified since it was
			// loaded.
			resource.setTrackingModification(true);
		} catch( WrappedException we ) {
			// An MPException cause is unwrapped and rethrown as is. Any other cause propagates
			// still wrapped.
			final Exception e = we.exception();
			if( e instanceof MPException ) throw (MPException)e;
			throw we;
		}
	}

	public MPAdapter.ReloadResult reload() throws MPException {
		int result = capellaDialogBox.messageBox("Reload",
				"Reloading the model may discard your unsaved changes. Are you sure to continue?",
				SWT.OK|SWT.CANCEL|SWT.ICON_WARNING);

		// Only an explicit Cancel keeps the model. Any other result reloads it.
		if(result != SWT.CANCEL) {
			final Resource r = checkResource();
			// The resource is unloaded first so that load reads it again from its URI. The cached
			// Project belongs to the unloaded content, so it is dropped.
			if( r.isLoaded() ) r.unload();
			project = null;
			try {
				r.load(Collections.emptyMap());
			} catch( IOException e ) {
				throw new MPAccessException("Failed to reload", e);
			}
			// Undo and redo history is cleared only after a successful load, because an
			// IOException leaves this method before this point.
			clearUndoRedoStacks();
			return MPAdapter.ReloadResult.NEED_REACTIVATE;
		}
		return MPAdapter.ReloadResult.DONE;
	}

	@Override
	public Object get(EObject eObj, EStructuralFeature feature) throws MPException {
		return super.get(eObj, feature);
	}

	@Override
	public void add(EObject eObj, EStructuralFeature feature, Object value, int index) throws MPException {
		// Each edit is its own transaction. The finally block logs undo and clears the transaction
		// even when the base call or the commit throws.
		try {
			super.add(eObj, feature, value, index);
			super.commit();
		} finally {
			super.addUndoLog();
			super.clearTransaction();
		}
	}

	@Override
	public void set(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		// The early return for an empty string still runs the finally block, so an undo log entry
		// is added although nothing was written.
		try {
			// Empty strings are ignored rather than written to the model.
			if(value!=null && value.equals("")) return; //do nothing.
			super.set(eObj, feature, value);
			super.commit();
		} finally {
			super.addUndoLog();
			super.clearTransaction();
		}
	}

	@Override
	public void unset(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		try {
			super.unset(eObj, feature, value);
			super.commit();
		} finally {
			super.addUndoLog();
			super.clearTransaction();
		}
	}

	@Override
	public void remove(EObject eObj, EStructuralFeature feature, Object value) throws MPException {
		try {
			super.remove(eObj, feature, value);
			super.commit();
		} finally {
			super.addUndoLog();
			super.clearTransaction();
		}
	}

	/**
	 * The whole containment subtree is deleted within one commit and one undo entry.
	 */
	public void delete(EObject eObj) throws MPException {
		try {
			deleteRecursively(eObj);
			super.commit();
		} finally {
			super.addUndoLog();
			super.clearTransaction();
		}
	}

	private static void saveInternal(Resource r) throws MPException {
		try {
			// Passing null as the options means the resource saves with its default options.
			r.save(null);
		} catch( IOException e ) {
			throw new MPAccessException("Failed to save the model to: "+r.getURI().toString(), e);
		}
	}

	/**
	 * With no save-as URI, or with the current one, the resource saves in place. Otherwise it is
	 * retargeted and saved. The original URI is restored, even if saving fails, only for
	 * save-copy-as, so a plain save-as leaves the resource pointing at the new location.
	 */
	public void save(Map<MPAdapter.SaveOption, Object> option) throws MPException {
		final Resource r = checkResource();
		final URI origURI = r.getURI();
		final URI uri = checkSaveAs(option);
		if( uri == null || uri.equals(origURI) ) {
			saveInternal(r);
		} else {
			try {
				r.setURI(uri);
				saveInternal(r);
			} finally {
				if (checkSaveCopyAs(option)) {
					r.setURI(origURI);
				}
			}
		}
		// Undo and redo history is cleared only after the save succeeds.
		clearUndoRedoStacks();
	}

	public void unload() throws MPException {
		final Resource r = checkResource();
		r.unload();
		resource = null;
	}

	/**
	 * Delete eobj from the model, first removing all references to it.
	 * @param eobj unchecked EObject
	 * @throws MPException 
	 */
	protected void deleteEObject(EObject eobj) throws MPException {
		// Collects every setting in the resource set that refers to eobj.
		final Collection<EStructuralFeature.Setting> usages = EcoreUtil.UsageCrossReferencer.find(eobj,resourceSet);
		for( final EStructuralFeature.Setting setting : usages ) {
			final EObject eoS = setting.getEObject();
			final EStructuralFeature f = setting.getEStructuralFeature();
			// References held by non-changeable features are skipped and stay in place.
			// Many-valued features lose just this value, and single-valued ones are unset.
			if( f.isChangeable() ) {
				if( FeatureMapUtil.isMany(eoS,f) ) {
					doRemove(eoS, f, eobj);
				} else {
					doUnset(eoS, f, eobj);
				}
			}
		}
		// Once references are gone, the object is detached from its container in the same
		// many-valued or single-valued way.
		if( eobj instanceof InternalEObject ) {
			final InternalEObject ieo = (InternalEObject)eobj;
			final EObject container = ieo.eInternalContainer();
			if( container != null ) {
				final EReference feature = eobj.eContainmentFeature();
				if( feature.isChangeable() ) {
					if( FeatureMapUtil.isMany(container, feature) ) {
						doRemove(container, feature, eobj);
					} else {
						doUnset(container, feature, eobj);
					}
				}
			}
			// A direct resource exists only for an object held at the top level of a resource's
			// contents. It is removed from there.
			final Resource dr = ieo.eDirectResource();
			if( dr != null ) doDelete(eobj, dr);
		}
	}

	/**
	 * eObj, and all their descendents are actually deleted from the model.
	 * @param eObj - unchecked EObject
	 * @throws MPException 
	 */
	private void deleteRecursively(EObject eObj) throws MPException {
		// Descendants are deleted before the object itself: for a parent holding two children,
		// each child's own subtree goes first, then each child, then the parent.
		deleteContents(eObj, eObj.eClass());
		deleteEObject(eObj);
	}

	/**
	 * Deletes (recursively) all descendents of eObj based on eObj's EClass
	 * @param eObj - unchecked EObject
	 * @param cls - EClass of eObj
	 * @throws MPException 
	 */
	@SuppressWarnings("unchecked")
	private void deleteContents(EObject eObj, EClass cls) throws MPException {
	    // getEAllContainments includes containment references inherited from supertypes, so
	    // inherited children are deleted too.
	    for(EReference ref : cls.getEAllContainments()){
	        final Object o = eObj.eGet(ref);
	        if(o == null) continue;
	        if(ref.isMany()) {
	            final EList<EObject> children = (EList<EObject>)o;
	            if( children != null && !children.isEmpty() ) {
	                // The children are copied to an array first, because deleting a child removes
	                // it from the live list that would otherwise be iterated.
	                final EObject[] childrenArray = children.toArray(new EObject[0]);
	                for(EObject child : childrenArray){
	                    deleteRecursively(child);
	                }
	            }
	        } else {
	            deleteRecursively((EObject)o);
	        }
	    }
	}
}
