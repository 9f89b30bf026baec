// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

/** One row of a table; an unset value is null. */
public interface CyRow {
	<T> T get(String columnName, Class<? extends T> type);

	<T> void set(String columnName, T value);
}
