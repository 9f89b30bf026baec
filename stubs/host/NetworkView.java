// Host stand-in: the host's network view (CyNetworkView), with no renderer; written for this project.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;

/** A view of each node and edge the network has when the view is made. */
public class NetworkView extends ElementView<CyNetwork> implements CyNetworkView {
	private final Map<CyNode, View<CyNode>> nodeViews = new LinkedHashMap<>();
	private final List<View<CyEdge>> edgeViews = new ArrayList<>();

	NetworkView(CyNetwork network) {
		super(network);
		for (CyNode node : network.getNodeList())
			nodeViews.put(node, new ElementView<>(node));
		for (CyEdge edge : network.getEdgeList())
			edgeViews.add(new ElementView<>(edge));
	}

	@Override
	public View<CyNode> getNodeView(CyNode node) {
		return nodeViews.get(node);
	}

	@Override
	public Collection<View<CyNode>> getNodeViews() {
		return nodeViews.values();
	}

	@Override
	public Collection<View<CyEdge>> getEdgeViews() {
		return edgeViews;
	}

	@Override
	public void updateView() {
		// The stand-in has no renderer: the view's values are kept, and nothing is drawn.
	}
}
