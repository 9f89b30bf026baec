// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.presentation.property;

import java.awt.Paint;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.view.presentation.property.values.NodeShape;

/** The visual properties of node and edge views that the app and the stand-in's layout set. */
public class BasicVisualLexicon {
	/**
	 * These carry only a target type; Cytoscape's properties also have an id and a default.
	 */
	public static final VisualProperty<String> NODE_LABEL = () -> CyNode.class;
	public static final VisualProperty<String> NODE_TOOLTIP = () -> CyNode.class;
	public static final VisualProperty<NodeShape> NODE_SHAPE = () -> CyNode.class;
	public static final VisualProperty<Double> NODE_SIZE = () -> CyNode.class;
	public static final VisualProperty<Paint> NODE_FILL_COLOR = () -> CyNode.class;
	public static final VisualProperty<Double> NODE_X_LOCATION = () -> CyNode.class;
	public static final VisualProperty<Double> NODE_Y_LOCATION = () -> CyNode.class;
	public static final VisualProperty<String> EDGE_LABEL = () -> CyEdge.class;
	public static final VisualProperty<String> EDGE_TOOLTIP = () -> CyEdge.class;
	public static final VisualProperty<ArrowShape> EDGE_TARGET_ARROW_SHAPE = () -> CyEdge.class;
	public static final VisualProperty<LineType> EDGE_LINE_TYPE = () -> CyEdge.class;
}
