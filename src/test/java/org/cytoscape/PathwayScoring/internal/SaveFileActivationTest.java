/*
 * Runs "Save Results" in three settings: after loading and scoring the sample, on a network built
 * straight from the factory, and with no network or a cancelled file chooser. It checks the
 * written lines and the warnings. TemporaryFolder gives each test its own output directory.
 */
package org.cytoscape.PathwayScoring.internal;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveFileActivationTest {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public final HostApp app = new HostApp();

	@Test
	public void savesTheHeaderAndOneLinePerNode() throws Exception {
		app.run("Load KEGG Pathway", HostApp.SAMPLE_ID);
		app.run("Run Algorithm", "Load both ChIP-seq and Microarray files", HostApp.CHIP_FILE, HostApp.ARRAY_FILE);
		File results = new File(folder.getRoot(), "results.txt");

		app.run("Save Results", results);

		// The header separates its fields with " \t ", while rows use bare tabs. Scores are
		// written as the integers from scoring, and the "other" node's missing name and target
		// process become empty fields.
		assertEquals(List.of("NODE_ID \t NODE_TYPE \t NAME \t TARGET_PROCESS \t SCORE", "9001_1\tgene\tPSA1\tno\t75",
				"9001_2\tgene\tPSB1\tno\t206", "9001_3\tgene\tPSC1\tno\t31", "9001_4\tgene\tPSD1\tno\t50",
				"9001_5\tgroup\tGene_Group\tno\t256", "9001_6\tcompound\tC99001\tno\t0",
				"9001_7\tortholog\tK99001\tno\t0", "9001_8\tmap\tSample process one\tyes\t225",
				"9001_9\tmap\tSample process two\tyes\t450", "9001_10\tother\t\t\t0"),
				Files.readAllLines(results.toPath()));
	}

	@Test
	public void savesWhatANetworkNotLoadedFromKeggLacksAsEmptyFields() throws Exception {
		CyNetwork net = app.service(CyNetworkFactory.class).createNetwork();
		net.getRow(net.addNode()).set(CyNetwork.NAME, "Made elsewhere");
		// The network is added on the event thread through answering, so whatever the addition
		// sets off runs there, and any message dialog is closed with OK.
		app.answering(() -> app.service(CyNetworkManager.class).addNetwork(net));
		File results = new File(folder.getRoot(), "results.txt");

		app.run("Save Results", results);

		// Only NAME was set, so NODE_ID, NODE_TYPE, TARGET_PROCESS and SCORE are all empty, giving
		// two tabs before the name and two after it.
		assertEquals("\t\tMade elsewhere\t\t", Files.readAllLines(results.toPath()).get(1));
	}

	@Test
	public void warnsWithNoNetworkAndWithNoFileName() throws Exception {
		app.run("Save Results");
		app.run("Load KEGG Pathway", HostApp.SAMPLE_ID);
		// A null File makes Dialogs cancel the chooser. The load in between adds no message, so
		// the list holds exactly the two warnings in order.
		app.run("Save Results", (File) null);

		assertEquals(List.of("Firstly, load a network ...", "Please provide a file name!"), app.messages);
	}
}
