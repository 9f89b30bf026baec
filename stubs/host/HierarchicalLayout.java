// Host stand-in: the host's "hierarchical" layout (CyLayoutAlgorithm), written for this project.
package host;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Puts the nodes with no incoming edge in the top row and every other node one row below the first
 * node that reaches it; nodes no such node reaches stay in the top row. Every node is laid out.
 */
public class HierarchicalLayout implements CyLayoutAlgorithm {
	private static final double SPACING = 100.0;

	@Override
	public Object createLayoutContext() {
		return new Object(); // this layout has no settings
	}

	@Override
	public TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext,
			Set<View<CyNode>> nodesToLayOut, String layoutAttribute) {
		// nodesToLayOut is ignored; Cytoscape layouts move only those nodes unless the set is
		// empty.
		return new TaskIterator(new Task() {
			@Override
			public void run(TaskMonitor taskMonitor) {
				layOut(networkView);
			}

			@Override
			public void cancel() {
				// the layout is one short step: there is nothing to stop
			}
		});
	}

	private static void layOut(CyNetworkView networkView) {
		CyNetwork network = networkView.getModel();
		Map<CyNode, Integer> rows = new HashMap<>();
		Deque<CyNode> queue = new ArrayDeque<>(network.getNodeList());
		for (CyEdge edge : network.getEdgeList())
			queue.remove(edge.getTarget());
		for (CyNode root : queue)
			rows.put(root, 0);
		while (!queue.isEmpty()) {
			CyNode node = queue.removeFirst();
			for (CyEdge edge : network.getEdgeList())
				if (edge.getSource() == node && !rows.containsKey(edge.getTarget())) {
					rows.put(edge.getTarget(), rows.get(node) + 1);
					queue.addLast(edge.getTarget());
				}
		}
		Map<Integer, Integer> used = new HashMap<>();
		for (View<CyNode> view : networkView.getNodeViews()) {
			int row = rows.getOrDefault(view.getModel(), 0);
			int column = used.merge(row, 1, Integer::sum) - 1;
			view.setVisualProperty(BasicVisualLexicon.NODE_X_LOCATION, column * SPACING);
			view.setVisualProperty(BasicVisualLexicon.NODE_Y_LOCATION, row * SPACING);
		}
	}
}
