/*
 * Calls ScoreFlowAlgorithm's steps one by one on small hand-built tables. graph maps a node id to
 * type, name, "no" and then its ids; score maps a node id to a double. propagate builds a table of
 * edge signs and levels the nodes with PerformBFS. It then fills the flow matrix and runs the
 * score, cycle and goal-node passes in that order. The matrix it returns holds node-to-node flows,
 * with each node's own total on the diagonal.
 */
package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

/** The rules the scores rest on, on small hand-made inputs. */
public class ScoreFlowAlgorithmTest {
	private final ScoreFlowAlgorithm flow = new ScoreFlowAlgorithm(null, null, null, 0);
	/**
	 * JUnit builds a new instance per test, so both tables start empty each time.
	 */
	private final Hashtable<Long, String[]> graph = new Hashtable<>();
	private final Hashtable<Long, Double> score = new Hashtable<>();

	/** Node n+1 is the n-th one, given as its type then its ids. */
	private void nodes(String... nodes) {
		for (int n = 0; n < nodes.length; n++) {
			String[] parts = nodes[n].split(" ");
			String[] entry = new String[parts.length + 2];
			entry[0] = parts[0];
			entry[1] = "node" + (n + 1);
			entry[2] = "no";
			// Example: "gene 1 2 3" becomes {"gene", "node1", "no", "1", "2", "3"}, and "gene"
			// alone becomes {"gene", "node1", "no"}.
			System.arraycopy(parts, 1, entry, 3, parts.length - 1);
			graph.put(n + 1L, entry);
		}
	}

	private static Hashtable<String, String[]> file(String... lines) {
		Hashtable<String, String[]> rows = new Hashtable<>();
		for (String line : lines)
			rows.put(line.split(" ")[0], new String[] { line.split(" ")[1], line.split(" ")[2] });
		return rows;
	}

	private List<Double> scores() {
		// List.of rejects nulls, so each of nodes 1 to 4 must have been given a score by the step
		// under test.
		return List.of(score.get(1L), score.get(2L), score.get(3L), score.get(4L));
	}

	@Test
	public void chipSeqScoreIsTheAverageOfOneMinusRankScoreTimes100() {
		nodes("gene 1 2 3", "group 1", "gene 9", "compound 1");
		flow.ConstructChipScore(graph, score, file("1 1 0.25", "2 2 0.75"));

		// Node 1 has ids 1, 2 and 3: (1 - 0.25) * 100 = 75 and (1 - 0.75) * 100 = 25 average to
		// 50, so the absent id 3 is skipped rather than counted as 0. The group gets 75, gene 9
		// gets 0, and the compound gets 0 despite its matching id.
		assertEquals(List.of(50.0, 75.0, 0.0, 0.0), scores());
	}

	@Test
	public void microarrayScoreIsTheAverageAndNaIdsAreSkipped() throws Exception {
		Hashtable<String, String[]> marray = new Hashtable<>();
		// The file is read on the event thread through answering, so any message dialog is closed.
		new Dialogs().answering(() -> flow.ReadArrayFile(marray, HostApp.ARRAY_FILE.getPath()));
		assertFalse(marray.containsKey("NA"));

		nodes("gene 9101 9102 9999", "group 9103", "gene 9999", "map 9101");
		flow.ConstructArrayScore(graph, score, marray);
		// Id 9999 is absent from the file and skipped. The map gets 0 although 9101 is present.
		assertEquals(List.of(3.0, 3.0, 0.0, 0.0), scores());
	}

	@Test
	public void combinedScoreIsTheProductOrTheOnePresent() {
		nodes("gene 1", "gene 2", "gene 3", "gene 4");
		flow.ConstructCombinedScores(graph, score, file("1 1 0.5", "2 2 0.75"), file("1 x 3.0", "3 x 2.0"));

		// Node 1: 50 from ChIP-seq times 3.0 from the array gives 150. Node 2 has ChIP-seq only,
		// (1 - 0.75) * 100 = 25. Node 3 has the array only, 2.0, and node 4 has neither, 0.
		assertEquals(List.of(150.0, 25.0, 2.0, 0.0), scores());
	}

	@Test
	public void aNodeWhoseGenesAllStandInOtherNodesOfItsTypeSharesItsScore() {
		nodes("gene 1 2", "gene 1 2 3", "group 1 2", "group 1");
		for (long n = 1; n <= 4; n++)
			score.put(n, 12.0);
		flow.NormalizedInputScores(graph, score);

		// Node 1's genes 1 and 2 all appear in gene node 2, so 12 becomes 6. Node 2's gene 3
		// appears nowhere else, so it keeps 12. Node 3's gene 2 is in no other group, so it keeps
		// 12. Node 4's only gene, 1, is in group 3, so it gets 6.
		assertEquals(List.of(6.0, 12.0, 12.0, 6.0), scores());
	}

	/**
	 * 1 (gene, 10) activates 2 (gene, 3), inhibits 3 (gene, 1) and activates map 4, which activates
	 * map 5; gene 2 activates map 5 too.
	 */
	private Table<Long, Long, Double> propagate() {
		nodes("gene", "gene", "gene", "map", "map");
		return propagate(new double[] { 10, 3, 1, 0, 0 }, new long[] { 1, 2, 1 }, new long[] { 1, 3, -1 },
				new long[] { 1, 4, 1 }, new long[] { 4, 5, 1 }, new long[] { 2, 5, 1 });
	}

	/** Runs the passes on nodes 1.. with these self-scores and edges (source, target, sign). */
	private Table<Long, Long, Double> propagate(double[] selfScores, long[]... links) {
		Table<Long, Long, Integer> edges = HashBasedTable.create();
		for (long[] link : links)
			edges.put(link[0], link[1], (int) link[2]);
		Vector<Long> nodes = new Vector<>();
		for (long n = 1; n <= selfScores.length; n++) {
			score.put(n, selfScores[(int) n - 1]);
			nodes.add(n);
		}
		Hashtable<Integer, Vector<Long>> levels = new Hashtable<>();
		Table<Long, Long, Double> out = HashBasedTable.create();
		// level is reset before the search. The search's result is the level handed to every later
		// pass, which read the levels it filled.
		flow.level = 1;
		int level = flow.PerformBFS(nodes, edges, levels);
		// The matrix must be filled from scores and edges before any pass reads it.
		flow.InitializeMatrix(nodes, edges, score, out);
		flow.ScoreComputation(level, levels, graph, nodes, score, out, edges);
		flow.CycleComputation(level, levels, graph, nodes, score, out, edges);
		flow.ComputeGoalNodeScore(level, levels, graph, nodes, score, out, edges);
		return out;
	}

	@Test
	public void aNodeGivesOtherNodesSharesByTheirSelfScoresWithTheEdgeSignAndMapsTheWhole() {
		Table<Long, Long, Double> out = propagate();

		// Node 1 (10) splits by its gene targets' self-scores 3 and 1, out of 4: 10 * 3/4 = 7.5 to
		// node 2 and -10 * 1/4 = -2.5 to node 3. Map 4 gets the whole 10.
		assertEquals(List.of(7.5, -2.5, 10.0), List.of(out.get(1L, 2L), out.get(1L, 3L), out.get(1L, 4L)));
		// Node 2 totals 3 + 7.5 = 10.5. Node 3 would be 1 - 2.5 = -1.5 but comes out as 0.0.
		assertEquals(List.of(10.5, 0.0), List.of(out.get(2L, 2L), out.get(3L, 3L)));
	}

	@Test
	public void aMapAddsTheScoresOfTheMapsPointingToIt() {
		Table<Long, Long, Double> out = propagate();

		// Map 5 adds 10.5 from gene 2 and map 4's 10 twice.
		assertEquals(List.of(10.0, 10.5 + 10.0 + 10.0), List.of(out.get(4L, 4L), out.get(5L, 5L)));
	}

	/** 1 (10) and 2 (3) activate each other and 2 activates 3 (10): no node is without an incoming edge. */
	@Test(timeout = 10000)
	public void aCycleThatNoRootReachesSettlesAtItsSteadyScores() {
		nodes("gene", "gene", "gene");
		// The timeout stops the test if the passes never settle. Each node has an incoming edge,
		// so the search finds no root.
		Table<Long, Long, Double> out = propagate(new double[] { 10, 3, 10 }, new long[] { 1, 2, 1 },
				new long[] { 2, 1, 1 }, new long[] { 2, 3, 1 });

		// 1 = 10 + half of 2, 2 = 3 + 1, 3 = 10 + half of 2
		assertEquals(23.0, out.get(1L, 1L), 1e-4);
		assertEquals(26.0, out.get(2L, 2L), 1e-4);
		assertEquals(23.0, out.get(3L, 3L), 1e-4);
	}
}
