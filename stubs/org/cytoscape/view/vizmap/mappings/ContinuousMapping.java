// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Blends between the values given at points of a numeric column. */
public interface ContinuousMapping<K, V> extends VisualMappingFunction<K, V> {
	void addPoint(K value, BoundaryRangeValues<V> brv);
}
