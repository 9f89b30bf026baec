// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.application;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.view.model.CyNetworkView;

/** The network and view the user works on now. */
public interface CyApplicationManager {
	CyNetwork getCurrentNetwork();

	CyNetworkView getCurrentNetworkView();
}
