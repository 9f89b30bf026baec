// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;

/** Maps the value of a column of type K to a value of a visual property of type V. */
public interface VisualMappingFunction<K, V> {
	VisualProperty<V> getVisualProperty();

	/** The value for that row, or null when the mapping has none. */
	V getMappedValue(CyRow row);
}
