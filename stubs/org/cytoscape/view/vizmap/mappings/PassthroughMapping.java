// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap.mappings;

import org.cytoscape.view.vizmap.VisualMappingFunction;

/** Takes the column value itself as the visual property's value. */
public interface PassthroughMapping<K, V> extends VisualMappingFunction<K, V> {
}
