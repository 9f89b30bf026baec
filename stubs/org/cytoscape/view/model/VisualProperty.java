// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.model;

import org.cytoscape.model.CyIdentifiable;

/** A visual property of a view, such as a node's shape; its value type is T. */
public interface VisualProperty<T> {
	/** CyNode.class, CyEdge.class or CyNetwork.class: the kind of view it belongs to. */
	Class<? extends CyIdentifiable> getTargetDataType();
}
