/*
 * Writes the current network's node attributes to a tab-separated text file chosen in a save
 * dialog. actionPerformed requires a current network, asks for a file name with an AWT FileDialog,
 * then writes a header line followed by one line per node with ORIGIN_ID, NODE_TYPE, NAME,
 * TARGET_PROCESS and SCORE. Success or failure is reported in a dialog. The columns read are the
 * ones LoadPathway creates and RunAlgorithm fills.
 */
package org.cytoscape.PathwayScoring.internal;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.JOptionPane;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class SaveFileActivation extends AbstractCyAction {

	private static final long serialVersionUID = 1L;

	private final CyApplicationManager appMng;
	
	public SaveFileActivation(final String menuTitle, final CyApplicationManager appMng)
	{
		 super(menuTitle,appMng,null,null);
		 setPreferredMenu("Apps.Pathway Scoring");
		 this.appMng = appMng;	
	}
	
	public void actionPerformed(final ActionEvent e){
		String osName = System.getProperty("os.name");
		
		boolean result = osName.matches("(?i:.*windows.*)");
	        
        Integer wind;
        if (result)
        {
			wind = 1;	
        }
		else
        {
			wind = 0;
        }
		
		CyNetwork cnet = appMng.getCurrentNetwork();		
		if(cnet == null)
		{
				JOptionPane.showMessageDialog(null, "Firstly, load a network ...", "Warning", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			// The hidden Frame exists only to own the dialog.
			Frame frame = new Frame();
			FileDialog fileDialog = new FileDialog(frame,"Give a file name to save scoring results", FileDialog.SAVE);
			// A FileDialog is modal, so this blocks until the user confirms or cancels; cancelling
			// leaves getFile null and leads to the file-name error below.
			fileDialog.setVisible(true);
			frame.dispose();	// with its dialog, whose file and directory stay readable
			String fileName = fileDialog.getFile();
			if (fileName != null && !fileName.isEmpty())
			{
				String fname = fileDialog.getDirectory() + fileDialog.getFile();
				
				BufferedWriter bf = null;
				try{							
					// create new BufferedWriter for the output file
					bf = new BufferedWriter(new FileWriter(fname));
					// Header fields are joined by a space, tab and space, while data lines use a
					// bare tab.
					String ln = "NODE_ID \t NODE_TYPE \t NAME \t TARGET_PROCESS \t SCORE";
					 
					bf.write(ln);
					bf.newLine();
					
					List<CyNode> nodes = cnet.getNodeList();
					Iterator<CyNode> it = nodes.iterator();
					while(it.hasNext())
					{
						CyNode node1 = it.next();
						// Reads the columns created by LoadPathway. A value that is missing, as in a
						// network loaded any other way, is written as an empty field.
						bf.write(Objects.toString(cnet.getRow(node1).get("ORIGIN_ID", String.class), ""));
						bf.write("\t");
						bf.write(Objects.toString(cnet.getRow(node1).get("NODE_TYPE", String.class), ""));
						bf.write("\t");
						bf.write(Objects.toString(cnet.getRow(node1).get("NAME", String.class), ""));
						bf.write("\t");
						bf.write(Objects.toString(cnet.getRow(node1).get("TARGET_PROCESS", String.class), ""));
						bf.write("\t");
						bf.write(Objects.toString(cnet.getRow(node1).get("SCORE", Integer.class), ""));
						bf.newLine();
					}
					// Flushing here makes a write error surface inside this try before success is
					// reported.
					bf.flush();
			        String res = "The node scores are saved to the file " + fname;
					JOptionPane.showMessageDialog(null, res, "Information", JOptionPane.INFORMATION_MESSAGE);			    
			    }
			    catch (IOException ex){
			        ex.printStackTrace();
			        JOptionPane.showMessageDialog(null, "The node scores could not be saved to the file " + fname, "Error", JOptionPane.ERROR_MESSAGE);
			    }
			    finally{
			      try {
					// bf is null when the FileWriter could not be opened, so only a writer that
					// was opened is closed.
					if(bf != null)
					{
					 bf.flush();
					 bf.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			   }				
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Please provide a file name!", "Error", JOptionPane.ERROR_MESSAGE);
			}			
		}
	}
}
