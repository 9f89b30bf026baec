// Host stand-in: the host's in-memory network (CyNetwork), written for this project.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

/** Nodes and edges in memory, with a default table for the network, its nodes and its edges. */
public class Network implements CyNetwork {
	/** SUIDs are unique across networks, nodes and edges. */
	private static final AtomicLong nextSuid = new AtomicLong(1);

	private final Long suid = nextSuid.getAndIncrement();
	private final Map<Long, CyNode> nodes = new LinkedHashMap<>();
	private final List<CyEdge> edges = new ArrayList<>();
	private final Table networkTable = new Table();
	private final Table nodeTable = new Table();
	private final Table edgeTable = new Table("interaction");

	@Override
	public Long getSUID() {
		return suid;
	}

	@Override
	public CyNode addNode() {
		Long id = nextSuid.getAndIncrement();
		CyNode node = () -> id;
		nodes.put(id, node);
		nodeTable.getRow(id);
		return node;
	}

	@Override
	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		// The isDirected argument is ignored here, and nothing checks that source and target
		// belong to this network; the host's network keeps each edge's direction and rejects nodes
		// it does not contain.
		Edge edge = new Edge(nextSuid.getAndIncrement(), source, target);
		edges.add(edge);
		edgeTable.getRow(edge.suid);
		return edge;
	}

	@Override
	public List<CyNode> getNodeList() {
		return new ArrayList<>(nodes.values());
	}

	@Override
	public List<CyEdge> getEdgeList() {
		return new ArrayList<>(edges);
	}

	@Override
	public CyNode getNode(long suid) {
		return nodes.get(suid);
	}

	@Override
	public CyRow getRow(CyIdentifiable entry) {
		Table table = entry instanceof CyNode ? nodeTable : entry instanceof CyEdge ? edgeTable : networkTable;
		return table.getRow(entry.getSUID());
	}

	@Override
	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	@Override
	public CyTable getDefaultEdgeTable() {
		return edgeTable;
	}

	private static class Edge implements CyEdge {
		private final Long suid;
		private final CyNode source;
		private final CyNode target;

		Edge(Long suid, CyNode source, CyNode target) {
			this.suid = suid;
			this.source = source;
			this.target = target;
		}

		@Override
		public Long getSUID() {
			return suid;
		}

		@Override
		public CyNode getSource() {
			return source;
		}

		@Override
		public CyNode getTarget() {
			return target;
		}
	}
}
