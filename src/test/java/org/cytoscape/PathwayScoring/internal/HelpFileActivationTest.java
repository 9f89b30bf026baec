/*
 * Runs the "User Manual" action and checks that exactly one showing frame carries the manual's
 * title, and that its editor pane loaded a page ending in Usage.htm.
 */
package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Rule;
import org.junit.Test;

public class HelpFileActivationTest {
	@Rule
	public final HostApp app = new HostApp();

	@Test
	public void opensTheUsageManual() throws Exception {
		app.run("User Manual");

		List<JFrame> manuals = new ArrayList<>();
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().equals("Usage Manual for Pathway Scoring Application"))
				manuals.add((JFrame) frame);
		assertEquals(1, manuals.size());
		// The content pane's first child is cast to a scroll pane, so the manual frame must keep
		// that layout.
		JScrollPane scroll = (JScrollPane) manuals.get(0).getContentPane().getComponent(0);
		JEditorPane page = (JEditorPane) scroll.getViewport().getView();
		assertTrue(page.getPage().toString().endsWith("Usage.htm"));
		// Disposing stops the frame from showing, so it no longer matches the title search.
		manuals.get(0).dispose();
	}
}
