// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.CyNetworkView;

/** A titled set of mappings from table columns to visual properties. */
public interface VisualStyle {
	String getTitle();

	void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

	/** Writes each mapping's value into the views of the network's nodes and edges. */
	void apply(CyNetworkView networkView);
}
