// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.layout;

/** The layouts the host offers, by name. */
public interface CyLayoutAlgorithmManager {
	CyLayoutAlgorithm getLayout(String name);
}
