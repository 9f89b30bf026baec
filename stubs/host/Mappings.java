// Host stand-in: the host's three mapping factories (VisualMappingFunctionFactory) and their
// passthrough, discrete and continuous mappings, written for this project.
package host;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;

/** Makes mappings of its type: "passthrough", "discrete" or "continuous". */
public class Mappings implements VisualMappingFunctionFactory {
	private final String type;

	public Mappings(String type) {
		this.type = type;
	}

	@Override
	public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName, Class<K> attrValueType,
			VisualProperty<V> vp) {
		switch (type) {
		case "passthrough":
			return new Passthrough<>(attributeName, vp);
		case "discrete":
			return new Discrete<>(attributeName, vp);
		default:
			return new Continuous<>(attributeName, vp);
		}
	}

	private abstract static class Mapping<K, V> implements VisualMappingFunction<K, V> {
		final String column;
		private final VisualProperty<V> property;

		Mapping(String column, VisualProperty<V> property) {
			this.column = column;
			this.property = property;
		}

		@Override
		public VisualProperty<V> getVisualProperty() {
			return property;
		}
	}

	/** The column's value, as it is. */
	private static class Passthrough<K, V> extends Mapping<K, V> implements PassthroughMapping<K, V> {
		Passthrough(String column, VisualProperty<V> property) {
			super(column, property);
		}

		@Override
		@SuppressWarnings("unchecked")
		public V getMappedValue(CyRow row) {
			return (V) row.get(column, Object.class);
		}
	}

	/** The value put for the column's value, if any. */
	private static class Discrete<K, V> extends Mapping<K, V> implements DiscreteMapping<K, V> {
		private final Map<Object, V> values = new HashMap<>();

		Discrete(String column, VisualProperty<V> property) {
			super(column, property);
		}

		@Override
		public <T extends V> void putMapValue(K key, T value) {
			values.put(key, value);
		}

		@Override
		public V getMappedValue(CyRow row) {
			return values.get(row.get(column, Object.class));
		}
	}

	/**
	 * A point's equal value at the point, the first point's lesser value below it, the last point's
	 * greater value above it, and between two points a blend of the colours on either side.
	 */
	private static class Continuous<K, V> extends Mapping<K, V> implements ContinuousMapping<K, V> {
		private final TreeMap<Double, BoundaryRangeValues<V>> points = new TreeMap<>();

		Continuous(String column, VisualProperty<V> property) {
			super(column, property);
		}

		@Override
		public void addPoint(K value, BoundaryRangeValues<V> brv) {
			points.put(((Number) value).doubleValue(), brv);
		}

		@Override
		@SuppressWarnings("unchecked")
		public V getMappedValue(CyRow row) {
			Number value = row.get(column, Number.class);
			if (value == null || points.isEmpty())
				return null;
			double x = value.doubleValue();
			Map.Entry<Double, BoundaryRangeValues<V>> below = points.floorEntry(x);
			Map.Entry<Double, BoundaryRangeValues<V>> above = points.ceilingEntry(x);
			if (below == null)
				return above.getValue().lesserValue;
			if (above == null)
				return below.getValue().greaterValue;
			if (below.getKey() == x)
				return below.getValue().equalValue;
			double f = (x - below.getKey()) / (above.getKey() - below.getKey());
			// Only colours are blended here; Cytoscape continuous mappings also interpolate
			// numbers, where this cast throws.
			Color from = (Color) below.getValue().greaterValue;
			Color to = (Color) above.getValue().lesserValue;
			return (V) new Color(mix(from.getRed(), to.getRed(), f), mix(from.getGreen(), to.getGreen(), f),
					mix(from.getBlue(), to.getBlue(), f));
		}

		private static int mix(int from, int to, double f) {
			return (int) Math.round(from + (to - from) * f);
		}
	}
}
