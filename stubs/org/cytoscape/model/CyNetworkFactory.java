// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** Makes empty networks. */
public interface CyNetworkFactory {
	CyNetwork createNetwork();
}
