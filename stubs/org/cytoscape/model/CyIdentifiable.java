// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** Anything with a session-unique id (SUID). */
public interface CyIdentifiable {
	Long getSUID();
}
