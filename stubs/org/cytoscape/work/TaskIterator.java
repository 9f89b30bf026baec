// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.work;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/** The tasks of one job, handed out in order. */
public final class TaskIterator {
	private final Deque<Task> tasks;

	public TaskIterator(Task... tasks) {
		this.tasks = new ArrayDeque<>(Arrays.asList(tasks));
	}

	/**
	 * Cytoscape's also offers hasNext.
	 */
	public Task next() {
		return tasks.removeFirst();
	}
}
