// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

import java.util.Collection;

/** Rows keyed by the primary key column; column names are matched ignoring case. */
public interface CyTable {
	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

	/** The row of that key, created when missing. */
	CyRow getRow(Object primaryKey);

	Collection<CyRow> getMatchingRows(String columnName, Object value);

	CyColumn getPrimaryKey();
}
