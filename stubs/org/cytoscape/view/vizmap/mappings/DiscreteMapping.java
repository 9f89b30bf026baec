// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Looks the column value up in a table of values. */
public interface DiscreteMapping<K, V> extends VisualMappingFunction<K, V> {
	<T extends V> void putMapValue(K key, T value);
}
