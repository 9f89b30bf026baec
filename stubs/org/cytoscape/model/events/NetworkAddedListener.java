// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model.events;

/** Registered as an OSGi service, it hears of every network added to the network manager. */
public interface NetworkAddedListener {
	void handleEvent(NetworkAddedEvent e);
}
