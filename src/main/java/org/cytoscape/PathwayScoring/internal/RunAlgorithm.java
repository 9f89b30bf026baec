/*
 * Computes pathway scores for the current network and writes them into its SCORE and Weight
 * columns. The constructor records whether the platform is Windows, and actionPerformed uses that
 * flag to build the path of each chosen data file. The user picks ChIP-seq, microarray or both
 * files, and fileType 1, 2 or 3 tells ScoreFlowAlgorithm which paths are set. The result table is
 * read with a node's SUID on both axes for node scores and with source and target SUIDs for edge
 * weights. Afterwards the current visual style is re-applied to the current view.
 */
package org.cytoscape.PathwayScoring.internal;

import com.google.common.collect.Table;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;

public class RunAlgorithm extends AbstractCyAction{
	
	private static final long serialVersionUID = 1L;

	private final CyApplicationManager appMng;
	private final VisualMappingManager vmMng;
	/**
	 * 1 when os.name contains "windows" in any letter case, else 0; it picks the separator used to
	 * join a chosen file's folder and name.
	 */
	private final Integer wind;
	
	public RunAlgorithm(final String menuTitle, final CyApplicationManager appMng, final VisualMappingManager vmMng)
	{
		 super(menuTitle,appMng,null,null);
		 setPreferredMenu("Apps.Pathway Scoring");
		 this.appMng = appMng;	
		 this.vmMng = vmMng; 
		 String osName = System.getProperty("os.name");
		 boolean result = osName.matches("(?i:.*windows.*)");
		        
	     if (result)
	     {
			wind = 1;	
	     }
		 else
	     {
			wind = 0;
	     }
	}
	
	public void actionPerformed(final ActionEvent e){
		String chip_file = null;
		String array_file = null;		
		
		CyNetwork net = appMng.getCurrentNetwork();
		// Without a current network only a warning is shown and nothing is computed.
		if(net == null)
		{
				JOptionPane.showMessageDialog(null, "Firstly, load a network ...", "Warning", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			Object[] ftype = {"Load only ChIP-seq file", "Load only Microarray file","Load both ChIP-seq and Microarray files"};
			String res = (String)JOptionPane.showInputDialog(null,"Select data file type(s):\n", "Input file upload",JOptionPane.PLAIN_MESSAGE, null, ftype,"Load both ChIP-seq and Microarray files");
			
			if(res != null && res.length() > 0)
			{
				// 0 means no file was chosen; 1 is ChIP-seq only, 2 microarray only, 3 both.
				int fileType=0;
				if(res.compareTo("Load only ChIP-seq file") == 0)
				{
					JFileChooser  chooser = new JFileChooser();
				    chooser.setDialogTitle("Select a chip-seq score file...");				    				   
				    if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				    {
				    	if(this.wind==1)
				    	{
				    		// E.g. parent C:\data and name chip.txt give C:\data\chip.txt; on
				    		// other systems the parts are joined with "//".
				    		chip_file= chooser.getSelectedFile().getParent() + "\\" + chooser.getSelectedFile().getName();
				    	}
				    	else
				    	{
				    		chip_file= chooser.getSelectedFile().getParent() + "//"+ chooser.getSelectedFile().getName();
				    	}
				    	fileType = 1;
				    }
				}
				else if(res.compareTo("Load only Microarray file") == 0)
		    	{
					JFileChooser chooser2 = new JFileChooser();
				    chooser2.setDialogTitle("Select a microarray score file...");				    
				    if(chooser2.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				    {
				    	if(this.wind==1)
				    	{
				    		array_file= chooser2.getSelectedFile().getParent() + "\\" + chooser2.getSelectedFile().getName();
				    	}
				    	else
				    	{
				    		array_file= chooser2.getSelectedFile().getParent() + "//"+ chooser2.getSelectedFile().getName();
				    	}
				    	fileType = 2;
				    }
		    	}
				else if(res.compareTo("Load both ChIP-seq and Microarray files") == 0)
				{
					JFileChooser chooser = new JFileChooser();
				    chooser.setDialogTitle("Select a chip-seq score file...");				    				   
				    if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				    {
				    	if(this.wind==1)
				    	{
				    		chip_file= chooser.getSelectedFile().getParent() + "\\" + chooser.getSelectedFile().getName();
				    	}
				    	else
				    	{
				    		chip_file= chooser.getSelectedFile().getParent() + "//"+ chooser.getSelectedFile().getName();
				    	}
				    	// Set to 1 before the second dialog, so cancelling the microarray chooser
				    	// still runs with the ChIP-seq file alone.
				    	fileType = 1;
				    		
						JFileChooser chooser2 = new JFileChooser();
						// The microarray chooser opens in the folder of the chosen ChIP-seq file.
						chooser2.setCurrentDirectory(chooser.getSelectedFile().getParentFile());
					    chooser2.setDialogTitle("Select a microarray score file...");				    
					    if(chooser2.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
					    {
					    	if(this.wind==1)
					    	{
					    		array_file= chooser2.getSelectedFile().getParent() + "\\" + chooser2.getSelectedFile().getName();
					    	}
					    	else
					    	{
					    		array_file= chooser2.getSelectedFile().getParent() + "//"+ chooser2.getSelectedFile().getName();
					    	}
					    	fileType = 3;
					    }					    
					    
					   }				    								   
				}
				
				// When fileType is 0, that is, when every dialog was cancelled, nothing is
				// computed and the scores stay as they are.
				if(fileType == 0)
					return;
				ScoreFlowAlgorithm sflow = new ScoreFlowAlgorithm(net, chip_file, array_file, fileType);
				// The table is read below with cell (id, id) as the score of node id and cell
				// (source, target) as the weight of that edge.
				Table<Long,Long, Double> node_score = sflow.RunAlgorithm();
				List<CyNode> nodes = net.getNodeList();
				Iterator<CyNode> it = nodes.iterator();
				while(it.hasNext())
				{
					CyNode node1 = it.next();
					Long id = node1.getSUID();
					if(node_score.contains(id, id))
					{
						// intValue truncates toward zero, e.g. 2.7 is stored as 2 and -1.5 as -1;
						// nodes without a cell get 0.
						net.getRow(node1).set( "SCORE", node_score.get(id, id).intValue());
					}
					else
					{
						net.getRow(node1).set( "SCORE", 0 );
					}		
				}
				
				List<CyEdge> edges = net.getEdgeList();
				Iterator<CyEdge> it2 = edges.iterator();
				while(it2.hasNext())
				{
					CyEdge edge1 = it2.next();
					Long s1 = edge1.getSource().getSUID();
					Long t1 = edge1.getTarget().getSUID();
					// Parallel edges between the same two nodes share one cell and so get the same
					// weight.
					if(node_score.contains(s1, t1))
					{
						net.getRow(edge1).set( "Weight", node_score.get(s1, t1).intValue());
					}
					else
					{
						net.getRow(edge1).set( "Weight", 0 );
					}
				}							
				
				String vsName = "KGML_Style";    // Name of the pre-defined visual style		
				VisualStyle curVS = null;
				
				// look up the pre-defined visual style
				Collection<VisualStyle> visualstylesInSession = vmMng.getAllVisualStyles();
				for (Iterator<VisualStyle> it3 = visualstylesInSession.iterator(); it3.hasNext();) 
				{
					curVS = it3.next();
					if (curVS.getTitle().equalsIgnoreCase(vsName)) {
						break;
					}
				}
			  				   
				CyNetworkView netView = appMng.getCurrentNetworkView();
				if(netView == null)
				{
					JOptionPane.showMessageDialog(null, "Network view could not found ", "Warning", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					// Re-applying the current style and updating the view redraws the network with
					// the new SCORE and Weight values; without a view only a warning appears and
					// the finish message still follows.
					VisualStyle style = vmMng.getCurrentVisualStyle();
					style.apply(netView);  //apply current visual style	    
					netView.updateView();				
				}
				
				JOptionPane.showMessageDialog(null, "Score Computation is finished! ", "Information", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
}
