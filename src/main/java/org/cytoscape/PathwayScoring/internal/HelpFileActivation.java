/*
 * A menu action that opens a window showing an HTML usage page, Usage.htm, loaded from the app's
 * class path. The constructor places it under Apps.Pathway Scoring. Each time the action fires, it
 * builds a new frame. If the page cannot be found or read, the problem is only printed to standard
 * error.
 */
package org.cytoscape.PathwayScoring.internal;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;

public class HelpFileActivation extends AbstractCyAction {

	private static final long serialVersionUID = 1L;

	private final CyApplicationManager appMng;

	public HelpFileActivation(final String menuTitle, 
			final CyApplicationManager appMng) {
		super(menuTitle,appMng,null,null);
		setPreferredMenu("Apps.Pathway Scoring");
		this.appMng=appMng;}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFrame frame = new JFrame();
		frame.setTitle("Usage Manual for Pathway Scoring Application");
		// DISPOSE_ON_CLOSE frees just this window when it is closed, leaving the application
		// running.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Looking the resource up through the class loader resolves "Usage.htm" from the
		// class-path root, not from this class's package.
		URL helpURL = getClass().getClassLoader().getResource("Usage.htm");
		if (helpURL != null) {
			try {
				JEditorPane editorPane = new JEditorPane();
				editorPane.setEditable(false);
				// setPage loads the page from the URL and can throw IOException. If it does, the
				// frame is never packed or shown.
				editorPane.setPage(helpURL);
				JScrollPane scrollpane = new JScrollPane(editorPane);
				scrollpane.setPreferredSize(new Dimension(700, 400));
				frame.add(scrollpane);
				frame.pack();
				frame.setVisible(true);
			} catch (IOException ex) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
			}}
		else {
			System.err.println("Help file is not be found");
		}


	}
}
