// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** A node of a network. */
public interface CyNode extends CyIdentifiable {
}
