// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

/** The view of a network, holding a view for each of its nodes and edges. */
public interface CyNetworkView extends View<CyNetwork> {
	View<CyNode> getNodeView(CyNode node);

	Collection<View<CyNode>> getNodeViews();

	Collection<View<CyEdge>> getEdgeViews();

	/** Redraws the view. */
	void updateView();
}
