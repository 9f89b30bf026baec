/*
 * Loads the sample pathway through the "Load KEGG Pathway" action with its input dialogs answered.
 * It checks the network's name, its node and edge columns in list order, the message for an
 * unknown id, and that one shared KGML_Style and one view per network are set up. The view check
 * covers node shapes by NODE_TYPE and layout positions.
 */
package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.presentation.property.values.NodeShape;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.junit.Rule;
import org.junit.Test;

public class LoadPathwayTest {
	@Rule
	public final HostApp app = new HostApp();

	@Test
	public void loadsTheSamplePathwayAfterReaskingForATooShortId() throws Exception {
		// Each answer goes to the next input dialog in turn. The network only gets the sample's
		// name if a second dialog is shown after the too short id.
		app.run("Load KEGG Pathway", "path:hsa9", HostApp.SAMPLE_ID);

		CyNetwork net = app.currentNetwork();
		// The name is "KEGG_" followed by the id as typed, "path:" included.
		assertEquals("KEGG_path:hsa99001", net.getRow(net).get(CyNetwork.NAME, String.class));
		List<String> nodes = new ArrayList<>();
		for (CyNode node : net.getNodeList()) {
			CyRow row = net.getRow(node);
			// String.join writes "null" for a missing value, so node 9001_10 (type "other") has no
			// name, ENTREZ_ID or TARGET_PROCESS. SCORE is dereferenced, so every node must have it
			// set, at 0 before scoring.
			nodes.add(String.join("|", row.get("ORIGIN_ID", String.class), row.get("NODE_TYPE", String.class),
					row.get("name", String.class), row.get("ENTREZ_ID", String.class),
					row.get("TARGET_PROCESS", String.class), row.get("SCORE", Integer.class).toString()));
		}
		// ENTREZ_ID holds space-separated ids. Compounds and orthologs repeat their name there,
		// and maps hold the linked pathway id with TARGET_PROCESS "yes".
		assertEquals(List.of("9001_1|gene|PSA1|9101 9102|no|0", "9001_2|gene|PSB1|9101 9102 9103|no|0",
				"9001_3|gene|PSC1|9104|no|0", "9001_4|gene|PSD1|9105|no|0",
				"9001_5|group|Gene_Group|9104 9105|no|0", "9001_6|compound|C99001|C99001|no|0",
				"9001_7|ortholog|K99001|K99001|no|0", "9001_8|map|Sample process one|hsa99002|yes|0",
				"9001_9|map|Sample process two|hsa99003|yes|0", "9001_10|other|null|null|null|0"), nodes);
		List<String> edges = new ArrayList<>();
		for (CyEdge edge : net.getEdgeList()) {
			CyRow row = net.getRow(edge);
			// Edges are named by the ORIGIN_ID of their ends; Weight must be set on every edge, 0
			// before scoring.
			edges.add(origin(net, edge.getSource()) + ">" + origin(net, edge.getTarget()) + " "
					+ row.get("interaction", String.class) + " " + row.get("Weight", Integer.class));
		}
		assertEquals(List.of("9001_1>9001_2 activation 0", "9001_1>9001_3 inhibition 0",
				"9001_2>9001_5 activation 0", "9001_6>9001_4 activation 0", "9001_4>9001_7 dissociation 0",
				"9001_5>9001_8 activation 0", "9001_3>9001_8 inhibition 0", "9001_7>9001_9 activation 0",
				"9001_8>9001_9 activation 0"), edges);
	}

	@Test
	public void anUnknownIdIsReportedAndAddsNoNetwork() throws Exception {
		app.run("Load KEGG Pathway", "path:hsa00000");

		// An id the server answers with 404 gives exactly this one message and leaves no current
		// network.
		assertEquals(List.of("There is no such a pathway: path:hsa00000"), app.messages);
		assertNull(app.currentNetwork());
	}

	@Test
	public void eachLoadedNetworkGetsOneViewStyledByKgmlStyleAndLaidOut() throws Exception {
		app.run("Load KEGG Pathway", HostApp.SAMPLE_ID);
		// A second load checks that the style is reused, not created again.
		app.run("Load KEGG Pathway", HostApp.SAMPLE_ID);

		VisualMappingManager styles = app.service(VisualMappingManager.class);
		List<VisualStyle> kgmlStyles = new ArrayList<>();
		for (VisualStyle style : styles.getAllVisualStyles())
			if (style.getTitle().equals("KGML_Style"))
				kgmlStyles.add(style);
		assertEquals(1, kgmlStyles.size());
		assertSame(kgmlStyles.get(0), styles.getCurrentVisualStyle());

		CyNetwork net = app.currentNetwork();
		// Only the views of the current, second network are counted.
		List<CyNetworkView> views = new ArrayList<>(app.service(CyNetworkViewManager.class).getNetworkViews(net));
		assertEquals(1, views.size());
		Map<String, NodeShape> shapes = Map.of("map", NodeShapeVisualProperty.ROUND_RECTANGLE, "gene",
				NodeShapeVisualProperty.ELLIPSE, "group", NodeShapeVisualProperty.OCTAGON, "compound",
				NodeShapeVisualProperty.DIAMOND, "ortholog", NodeShapeVisualProperty.DIAMOND);
		for (CyNode node : net.getNodeList()) {
			String type = net.getRow(node).get("NODE_TYPE", String.class);
			// The NODE_TYPE is the failure message. shapes has no "other", so node 9001_10 must
			// have no NODE_SHAPE at all; ElementView returns null for a property never set.
			assertSame(type, shapes.get(type),
					views.get(0).getNodeView(node).getVisualProperty(BasicVisualLexicon.NODE_SHAPE));
			// A set Y location shows the layout reached every node.
			assertNotNull(views.get(0).getNodeView(node).getVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION));
		}
	}

	private static String origin(CyNetwork net, CyNode node) {
		return net.getRow(node).get("ORIGIN_ID", String.class);
	}
}
