// Host stand-in: the host's in-memory table (CyTable, CyRow), written for this project.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

/**
 * Rows keyed by SUID, with the columns SUID, name and any given; column names are matched ignoring
 * case, as in the host.
 */
public class Table implements CyTable {
	private final Map<String, Class<?>> columns = new HashMap<>();
	private final Map<Object, Row> rows = new LinkedHashMap<>();

	Table(String... stringColumns) {
		createColumn("SUID", Long.class, true);
		createColumn("name", String.class, false);
		for (String column : stringColumns)
			createColumn(column, String.class, false);
	}

	private static String key(String columnName) {
		return columnName.toLowerCase(Locale.ROOT);
	}

	@Override
	public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
		// A second column with the same name silently replaces the first one's type here, unlike
		// the host's table, which throws IllegalArgumentException when the column already exists.
		columns.put(key(columnName), type);
	}

	@Override
	public CyRow getRow(Object primaryKey) {
		return rows.computeIfAbsent(primaryKey, suid -> {
			Row row = new Row();
			row.set("SUID", suid);
			return row;
		});
	}

	@Override
	public Collection<CyRow> getMatchingRows(String columnName, Object value) {
		List<CyRow> matches = new ArrayList<>();
		for (Row row : rows.values())
			if (value.equals(row.values.get(key(columnName))))
				matches.add(row);
		return matches;
	}

	@Override
	public CyColumn getPrimaryKey() {
		return () -> "SUID";
	}

	private class Row implements CyRow {
		private final Map<String, Object> values = new HashMap<>();

		@Override
		public <T> T get(String columnName, Class<? extends T> type) {
			// Asking for the wrong type fails with a ClassCastException from type.cast here, where
			// the host's row throws IllegalArgumentException.
			return type.cast(values.get(key(columnName)));
		}

		@Override
		public <T> void set(String columnName, T value) {
			Class<?> type = columns.get(key(columnName));
			if (type == null || (value != null && !type.isInstance(value)))
				throw new IllegalArgumentException("No " + columnName + " column of the value's type");
			values.put(key(columnName), value);
		}
	}
}
