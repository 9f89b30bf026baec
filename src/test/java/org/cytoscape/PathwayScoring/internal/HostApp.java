/*
 * Starts a newly started Felix host with the app for each test, then stops the framework's bundle
 * afterwards, even when the test fails. The KEGG server is started once per JVM, on the port in
 * the http.proxyPort system property. Services and CyActions are looked up from the current
 * context. run finds an action by name and performs it on the event thread while Dialogs answers
 * its dialogs.
 */
package org.cytoscape.PathwayScoring.internal;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.model.CyNetwork;
import org.osgi.framework.BundleContext;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.osgi.framework.ServiceReference;

import host.Host;
import host.KeggServer;

/** The app as the host stand-in starts it, with the KEGG stand-in on the proxy port. */
class HostApp extends Dialogs implements TestRule {
	/**
	 * KeggServer drops "path:" from this id and serves stubs/kegg/hsa99001.xml.
	 */
	static final String SAMPLE_ID = "path:hsa99001";
	static final File CHIP_FILE = new File("src/test/resources/chipseq_scores.txt").getAbsoluteFile();
	static final File ARRAY_FILE = new File("src/test/resources/microarray_scores.txt").getAbsoluteFile();

	/**
	 * Static, so later tests skip the start; a second bind to the same port would fail.
	 */
	private static boolean keggStarted;

	BundleContext context;

	/** Each test runs with a newly started host and app. */
	@Override
	public Statement apply(Statement test, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				synchronized (HostApp.class) {
					// Integer.getInteger gives null when the property is unset, and unboxing that
					// into the port throws.
					if (!keggStarted)
						KeggServer.start(Integer.getInteger("http.proxyPort"));
					keggStarted = true;
				}
				context = Host.start();
				try {
					test.evaluate();
				} finally {
					// Stopping the system bundle shuts the framework down, so the next test's
					// Host.start begins with no networks, styles or actions left over.
					context.getBundle().stop();
				}
			}
		};
	}

	<S> S service(Class<S> type) {
		return context.getService(context.getServiceReference(type));
	}

	CyNetwork currentNetwork() {
		return service(CyApplicationManager.class).getCurrentNetwork();
	}

	List<CyAction> actions() throws Exception {
		List<CyAction> actions = new ArrayList<>();
		for (ServiceReference<CyAction> ref : context.getServiceReferences(CyAction.class, null))
			actions.add(context.getService(ref));
		return actions;
	}

	/** Runs the action of that name from the event thread, as the menu does, answering its dialogs. */
	void run(String actionName, Object... answers) throws Exception {
		// If several actions share the name the last one wins. If none does, the lambda throws on
		// the event thread, and answering rethrows that as an AssertionError.
		Action action = null;
		for (CyAction candidate : actions())
			if (actionName.equals(candidate.getValue(Action.NAME)))
				action = candidate;
		// A second, effectively final variable is needed because the lambda cannot capture the
		// reassigned action.
		Action chosen = action;
		answering(() -> chosen.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionName)),
				answers);
	}
}
