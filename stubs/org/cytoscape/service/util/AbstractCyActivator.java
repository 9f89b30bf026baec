// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/** Base of an app's activator: looks services up in, and registers them with, the OSGi registry. */
public abstract class AbstractCyActivator implements BundleActivator {
	private final List<ServiceRegistration<?>> registrations = new ArrayList<>();

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		return getService(bc, serviceClass, null);
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass, String additionalFilter) {
		try {
			// The host's activator waits for a missing service to appear before it fails and picks
			// the best-ranked one; this stub fails at once and takes the first reference.
			ServiceReference<?>[] refs = bc.getServiceReferences(serviceClass.getName(), additionalFilter);
			if (refs == null)
				throw new IllegalStateException("No service " + serviceClass.getName() + " " + additionalFilter);
			return serviceClass.cast(bc.getService(refs[0]));
		} catch (InvalidSyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void registerService(BundleContext bc, Object service, Class<?> serviceClass, Properties props) {
		registrations.add(bc.registerService(serviceClass.getName(), service, (Dictionary) props));
	}

	public void stop(BundleContext bc) {
		for (ServiceRegistration<?> registration : registrations)
			registration.unregister();
		registrations.clear();
	}
}
