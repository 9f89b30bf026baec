// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyNetwork;

/** The network views of the session. */
public interface CyNetworkViewManager {
	Collection<CyNetworkView> getNetworkViews(CyNetwork network);

	void addNetworkView(CyNetworkView view);
}
