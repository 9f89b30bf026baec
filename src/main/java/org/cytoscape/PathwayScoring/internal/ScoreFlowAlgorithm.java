/*
 * Scores the nodes of a Cytoscape pathway network by pushing evidence from ChIP-seq and/or
 * microarray files along its directed edges. RunAlgorithm runs the steps in a fixed order. It
 * reads the node and edge tables into graph, graph_node and adjacency_matrix, then builds self
 * scores from the chosen files and divides them among nodes that share genes. Next, PerformBFS
 * groups nodes into levels and InitializeMatrix fills output_score. ScoreComputation and
 * CycleComputation then propagate scores level by level until no diagonal moves by 1e-6 or more,
 * and ComputeGoalNodeScore adds upstream map scores into each map node. Every step works on the
 * same Hashtables and Tables passed as arguments and relies on the earlier steps having filled
 * them.
 */
package org.cytoscape.PathwayScoring.internal;

import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyTable;

public class ScoreFlowAlgorithm {

    /**
     * Path of the tab-separated ChIP-seq file; it is read only when fileType is 1 or 3.
     */
    public String chip_file;
    /**
     * Path of the tab-separated microarray file; it is read only when fileType is 2 or 3.
     */
    public String array_file;
    /**
     * PerformBFS uses this field as its running level counter and leaves it at the key of the
     * last, empty level, which the later passes use as the exclusive upper bound when walking
     * levels from 1.
     */
    public int level;
    /**
     * Selects the score source in RunAlgorithm: 1 is ChIP-seq only, 2 is microarray only, 3 is
     * both. Later steps read a self score for every node, and only these three values produce
     * them.
     */
    public int fileType;
    public CyNetwork cnet;

    /**
     * Only stores its arguments; no file or network is read until RunAlgorithm is called.
     */
    public ScoreFlowAlgorithm(CyNetwork netw, String chip_name, String array_name, int ftype) {
        this.cnet = netw;
        this.chip_file = chip_name;
        this.array_file = array_name;
        this.fileType = ftype;
    }

    /**
     * Every working map is local and is refilled on each call. The level field is reset before
     * BFS, so a second call also starts at level 1. The returned table holds each node's final
     * score on its diagonal and the last value sent along each edge off the diagonal.
     */
    public Table<Long, Long, Double> RunAlgorithm() {


        Hashtable graph = new Hashtable(); // Network of nodes
        Hashtable chipseq = new Hashtable(); // ChIP-seq entries by gene id
        Hashtable marray = new Hashtable(); // microarray entries by gene id
        Hashtable score = new Hashtable(); // node's self-score
        Hashtable bfs_level = new Hashtable(); // levels or depths of nodes
        Vector graph_node = new Vector(); // list of node in the network
        // Key (source SUID, target SUID) maps to -1 for inhibition and +1 for any other
        // interaction; a missing cell means there is no edge.
        Table<Long, Long, Integer> adjacency_matrix = HashBasedTable.create();
        // Filled densely by InitializeMatrix: (id, id) is a node's running score, (a, b) is what
        // node a currently sends to b, and the cell is zero where no edge exists.
        Table<Long, Long, Double> output_score = HashBasedTable.create();

        // Nodes are read before edges. Edge endpoints are nodes of the same network, so they are
        // already in graph_node when ReadEdgeInfo checks them.
        ReadNodeInfo(graph, graph_node, this.cnet);
        ReadEdgeInfo(graph_node, adjacency_matrix, this.cnet);

        // computing self (prior) scores
        if (this.fileType == 1) { // one score file: chip_file
            ReadChipFile(chipseq, this.chip_file);
            ConstructChipScore(graph, score, chipseq);
        } else if (this.fileType == 2) {
            ReadArrayFile(marray, this.array_file);  // one score file: array
            ConstructArrayScore(graph, score, marray);
        } else if (this.fileType == 3) {  // two score files: chip_file and array_file
            ReadChipFile(chipseq, this.chip_file);
            ReadArrayFile(marray, this.array_file);
            ConstructCombinedScores(graph, score, chipseq, marray);
        }

        // assign BFS levels to nodes
        this.level = 1;
        // PerformBFS stores the roots under the current value of the field and increments it.
        // Resetting it to 1 just above puts the roots at key 1.
        this.level = PerformBFS(graph_node, adjacency_matrix, bfs_level);
        // initialize relation matrix
        InitializeMatrix(graph_node, adjacency_matrix, score, output_score);

        // propagate scores level by level, then repeat until the network is stable
        ScoreComputation(this.level, bfs_level, graph, graph_node, score, output_score, adjacency_matrix);
        // ScoreComputation makes one pass in level order, reading whatever same-level or later
        // senders still hold from InitializeMatrix. CycleComputation then repeats passes until
        // every diagonal settles, so values sent back along cycles are folded in.
        CycleComputation(this.level, bfs_level, graph, graph_node, score, output_score, adjacency_matrix);

        // computing score of goal (map) nodes
        ComputeGoalNodeScore(this.level, bfs_level, graph, graph_node, score, output_score, adjacency_matrix);

        // Only writes to standard output; the returned table is the result.
        PrintGoalNodeScore(graph, output_score);
        return output_score;
    }

    /**
     * Walks graph in Hashtable order, so lines print in no fixed order. gr[3] is the first token
     * of the node's ENTREZ_ID split, which always exists because splitting even an empty string
     * yields one token.
     */
    public void PrintGoalNodeScore(Hashtable<Long, String[]> graph, Table<Long, Long, Double> output_score) {
        System.out.println("----- GOAL NODE SCORES -----");
        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            String[] gr = graph.get(key);
            if (gr[0].equals("map")) {
                double temp = output_score.get(key, key).doubleValue();
                System.out.println("Map id: " + key + " name: " + gr[3] + " --- score: " + temp);
            }
        }
    }

    /**
     * For each map node, adds the current diagonal of every map node with an edge into it. Levels
     * are walked upward and each level is sorted, so an upstream map often already holds its own
     * sum when it is added. For example, map M1 at 5 feeding map M2 at 3 leaves M2 at 8, and a map
     * fed by M2 then gains 8.
     */
    public void ComputeGoalNodeScore(int level, Hashtable<Integer, Vector<Long>> bfs_level, Hashtable<Long, String[]> graph, Vector<Long> graph_node,
            Hashtable<Long, Double> score, Table<Long, Long, Double> output_score, Table<Long, Long, Integer> adjacency_matrix) {

        Long id_j, id_k;
        String gr[];
        double temp;

        Vector<Long> member = new Vector<Long>();
        for (int i = 1; i < level; i++) {
            // SCORE COMPUTING STEP
            member.clear();
            // Unlike the other passes, this takes the level vector itself, not a clone.
            // SortRelations therefore reorders bfs_level's own entry, and the clear() on the next
            // iteration empties it. Nothing reads bfs_level after this method.
            member = bfs_level.get(new Integer(i));
            SortRelations(member, adjacency_matrix);

            for (int j = 0; j < member.size(); j++) {
                id_j = member.get(j);
                gr = graph.get(id_j);

                if (gr[0].equals("map")) {
                    for (int k = 0; k < graph_node.size(); k++) {
                        id_k = graph_node.get(k);
                        gr = graph.get(id_k);
                        // contains(id_k, id_j) means an edge from id_k into id_j. The relation
                        // sign is not applied here; only the upstream map's diagonal is added.
                        if (adjacency_matrix.contains(id_k, id_j)) {
                            if (gr[0].equals("map")) {
                                temp = output_score.get(id_j, id_j).doubleValue() + output_score.get(id_k, id_k).doubleValue();
                                output_score.put(id_j, id_j, new Double(temp));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike ScoreComputation, each node's diagonal is rebuilt from scratch on every pass as its
     * self score plus everything currently sent into it, so repeated passes do not keep re-adding
     * the same inflow.
     */
    public void CycleComputation(int level, Hashtable<Integer, Vector<Long>> bfs_level, Hashtable<Long, String[]> graph, Vector<Long> graph_node,
            Hashtable<Long, Double> score, Table<Long, Long, Double> output_score, Table<Long, Long, Integer> adjacency_matrix) {

        int no_change_node = 0;
        int iteration = 0;
        double totalscore;
        double temp;
        double new_diagonal, diff;
        String[] gr;
        Long id_j, id_k, id_s;
        Vector<Long> lnode = new Vector<Long>();

        // Stops only after a whole pass in which every node's diagonal moved by less than 1e-6.
        // Every node sits in exactly one BFS level below the returned level, so the counter can
        // reach graph_node.size().
        while (no_change_node != graph_node.size()) {
            iteration++;
            System.out.println("**************** ITERATION -------------> " + iteration);
            no_change_node = 0;

            for (int i = 1; i < level; i++) {
                // SCORE COMPUTING STEP
                lnode.clear();
                // Cloned, so the sort and the clear() on the next level leave bfs_level intact for
                // later passes.
                lnode = (Vector<Long>) bfs_level.get(new Integer(i)).clone(); // nodes at level-i
                SortRelations(lnode, adjacency_matrix);

                for (int j = 0; j < lnode.size(); j++) {
                    id_j = lnode.get(j);  // a node at level-i

                    // Starting from the self score rather than the current diagonal is what lets
                    // this value stop changing once the inflows stop changing.
                    new_diagonal = score.get(id_j).doubleValue(); // node's self-score

                    for (int s = 0; s < graph_node.size(); s++) {
                        id_s = graph_node.get(s);
                        // This identity comparison of Long objects matches equal ids because both
                        // ids are graph_node's own elements, and graph_node holds each SUID only
                        // once.
                        if (id_j != id_s) { //first and latter node must be different
                            new_diagonal += output_score.get(id_s, id_j).doubleValue();
                        }
                    }
                    // Inhibition can push the sum below zero. A clamped zero diagonal then makes
                    // every outgoing value zero below.
                    if (new_diagonal < 0.0) {
                        new_diagonal = 0.0;
                    }

                    diff = new_diagonal - output_score.get(id_j, id_j).doubleValue();
                    // Nodes within the tolerance are counted as stable, and their outgoing values
                    // are left as they are.
                    if (Math.abs(diff) < 0.000001) {
                        no_change_node++;
                    } else {
                        output_score.put(id_j, id_j, new Double(new_diagonal));
                        gr = graph.get(id_j);
                        // Map nodes only get their diagonal updated here; their outgoing values
                        // stay as ScoreComputation set them.
                        if (!gr[0].equals("map")) {
                            totalscore = 0.0;
                            // Map successors add nothing to totalscore, since only gene and group
                            // nodes receive a nonzero self score.
                            for (int k = 0; k < graph_node.size(); k++) {
                                id_k = graph_node.get(k);
                                if (adjacency_matrix.contains(id_j, id_k)) {
                                    totalscore += score.get(id_k).doubleValue();
                                }
                            }

                            for (int k = 0; k < graph_node.size(); k++) {
                                id_k = graph_node.get(k);
                                if (adjacency_matrix.contains(id_j, id_k)) {
                                    gr = graph.get(id_k);

                                    if (output_score.get(id_j, id_j).doubleValue() == 0.0) {
                                        output_score.put(id_j, id_k, new Double(0.0));
                                    } else if (gr[0].equals("map")) {
                                        // A map successor receives the whole diagonal, signed by
                                        // the relation, rather than a share; each of two map
                                        // successors gets the full amount.
                                        temp = output_score.get(id_j, id_j).doubleValue() * adjacency_matrix.get(id_j, id_k).intValue();
                                        output_score.put(id_j, id_k, new Double(temp));
                                        System.out.println("node " + id_j + " => Map " + id_k + " : " + temp);
                                    } else {
                                        // totalscore is zero when every successor has self score
                                        // zero, and then nothing is sent to non-map successors.
                                        if (totalscore == 0.0) {
                                            temp = 0.0;
                                        } else {
                                            // The share is proportional to the successor's self
                                            // score and signed by the relation. With diagonal 10
                                            // and successors B (self 3, activation) and C (self 1,
                                            // inhibition), totalscore is 4, so B gets 7.5 and C
                                            // gets -2.5.
                                            temp = adjacency_matrix.get(id_j, id_k).intValue() * ((output_score.get(id_j, id_j).doubleValue()) * (score.get(id_k).doubleValue()) / totalscore);
                                        }
                                        output_score.put(id_j, id_k, new Double(temp));
                                    }
                                }
                            }
                        }
                    }
                }//FINISH CALCULATING ALL NODES FROM LEVEL-i (a level)
            }
            System.out.println("Total nodes:" + graph_node.size() + " stable nodes: " + no_change_node);
        }   // FINISH CALCULATING ALL NODES, WHEN NETWORK REACHES STABLE STATES
    }  // FINISH cycle computation

    /* Re arrange nodes in BFS-level order */
    public void SortRelations(Vector<Long> nodes, Table<Long, Long, Integer> adjacency_matrix) {

        // For every pair i < j, swaps the two when the later node has an edge into the earlier
        // one, so within a level a feeding node moves ahead of the node it feeds. For example, [A,
        // B] with an edge from B to A becomes [B, A]. The given vector is edited in place.
        for (int i = 0, j = i + 1; i < nodes.size(); i++, j = i + 1) {
            for (; j < nodes.size(); j++) {
                Long id = nodes.get(j);  // Pick up the later node (could be on a lower level)
                Long id2 = nodes.get(i);
                if (adjacency_matrix.contains(id, id2)) { // if second node => first node, swap them
                    nodes.set(i, id); //replace first node by later/lower level node
                    nodes.set(j, id2); //replace later node by first one
                }
            }
        }
    }

    /* The first SCORE COMPUTATION (WITHOUT CYCLE) */
    public void ScoreComputation(int level, Hashtable<Integer, Vector<Long>> bfs_level, Hashtable<Long, String[]> graph, Vector<Long> graph_node, Hashtable<Long, Double> score, Table<Long, Long, Double> output_score, Table<Long, Long, Integer> adjacency_matrix) {

        // Takes each node level by level in sorted order. It first adds to the diagonal every
        // value currently sent into the node, then splits the result among the node's successors.
        Long id_j, id_k, id_s;
        String[] gr;
        double temp, totalscore;

        Vector<Long> member = new Vector<Long>();
        for (int i = 1; i < level; i++) {    // SCORE COMPUTING STEP
            member.clear();
            // Cloned, so sorting and the next clear() do not alter bfs_level.
            member = (Vector<Long>) (bfs_level.get(new Integer(i))).clone(); // vector of nodes at level-i
            SortRelations(member, adjacency_matrix);

            for (int j = 0; j < member.size(); j++) {
                id_j = member.get(j);
                for (int s = 0; s < graph_node.size(); s++) {
                    id_s = graph_node.get(s);
                    if (id_j != id_s) {
                        // Inflows add onto the current diagonal, which still holds the self score
                        // from InitializeMatrix. Senders not yet processed still contribute their
                        // own unsigned self score.
                        temp = output_score.get(id_j, id_j).doubleValue() + output_score.get(id_s, id_j).doubleValue();
                        output_score.put(id_j, id_j, new Double(temp));
                    }
                }
                // A node never keeps a negative score.
                if (output_score.get(id_j, id_j).doubleValue() < 0.0) {
                    output_score.put(id_j, id_j, new Double(0.0));
                }

                gr = graph.get(id_j);
                if (!gr[0].equals("map")) {
                    totalscore = 0.0;
                    for (int k = 0; k < graph_node.size(); k++) {
                        id_k = graph_node.get(k);
                        // Sum of the successors' self scores, used below as the denominator of
                        // each non-map successor's share.
                        if (adjacency_matrix.contains(id_j, id_k)) {
                            totalscore += score.get(id_k).doubleValue();
                        }
                    }
                    for (int k = 0; k < graph_node.size(); k++) {
                        id_k = graph_node.get(k);

                        if (adjacency_matrix.contains(id_j, id_k)) {
                            // A zero diagonal, including one clamped from a negative sum, sends
                            // zero to every successor.
                            if (output_score.get(id_j, id_j).doubleValue() == 0.0) {
                                output_score.put(id_j, id_k, new Double(0.0));
                            } else {
                                gr = graph.get(id_k);
                                if (gr[0].equals("map")) { // for Map
                                    temp = output_score.get(id_j, id_j).doubleValue() * adjacency_matrix.get(id_j, id_k).intValue();
                                    output_score.put(id_j, id_k, new Double(temp));
                                } else {
                                    if (totalscore == 0.0) {
                                        temp = 0.0;
                                    } else {
                                        // Relation times diagonal times the successor's self score
                                        // over totalscore, the same split as in CycleComputation.
                                        temp = adjacency_matrix.get(id_j, id_k).intValue() * ((output_score.get(id_j, id_j).doubleValue()) * (score.get(id_k).doubleValue()) / totalscore);
                                    }
                                    output_score.put(id_j, id_k, new Double(temp));
                                }
                            }
                        }
                    }
                } else {
                    // Map nodes send their whole diagonal times the relation (+1 or -1) to each
                    // successor, whatever its type.
                    for (int k = 0; k < graph_node.size(); k++) {
                        id_k = graph_node.get(k);
                        if (adjacency_matrix.contains(id_j, id_k)) {
                            temp = output_score.get(id_j, id_j).doubleValue() * adjacency_matrix.get(id_j, id_k).intValue();
                            output_score.put(id_j, id_k, new Double(temp));
                        }  // end if
                    }  // end for
                }
            }
        }



    }

    /* read node information (id, name, type and list of input genes/compounds) */
    public void ReadNodeInfo(Hashtable<Long, String[]> graph, Vector<Long> graph_node, CyNetwork cnet) {

        // Each graph entry is laid out as [NODE_TYPE, NAME, TARGET_PROCESS, id tokens...]; the
        // score builders read from index 3 on via copyVector.
        String ntype;
        String name;
        String target;
        String hsaid;

        List<CyNode> nodes = cnet.getNodeList();
        for (Iterator<CyNode> it = nodes.iterator(); it.hasNext();) {
            CyNode node1 = it.next();
            Long nodeId = node1.getSUID();
            // Columns come from the network's default node table; NAME and TARGET_PROCESS are
            // stored as read, null included.
            ntype = cnet.getRow(node1).get("NODE_TYPE", String.class);
            name = cnet.getRow(node1).get("NAME", String.class);
            target = cnet.getRow(node1).get("TARGET_PROCESS", String.class);
            hsaid = cnet.getRow(node1).get("ENTREZ_ID", String.class);
            if (hsaid == null) { // an entry type that LoadPathway gives no ids, such as "other"
                hsaid = "";
            }

            String[] ncbi_id = null;
            // Gene and group ids are split on single spaces, so doubled spaces yield empty tokens.
            // Other types split on runs of whitespace. NODE_TYPE must be non-null.
            if (ntype.equals("gene") || ntype.equals("group")) {
                ncbi_id = hsaid.split(" ");
            } else {
                Pattern p = Pattern.compile("\\s+");
                ncbi_id = p.split(hsaid);
            }

            String[] vec = {ntype, name, target};
            String[] both = concat(vec, ncbi_id);
            graph.put(nodeId, both);
            // Keeps graph_node a list of distinct SUIDs, which the identity comparisons in the
            // scoring passes depend on.
            if (!graph_node.contains(nodeId)) {
                graph_node.add(nodeId);
            }

        } // end while
    } // end read node information

    /* create a relation (edge) from nodefrom to nodeto */
    public void ReadEdgeInfo(Vector<Long> graph_node, Table<Long, Long, Integer> adjacency_matrix, CyNetwork cnet) {

        // Edges are directed from source to target, and the interaction column must be non-null
        // for every edge.
        int rel;
        String ed_type;
        CyTable etable = cnet.getDefaultEdgeTable();
        List<CyEdge> edges = cnet.getEdgeList();
        for (Iterator<CyEdge> it = edges.iterator(); it.hasNext();) {
            CyEdge cedge = it.next();
            Long source = cedge.getSource().getSUID();
            Long target = cedge.getTarget().getSUID();

            //   Get all edge information of interaction
            ed_type = etable.getRow(cedge.getSUID()).get("interaction", String.class);

            rel = 1; // other interaction types count as activation
            if (ed_type.equals("activation")) {
                rel = 1; // activation 
            } else if (ed_type.equals("inhibition")) {
                rel = -1; // inhibition
            }

            if (!graph_node.contains(source)) {
                graph_node.add(source);
            }
            if (!graph_node.contains(target)) {
                graph_node.add(target);
            }

            // A later edge between the same ordered pair overwrites the earlier one, so parallel
            // edges collapse to one cell with the sign of the last in edge-list order.
            adjacency_matrix.put(source, target, new Integer(rel));

        } // end while
    }  // end read edge information

    /* read the first score file (ChIP-seq) that contains ID, rank and rank_score */
    public void ReadChipFile(Hashtable<String, String[]> chipseq, String chip_file) {

        // Each line is split on tabs: the trimmed first field is the key, and the next two fields
        // are kept as strings, of which only the third is later parsed as rank_score. Every line
        // needs at least three fields, and a repeated id keeps its last line.
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(chip_file));
            String record;

            while ((record = br.readLine()) != null) {
                String[] line = record.split("\t");
                String id = line[0].trim();
                String[] res = {line[1], line[2]}; // rank and rankscore
                chipseq.put(id, res);
            }
            JOptionPane.showMessageDialog(null, "ChIP-seq file was successfully uploaded ...", "information", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "ChIP-seq file could not be read: " + chip_file, "Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /* read the second score file (microarray data) that contains ID (entrez gene id or gene symbol) and score columns */
    public void ReadArrayFile(Hashtable<String, String[]> marray, String array_file) {

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(array_file));
            String record;
            while ((record = br.readLine()) != null) {
                String[] line = record.split("\t");
                String id = line[0].trim();
                // Skips any id that contains NA anywhere, not only an id equal to NA; each kept
                // line needs at least three tab fields.
                if (!id.contains("NA")) {
                    String[] res = {line[1], line[2]};
                    marray.put(id, res);
                }
            }
            JOptionPane.showMessageDialog(null, "Microarray file was successfully uploaded ...", "information", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Microarray file could not be read: " + array_file, "Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /* Construction of prior (self) scores with ChIP-seq data */
    public void ConstructChipScore(Hashtable<Long, String[]> graph, Hashtable<Long, Double> score, Hashtable<String, String[]> chipseq) {

        // Each gene or group node gets the mean of (1 - rank_score) * 100 over its ids found in
        // chipseq; ids not found are left out of the mean. For example, rank_score 0.2 and 0.6
        // give 80 and 40, so the score is 60. Other node types, and nodes with no matched id, get
        // 0.
        Vector ncbi = new Vector();
        String[] val;
        int count;
        String k;
        String[] res;
        double rc;
        double total_gene;
        double rank_chip;

        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            val = graph.get(key);

            // Every node gets an entry here, so later steps find a score for each.
            score.put(key, new Double(0.0));
            System.out.println("Node: " + key);

            if (val[0].equals("gene") || val[0].equals("group")) {
            //  copy vector ncbi from string array
                copyVector(ncbi, 3, val, val.length);

                count = 0; // number of the node's genes found in the score file
                rank_chip = 0.0;
                for (int index = 0; index < ncbi.size(); index++) {
                    k = ((String) ncbi.get(index)).trim();

                    if (chipseq.containsKey(k)) { //check entrez gene id on chipseq score file
                        res = chipseq.get(k);
                        rc = Double.parseDouble(res[1]); // rank_score
                        rank_chip += (1 - rc) * 100;
                        count++;
                    }
                }

                total_gene = count;
                // Avoids dividing by zero when none of the node's ids are in the file.
                if (total_gene > 0.0) {
                    rank_chip = rank_chip / total_gene;
                }

                score.put(key, new Double(rank_chip));
            }
            System.out.println(" self score: " + score.get(key).doubleValue());
        }

        // Must run after all self scores are set, since it divides them in place.
        NormalizedInputScores(graph, score); // share the genes scores in common with other nodes
    }

    /* Construction of prior (self) scores with microarray data */
    public void ConstructArrayScore(Hashtable<Long, String[]> graph, Hashtable<Long, Double> score, Hashtable<String, String[]> marray) {

        // Uses the mean of the second-column value of each matched id, taken as is. Values can be
        // negative and are not clamped here; for example, 2.0 and -1.0 give 0.5.
        Vector ncbi = new Vector();
        String[] val;
        int count;
        String k;
        String[] res;
        double total_gene;
        double rank_array;

        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            val = graph.get(key);

            score.put(key, new Double(0.0));
            System.out.println("Node: " + key);

            if (val[0].equals("gene") || val[0].equals("group")) { // copy vector ncbi from string array
                copyVector(ncbi, 3, val, val.length);

                count = 0;
                rank_array = 0.0;
                for (int index = 0; index < ncbi.size(); index++) {
                    k = ((String) ncbi.get(index)).trim();

                    if (marray.containsKey(k)) {
                        res = marray.get(k);
                        rank_array += Double.parseDouble(res[1]);
                        count++;
                    }
                }

                total_gene = count;
                if (total_gene > 0.0) {
                    rank_array = rank_array / total_gene;
                }
                score.put(key, new Double(rank_array)); //rank_array
            }
            System.out.println(" self score: " + score.get(key).doubleValue());
        }

        NormalizedInputScores(graph, score);
    }

    /* Construction of prior (self) scores with combination of ChIP-seq and microarray data */
    public void ConstructCombinedScores(Hashtable<Long, String[]> graph, Hashtable<Long, Double> score, Hashtable<String, String[]> chipseq, Hashtable<String, String[]> marray) {

        // Builds both means as the single-file methods do, then combines them once per node.
        Vector ncbi = new Vector();
        String[] val;
        int count;
        int count2;
        String k;
        String[] res;
        double rc;
        double total_gene;
        double rank_array;
        double rank_chip;
        double temp = 0.0;

        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            val = graph.get(key);

            score.put(key, new Double(0.0));

            if (val[0].equals("gene") || val[0].equals("group")) { // copy vector ncbi from string array
                copyVector(ncbi, 3, val, val.length);

                count = 0;
                count2 = 0;
                rank_array = 0.0;
                rank_chip = 0.0;

                for (int index = 0; index < ncbi.size(); index++) {
                    k = ((String) ncbi.get(index)).trim();
                    if (marray.containsKey(k)) {
                        res = marray.get(k);
                        rank_array += Double.parseDouble(res[1]);
                        count++;
                    }
                    if (chipseq.containsKey(k)) {
                        res = chipseq.get(k);
                        rc = Double.parseDouble(res[1]);
                        rank_chip += (1 - rc) * 100;
                        count2++;
                    }
                }

                total_gene = count;
                if (total_gene > 0.0) {
                    rank_array = rank_array / total_gene;
                }
                total_gene = count2;
                if (total_gene > 0.0) {
                    rank_chip = rank_chip / total_gene;
                }

                // A mean of exactly 0 counts as missing. Both missing gives 0, one missing gives
                // the other mean, and both present gives their product; for example, chip 60 and
                // array 2.5 give 150.
                if (rank_array == 0.0 && rank_chip == 0.0) {
                    temp = 0.0;
                } else if (rank_array == 0.0 || rank_chip == 0.0) {
                    temp = rank_chip + rank_array;
                } else {
                    temp = rank_chip * rank_array;
                }

                score.put(key, new Double(temp));
            }
            System.out.println(" self score: " + score.get(key).doubleValue());
        }

        NormalizedInputScores(graph, score);
    }

    /* Share reference genes with other nodes */
    public void NormalizedInputScores(Hashtable<Long, String[]> graph, Hashtable<Long, Double> score) {

        // Divides each gene node's score by one plus the number of other gene nodes whose id list
        // contains all of its ids, then does the same for group nodes compared only with groups.
        // For example, three gene nodes sharing one id are each divided by 3. The test is
        // one-sided: a node with {a} is divided when another node has {a, b}, but that other node
        // is not. Each division uses only the node's own score, so the order of updates does not
        // matter.
        Vector ncbi = new Vector();
        String[] val, val2;
        Vector ncbi2;
        double same_gene, temp, ratio;

        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            val = graph.get(key);

            if (val[0].equals("gene")) { // copy vector ncbi from string array

                // ncbi is reused across nodes; copyVector clears it first.
                copyVector(ncbi, 3, val, val.length);
                same_gene = 0;

                for (Enumeration<Long> keys2 = graph.keys(); keys2.hasMoreElements();) {
                    Long k = keys2.nextElement();
                    val2 = graph.get(k);
                    if (val2[0].equals("gene") && !(k.equals(key))) {
                        ncbi2 = new Vector();
                        copyVector(ncbi2, 3, val2, val2.length);
                        if (checkEquality(ncbi, ncbi2)) { // is there similar gene among these nodes?
                            same_gene++;
                            System.out.println("same gene for => " + key + " - " + k);
                        }
                    }
                }

                if (same_gene > 0) {
                    System.out.println("same gene for => " + key + " prev:" + score.get(key).doubleValue());
                    ratio = same_gene + 1;
                    temp = score.get(key).doubleValue() / ratio;
                    score.put(key, new Double(temp));
                }
            }
        }

        for (Enumeration<Long> keys = graph.keys(); keys.hasMoreElements();) {
            Long key = keys.nextElement();
            val = graph.get(key);

            if (val[0].equals("group")) { // copy vector ncbi from string array
                copyVector(ncbi, 3, val, val.length);
                same_gene = 0;

                for (Enumeration<Long> keys2 = graph.keys(); keys2.hasMoreElements();) {
                    Long k = keys2.nextElement();
                    val2 = graph.get(k);
                    if (val2[0].equals("group") && !(k.equals(key))) {
                        ncbi2 = new Vector();
                        copyVector(ncbi2, 3, val2, val2.length);
                        if (checkEquality(ncbi, ncbi2)) {
                            same_gene++;
                        }
                    }
                }
                if (same_gene > 0) {
                    ratio = same_gene + 1;
                    temp = score.get(key).doubleValue() / ratio;
                    score.put(key, new Double(temp));
                }
            }
        }
    }

    /* Perform Breadth First Search (BFS) to get all nodes in divided level */
    public int PerformBFS(Vector<Long> graph_node, Table<Long, Long, Integer> adjacency_matrix, Hashtable<Integer, Vector<Long>> bfs_level) {
        // initialization for BFS

        Long id, id2;
        // Roots are the nodes with no incoming edge, found by removing every edge target from a
        // copy of all nodes; a self-loop also removes its node.
        Vector node = (Vector) graph_node.clone();
        Vector parent_node = (Vector) node.clone();
        for (int i = 0; i < node.size(); i++) {
            id = (Long) node.get(i);
            for (int j = 0; j < node.size(); j++) {
                id2 = (Long) node.get(j);
                if (adjacency_matrix.contains(id, id2)) {
                    parent_node.remove(id2);
                }
            }
        }

        bfs_level.put(new Integer(level), (Vector<Long>) parent_node.clone());
        node.removeAll(parent_node); // the roots have their level

        boolean cont = true; // control BFS
        Vector temp_level = new Vector();
        Vector other_node;

        while (cont == true) // finding all descendant
        {
            // Only nodes that have no level yet are candidates, so a node reached again through a
            // later or back edge keeps the first level it got.
            other_node = (Vector) node.clone();  // collect ids other than parent
            for (int i = 0; i < parent_node.size(); i++) {
                id = (Long) parent_node.get(i);
                other_node.remove(id);
            }

            temp_level.clear();  // list of children       
            for (int i = 0; i < parent_node.size(); i++) {
                id = (Long) parent_node.get(i);
                for (int j = 0; j < other_node.size(); j++) {
                    id2 = (Long) other_node.get(j);
                    if (adjacency_matrix.contains(id, id2)) {
                        if (!temp_level.contains(id2)) {
                            temp_level.add(id2);   // add child
                        }
                    }
                }
            }

            // The level stored here can be empty. When no node is left, that empty level ends the
            // walk.
            level++; // go to next level
            bfs_level.put(new Integer(level), (Vector<Long>) temp_level.clone()); // level of parent

            parent_node.clear(); // get parent info from child
            parent_node = (Vector) temp_level.clone();

            for (int i = 0; i < parent_node.size(); i++) {
                id = (Long) parent_node.get(i);
                node.remove(id);
            }

            if (parent_node.isEmpty() == true && node.isEmpty() == false) {
                // No root reaches the nodes left, as on a cycle with no way in: the first of them
                // starts this level, so every node gets a level.
                parent_node.add(node.remove(0));
                bfs_level.get(new Integer(level)).addAll(parent_node);
            }
            if (parent_node.isEmpty() == true) {
                cont = false;
            }
        }
        // Returns the key of the final, empty level, so levels 1 to level - 1 hold every node
        // exactly once. For example, A to B to C gives {A} at 1, {B} at 2, {C} at 3 and an empty
        // level 4, and the method returns 4. An empty network returns 2.
        return level;
    }

    /* Initialize adjacency matrix with self scores and relation of network */
    public void InitializeMatrix(Vector<Long> graph_node, Table<Long, Long, Integer> adjacency_matrix, Hashtable<Long, Double> score, Table<Long, Long, Double> output_score) {

        // Writes every ordered pair of nodes, so later passes can call get on any pair without
        // hitting a missing cell. An edge cell starts as the source's own self score, unsigned,
        // until processing of the source overwrites it.
        Long id, id2;
        for (int i = 0; i < graph_node.size(); i++) {
            id = graph_node.get(i);
            for (int j = 0; j < graph_node.size(); j++) {
                id2 = graph_node.get(j);
                // For a self-loop edge this diagonal branch wins, so the cell holds the self
                // score.
                if (id == id2) { // diagonal elements represented by self scores
                    output_score.put(id, id2, new Double(score.get(id).doubleValue()));
                } else if (adjacency_matrix.contains(id, id2)) {
                    output_score.put(id, id2, new Double(score.get(id).doubleValue()));
                } else {
                    output_score.put(id, id2, new Double(0.0));
                }
            }
        }
    }

    /* Copy genes from an input line to vector */
    public void copyVector(Vector<String> vect, int pos, String[] arr, int len) {
        // Replaces vect's contents with arr[pos] through arr[len - 1]; with pos 3 this takes just
        // the id tokens of a graph entry.
        vect.clear();
        for (int j = pos; j < len; j++) {
            vect.add(arr[j]);
        }
    }

    /* Check that every element of the first vector is contained in the second */
    public boolean checkEquality(Vector<String> vect1, Vector<String> vect2) {
        // A subset test, not equality: it returns true when every element of vect1 is in vect2,
        // including when vect1 is empty, and duplicates are not counted.
        for (Enumeration vEnum = vect1.elements(); vEnum.hasMoreElements();) {
            if (!(vect2.contains(vEnum.nextElement()))) {
                return false;
            }
        }
        return true;
    }

    /* Concat two arrays */
    public static <T> T[] concat(T[] first, T[] second) {
        // Arrays.copyOf keeps the runtime array type of first, so the result is a String[] when
        // first is one; second is copied after first.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
