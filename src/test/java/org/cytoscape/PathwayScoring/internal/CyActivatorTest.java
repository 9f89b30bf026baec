/*
 * Starts the app in a newly started host through the HostApp rule, then checks what its start
 * registers: a NetworkAddedListener that is an EventListen, and the CyAction services, each
 * written as "preferred menu > name".
 */
package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.cytoscape.application.swing.CyAction;
import org.cytoscape.model.events.NetworkAddedListener;
import org.junit.Rule;
import org.junit.Test;

public class CyActivatorTest {
	@Rule
	public final HostApp app = new HostApp();

	@Test
	public void startRegistersTheListenerAndTheFourActionsUnderPathwayScoring() throws Exception {
		// The listener is looked up by its service interface, and only the kind of object found is
		// checked.
		assertTrue(app.service(NetworkAddedListener.class) instanceof EventListen);
		List<String> items = new ArrayList<>();
		for (CyAction action : app.actions())
			items.add(action.getPreferredMenu() + " > " + action.getValue(Action.NAME));
		// A null comparator means natural String order, so the check does not rest on the order in
		// which the references come back.
		items.sort(null);
		// Exactly these four items must be present, so an extra or renamed action fails the check.
		assertEquals(List.of("Apps.Pathway Scoring > Load KEGG Pathway", "Apps.Pathway Scoring > Run Algorithm",
				"Apps.Pathway Scoring > Save Results", "Apps.Pathway Scoring > User Manual"), items);
	}
}
