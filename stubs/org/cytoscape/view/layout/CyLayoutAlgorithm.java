// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.layout;

import java.util.Collections;
import java.util.Set;

import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.work.TaskIterator;

/** A layout: its tasks set the positions of a network view's nodes. */
public interface CyLayoutAlgorithm {
	/** Passed as nodesToLayOut, it asks to lay out every node. */
	Set<View<CyNode>> ALL_NODE_VIEWS = Collections.emptySet();

	Object createLayoutContext();

	TaskIterator createTaskIterator(CyNetworkView networkView, Object layoutContext, Set<View<CyNode>> nodesToLayOut,
			String layoutAttribute);
}
