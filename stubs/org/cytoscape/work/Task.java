// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.work;

/** A unit of work, run with a monitor that hears of its progress. */
public interface Task {
	void run(TaskMonitor taskMonitor) throws Exception;

	void cancel();
}
