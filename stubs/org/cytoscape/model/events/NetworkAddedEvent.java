// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model.events;

import org.cytoscape.model.CyNetwork;

/** Fired by the network manager after a network is added. */
public final class NetworkAddedEvent {
	private final CyNetwork network;

	public NetworkAddedEvent(CyNetwork network) {
		this.network = network;
	}

	public CyNetwork getNetwork() {
		return network;
	}
}
