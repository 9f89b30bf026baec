// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap.mappings;

/** The values of a continuous mapping's point: just below, at and just above it. */
public final class BoundaryRangeValues<V> {
	public final V lesserValue;
	public final V equalValue;
	public final V greaterValue;

	public BoundaryRangeValues(V lesserValue, V equalValue, V greaterValue) {
		this.lesserValue = lesserValue;
		this.equalValue = equalValue;
		this.greaterValue = greaterValue;
	}
}
