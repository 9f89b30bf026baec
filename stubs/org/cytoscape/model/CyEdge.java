// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** An edge of a network, from its source to its target. */
public interface CyEdge extends CyIdentifiable {
	CyNode getSource();

	CyNode getTarget();
}
