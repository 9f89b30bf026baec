// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.VisualProperty;

/** Makes mappings of one kind; the host registers one per kind, told apart by mapping.type. */
public interface VisualMappingFunctionFactory {
	<K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName, Class<K> attrValueType,
			VisualProperty<V> vp);
}
