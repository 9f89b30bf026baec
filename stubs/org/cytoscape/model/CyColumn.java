// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** A column of a table. */
public interface CyColumn {
	String getName();
}
