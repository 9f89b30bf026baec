// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.presentation.property;

import org.cytoscape.view.presentation.property.values.LineType;

/** The edge line types the app maps to. */
public class LineTypeVisualProperty {
	public static final LineType SOLID = new LineType() {
	};
	public static final LineType LONG_DASH = new LineType() {
	};
}
