// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.application.swing;

import javax.swing.Action;

/** A Swing action the host puts into its menu bar under its preferred menu. */
public interface CyAction extends Action {
	/** Menu path, with "." between levels, such as "Apps.Pathway Scoring". */
	String getPreferredMenu();
}
