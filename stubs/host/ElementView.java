// Host stand-in: the host's view of a node, an edge or a network (View), written for this project.
package host;

import java.util.HashMap;
import java.util.Map;

import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;

/** Keeps one value per visual property for its model object. */
public class ElementView<S> implements View<S> {
	private final S model;
	private final Map<VisualProperty<?>, Object> values = new HashMap<>();

	ElementView(S model) {
		this.model = model;
	}

	@Override
	public S getModel() {
		return model;
	}

	@Override
	public <T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value) {
		values.put(vp, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getVisualProperty(VisualProperty<T> vp) {
		// Unset gives null, unlike Cytoscape's default value.
		return (T) values.get(vp);
	}
}
