// Stand-in for the modelling host, which cannot be had here: one short example that does the
// host's part in opening a model through an adapter.
package org.openmbee.mpspi.host;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.ServiceLoader;

import org.eclipse.emf.common.util.URI;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.MPAdapter.InformationOption;
import org.openmbee.mpspi.MPFactory;
import org.openmbee.mpspi.exceptions.MPException;

/**
 * Takes the path of a model, finds the factory of highest priority whose model-URI pattern matches
 * it, creates the adapter, prints its information, and prints what load answers. It ends the JVM
 * itself with status 0, or 1 when load fails.
 */
public final class ExampleHost {

	public static void main(String[] args) {
		try {
			System.exit(open(URI.createFileURI(new File(args[0]).getAbsolutePath())));
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static int open(URI uri) throws MPException {
		final MPFactory factory = ServiceLoader.load(MPFactory.class).stream().map(ServiceLoader.Provider::get)
				.filter(f -> uri.toString().matches(f.getTarget().getModelURIPattern()))
				.max(Comparator.comparingInt(f -> f.getTarget().getPriority()))
				.orElseThrow(() -> new MPException("No adapter opens " + uri));
		final MPAdapter adapter = factory.create((String) null, uri, null);
		System.out.println("NAME: " + adapter.getInformation(InformationOption.NAME));
		System.out.println("SPECIFICATIONS: " + adapter.getInformation(InformationOption.SPECIFICATIONS));
		System.out.println("Packages: " + adapter.getPackageRegistry().size());
		try {
			adapter.load(uri, Collections.emptyMap());
		} catch (MPException e) {
			System.out.println("load: " + e.getMessage());
			return 1;
		}
		System.out.println("load: done");
		return 0;
	}
}
