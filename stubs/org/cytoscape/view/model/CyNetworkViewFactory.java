// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

/** Makes a view of a network. */
public interface CyNetworkViewFactory {
	CyNetworkView createNetworkView(CyNetwork network);
}
