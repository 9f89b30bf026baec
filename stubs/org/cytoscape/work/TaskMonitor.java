// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.work;

/** Hears of a running task's title, progress (0 to 1) and status. */
public interface TaskMonitor {
	void setTitle(String title);

	void setProgress(double progress);

	void setStatusMessage(String statusMessage);
}
