// Host stand-in: the host's visual style manager and factory (VisualMappingManager, VisualStyleFactory,
// VisualStyle), written for this project.
package host;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;

/** The session's styles, one of them current; a "default" style exists from the start. */
public class Styles implements VisualMappingManager, VisualStyleFactory {
	private final Set<VisualStyle> styles = new LinkedHashSet<>();
	private VisualStyle current = createVisualStyle("default");

	public Styles() {
		styles.add(current);
	}

	@Override
	public Set<VisualStyle> getAllVisualStyles() {
		return new LinkedHashSet<>(styles);
	}

	@Override
	public void addVisualStyle(VisualStyle style) {
		styles.add(style);
	}

	@Override
	public void removeVisualStyle(VisualStyle style) {
		styles.remove(style);
	}

	@Override
	public VisualStyle getCurrentVisualStyle() {
		return current;
	}

	@Override
	public void setCurrentVisualStyle(VisualStyle style) {
		current = style;
	}

	@Override
	public VisualStyle createVisualStyle(String title) {
		return new Style(title);
	}

	private static class Style implements VisualStyle {
		private final String title;
		private final List<VisualMappingFunction<?, ?>> mappings = new ArrayList<>();

		Style(String title) {
			this.title = title;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
			// Mappings pile up in a list, even several for one visual property; the host keeps one
			// mapping per property and replaces the old one when another is added.
			mappings.add(mapping);
		}

		/** Each mapping whose property belongs to nodes (or edges) sets it in every node (edge) view. */
		@Override
		public void apply(CyNetworkView networkView) {
			CyNetwork network = networkView.getModel();
			for (View<CyNode> view : networkView.getNodeViews())
				apply(network, view, CyNode.class);
			for (View<CyEdge> view : networkView.getEdgeViews())
				apply(network, view, CyEdge.class);
		}

		/**
		 * Only mappings are applied in this stub: a property with no mapping, or whose mapping
		 * gives null, keeps the view's previous value, whereas the host also writes the style's
		 * default values.
		 */
		private void apply(CyNetwork network, View<? extends CyIdentifiable> view, Class<?> target) {
			for (VisualMappingFunction<?, ?> mapping : mappings)
				if (mapping.getVisualProperty().getTargetDataType() == target)
					set(view, mapping, network.getRow(view.getModel()));
		}

		private static <V> void set(View<?> view, VisualMappingFunction<?, V> mapping, CyRow row) {
			V value = mapping.getMappedValue(row);
			if (value != null)
				view.setVisualProperty(mapping.getVisualProperty(), value);
		}
	}
}
