package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.junit.Rule;
import org.junit.Test;

public class RunAlgorithmTest {
	@Rule
	public final HostApp app = new HostApp();

	/**
	 * Self-scores from both sample files: PSA1 (50 * 3) / 2 for sharing all its genes with PSB1, PSB1
	 * 50 * 3, PSC1 50 * 1, PSD1 50 (ChIP-seq only), the group 50 * 1, others 0. PSA1 sends 75 * 150/200
	 * to PSB1 and -75 * 50/200 to PSC1; PSB1 206.25 on to the group; the group 256.25 and PSC1
	 * -31.25 into map one, 225, which passes it to map two and is added there once more: 450.
	 */
	@Test
	public void scoresTheSamplePathwayFromBothFiles() throws Exception {
		app.run("Load KEGG Pathway", HostApp.SAMPLE_ID);
		CyNetwork net = app.currentNetwork();
		// Index 7 is "Sample process one" (9001_8) in node order.
		CyNode mapOne = net.getNodeList().get(7);
		// The fill colour for score 0, checked before and after scoring.
		Color scoreZero = new Color(30, 130, 30);
		CyApplicationManager appMng = app.service(CyApplicationManager.class);
		assertEquals(scoreZero, appMng.getCurrentNetworkView().getNodeView(mapOne)
				.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR));

		// The answers are the input choice, then the ChIP-seq file, then the microarray file, in
		// that order.
		app.run("Run Algorithm", "Load both ChIP-seq and Microarray files", HostApp.CHIP_FILE, HostApp.ARRAY_FILE);

		List<Integer> scores = new ArrayList<>();
		for (CyNode node : net.getNodeList())
			scores.add(net.getRow(node).get("SCORE", Integer.class));
		// Fractions are dropped: 206.25 is stored as 206, and PSC1's 50 - 18.75 = 31.25 as 31.
		assertEquals(List.of(75, 206, 31, 50, 256, 0, 0, 225, 450, 0), scores);
		List<Integer> weights = new ArrayList<>();
		for (CyEdge edge : net.getEdgeList())
			weights.add(net.getRow(edge).get("Weight", Integer.class));
		// Fractions go toward zero: 75 * 150/200 = 56.25 is stored as 56, and -75 * 50/200 =
		// -18.75 as -18.
		assertEquals(List.of(56, -18, 206, 0, 0, 256, -31, 0, 225), weights);
		assertNotEquals(scoreZero, appMng.getCurrentNetworkView().getNodeView(mapOne)
				.getVisualProperty(BasicVisualLexicon.NODE_FILL_COLOR));
		// Checked with contains, since other messages may come first.
		assertTrue(app.messages.toString(), app.messages.contains("Score Computation is finished! "));
	}

	@Test
	public void withNoNetworkAsksToLoadOne() throws Exception {
		app.run("Run Algorithm");

		assertEquals(List.of("Firstly, load a network ..."), app.messages);
	}
}
