// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.ArrowShape;

/** The edge arrowheads the app maps to. */
public class ArrowShapeVisualProperty {
	public static final ArrowShape ARROW = new ArrowShape() {
	};
	public static final ArrowShape T = new ArrowShape() {
	};
	public static final ArrowShape NONE = new ArrowShape() {
	};
}
