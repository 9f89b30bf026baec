// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.presentation.property.values;

/** A value of the visual property of that name; the constants stand in the *VisualProperty classes. */
public interface NodeShape {
}
