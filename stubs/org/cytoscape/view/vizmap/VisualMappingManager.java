// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.view.vizmap;

import java.util.Set;

/** The visual styles of the session, one of them current. */
public interface VisualMappingManager {
	Set<VisualStyle> getAllVisualStyles();

	void addVisualStyle(VisualStyle style);

	void removeVisualStyle(VisualStyle style);

	VisualStyle getCurrentVisualStyle();

	void setCurrentVisualStyle(VisualStyle style);
}
