// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** The networks of the session; adding one fires NetworkAddedEvent. */
public interface CyNetworkManager {
	void addNetwork(CyNetwork network);
}
