// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap;

/** Makes empty visual styles. */
public interface VisualStyleFactory {
	VisualStyle createVisualStyle(String title);
}
