// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.NodeShape;

/** The node shapes the app maps to. */
public class NodeShapeVisualProperty {
	public static final NodeShape ROUND_RECTANGLE = new NodeShape() {
	};
	public static final NodeShape ELLIPSE = new NodeShape() {
	};
	public static final NodeShape OCTAGON = new NodeShape() {
	};
	public static final NodeShape DIAMOND = new NodeShape() {
	};
}
