// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.model;

import java.util.List;

/** A graph of nodes and edges, with a default table for each. */
public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";

	CyNode addNode();

	CyEdge addEdge(CyNode source, CyNode target, boolean isDirected);

	List<CyNode> getNodeList();

	List<CyEdge> getEdgeList();

	CyNode getNode(long suid);

	/** The row of the network itself, of one of its nodes or of one of its edges. */
	CyRow getRow(CyIdentifiable entry);

	CyTable getDefaultNodeTable();

	CyTable getDefaultEdgeTable();
}
