// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.model;

/** The view of one model object: it keeps one value per visual property. */
public interface View<S> {
	S getModel();

	<T, V extends T> void setVisualProperty(VisualProperty<? extends T> vp, V value);

	<T> T getVisualProperty(VisualProperty<T> vp);
}
