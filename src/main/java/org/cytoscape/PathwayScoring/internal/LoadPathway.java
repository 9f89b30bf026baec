/*
 * Fetches one KEGG pathway in KGML form from the KEGG REST service and builds a Cytoscape network
 * from it. actionPerformed asks for a pathway id, downloads and parses the XML, turns each entry
 * element into a node with ORIGIN_ID, NODE_TYPE, TARGET_PROCESS, ENTREZ_ID and SCORE columns, and
 * turns each relation whose two ends resolve into a directed edge with an interaction and a
 * Weight. A last pass replaces each group node's list of member ids with the members' Entrez ids.
 * The network is handed to the network manager only after all of this succeeds, and RunAlgorithm
 * and SaveFileActivation later read the SCORE, Weight and node columns it creates.
 */
package org.cytoscape.PathwayScoring.internal;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LoadPathway extends AbstractCyAction {
	  
	private static final long serialVersionUID = 1L;

	/**
	 *	The network manager keeps all created networks, the network factory creates new ones
	 */
	private final CyNetworkManager netMgr;
	private final CyNetworkFactory cnf;
	
	/**
	 * Places the action under the Apps.Pathway Scoring menu; the application manager goes only to
	 * the superclass, while the network manager and factory are kept for actionPerformed.
	 */
	public LoadPathway(final String menuTitle, final CyNetworkManager netMgr, final CyNetworkFactory cnf, final CyApplicationManager appMng){
		super(menuTitle,appMng,null,null);
	    setPreferredMenu("Apps.Pathway Scoring");
	    this.netMgr = netMgr;
	    this.cnf = cnf;
	 }
	
	public void actionPerformed(final ActionEvent e){
		
		String pathwayId = "";
		String urlname = "";
		
		// Re-prompts until the trimmed id is longer than nine characters, so the prefilled
		// "path:hsa0" (nine characters) is refused and "path:hsa04110" (thirteen) is accepted;
		// Cancel gives null and ends the action before anything is created.
		while (pathwayId.length() <= 9)
		{
			pathwayId = (String)JOptionPane.showInputDialog(null, "Provide a pathway name", "Pathway Selection", JOptionPane.INFORMATION_MESSAGE, null, null, "path:hsa0");
			if (pathwayId == null)
				return;
			pathwayId = pathwayId.trim();
         }
		
		// The id goes into the request path as typed, so "path:hsa04110" requests the KGML of that
		// pathway.
		urlname = "http://rest.kegg.jp/get/"+pathwayId+"/kgml";
		InputStream stream = null;
		try
		{
			URL url = new URL(urlname);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Any answer other than HTTP 200 becomes an IOException, which the catch below reports
			// as an unknown pathway.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			    throw new IOException(conn.getResponseMessage());
			stream = conn.getInputStream();
		}
		catch (MalformedURLException mue)
		{
		    System.err.println("Error: Could create URL object!");
		    JOptionPane.showMessageDialog(null, "There is a problem with internet connection...", "Error", JOptionPane.INFORMATION_MESSAGE);
		    return;
		}
		catch (IOException e1)
		{
		    System.err.println("Error: Could not open URL connection!");
		    JOptionPane.showMessageDialog(null, "There is no such a pathway: " + pathwayId, "Error", JOptionPane.INFORMATION_MESSAGE);
		    return;
		}
		
		if (stream == null)
	    {
	        System.err.println("Error: No input stream!");
	        JOptionPane.showMessageDialog(null, "There is no KGML for the pathway: " + pathwayId, "Error", JOptionPane.INFORMATION_MESSAGE);
	    	return;
	    }
		
		String pname = "KEGG_" + pathwayId;     // Load to the Cytoscape a network model of this pathway		
		// The network is built here but added to the network manager only at the end, so a
		// download or parse failure leaves nothing registered; its name is the id with a KEGG_
		// prefix, e.g. KEGG_path:hsa04110.
		final CyNetwork myNet = cnf.createNetwork();
        myNet.getRow(myNet).set( CyNetwork.NAME,pname);
        
        try{
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        	DocumentBuilder db = null;
			try 
			{
				// do not resolve external entities or DTDs of the downloaded document
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbf.setExpandEntityReferences(false);
				db = dbf.newDocumentBuilder();
			} 
			catch (ParserConfigurationException e2) 
			{
				e2.printStackTrace();
			}
        	// Malformed XML raises SAXException, which reaches the corrupted-file dialog at the
        	// bottom.
        	Document doc = db.parse(stream);     // parse the KGML document
        	// pid is the last four characters of the id, e.g. "4110" from "path:hsa04110"; it
        	// prefixes each KGML entry id so ORIGIN_ID values read like "4110_12".
        	String pid = pathwayId.substring(pathwayId.length() - 4);
        	        	
        	NodeList nList = doc.getElementsByTagName("entry");        	       	
        	CyTable ntable = myNet.getDefaultNodeTable();
			// SCORE starts at 0 and is filled by RunAlgorithm; SaveFileActivation writes
			// NODE_TYPE, TARGET_PROCESS and SCORE to file.
			ntable.createColumn( "ORIGIN_ID", String.class, true );
			ntable.createColumn( "NODE_TYPE", String.class, true );
			ntable.createColumn( "TARGET_PROCESS", String.class, true );
			ntable.createColumn( "ENTREZ_ID", String.class, true );
			ntable.createColumn( "SCORE", Integer.class, true );			
				
        	for (int j = 0; j < nList.getLength(); j++)
			{
			   Node nNode = nList.item(j);
			   if (nNode.getNodeType() == Node.ELEMENT_NODE)
			   {
				CyNode node1;
					      
				Element elm = (Element) nNode;   
				// ORIGIN_ID is the key that relations and groups use to find this node again
				// through getMatchingRows.
				String node_id1 = pid + "_" + elm.getAttribute("id");				
				if(!myNet.getNodeList().contains(node_id1))    // Avoid inserting duplicate nodes in the network
				{
					node1 = myNet.addNode();
				  	String kegg_id  = elm.getAttribute("name");
				  	String n_type  = elm.getAttribute("type");
				  	ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
				  	ntable.getRow( node1.getSUID() ).set( "NODE_TYPE", n_type);
				  	ntable.getRow( node1.getSUID() ).set( "SCORE", 0);
				  	
				  	// The first graphics child supplies the display label for map, gene, compound
				  	// and ortholog entries; groups ignore it.
				  	Node tp = elm.getElementsByTagName("graphics").item(0);			// Obtain node's label
					Element etp = (Element) tp;
					  
					// Entries of any other type keep only ORIGIN_ID, NODE_TYPE and SCORE and get
					// no name.
					if(n_type.equals("map"))
					{
						String label = etp.getAttribute("name");				
						myNet.getRow(node1).set( CyNetwork.NAME,label);
						ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
						// Drops the five-character prefix, e.g. "path:hsa04010" becomes
						// "hsa04010"; TARGET_PROCESS yes marks these linked-pathway nodes.
						ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", kegg_id.substring(5,kegg_id.length()));
						ntable.getRow( node1.getSUID() ).set( "TARGET_PROCESS", "yes");
					}
				  		
				  	if(n_type.equals("gene"))
				  	{
				  		String label = etp.getAttribute("name");				
				  		String entrezIds = kegg_id.replaceAll("hsa:", "");		// obtain Entrez ID as kegg_id= hsa:ID or hsa:ID1+hsa:ID2+roman/arabic numbers e.g hsa:100132123+hsa:100132070+R00717+R04781	  		
				  		Pattern p = Pattern.compile(",");
				  		// The graphics name lists aliases separated by commas and only the first
				  		// is kept, e.g. "PDE1C, HCAM3" gives "PDE1C".
				  		String[] fname = p.split(label);   	
				  		// replace one or more dots by whitespace to form the label e.g PDE1C..... to PDE1C
				  		String res =  fname[0].replaceAll("\\.+"," ");
				  		// Trimming removes the space left where trailing dots were replaced.
				  		myNet.getRow(node1).set( CyNetwork.NAME,res.trim());
				  		ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
				  		ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", entrezIds);
				  		ntable.getRow( node1.getSUID() ).set( "TARGET_PROCESS", "no");
				  	}
				  		
				  	if(n_type.equals("group"))   // a group becomes a single node listing its components
				  	{
				  		// Until the final pass, a group's ENTREZ_ID holds its members' ORIGIN_IDs,
				  		// space separated with a leading space, e.g. " 4110_3 4110_5".
				  		kegg_id = "";
						NodeList glist = elm.getElementsByTagName("component");
						
						for (int k = 0; k < glist.getLength(); k++)
					    { 
					      Node gNode = glist.item(k);    // split component
					      Element glm = (Element) gNode;
					      kegg_id = kegg_id + " " + pid + "_" + glm.getAttribute("id");
					    }
						
						// The fixed name Gene_Group is how the final pass finds these nodes again.
						myNet.getRow(node1).set( CyNetwork.NAME,"Gene_Group");
						ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
						ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", kegg_id);
						ntable.getRow( node1.getSUID() ).set( "TARGET_PROCESS", "no");
				  	}
				  	  	
				  	if(n_type.equals("compound"))
				  	{
				  		String label = etp.getAttribute("name");				
				  		myNet.getRow(node1).set( CyNetwork.NAME,label);
				  		ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
				  		// Drops a four-character prefix, e.g. "cpd:C00076" becomes "C00076".
				  		ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", kegg_id.substring(4,kegg_id.length()));
				  		ntable.getRow( node1.getSUID() ).set( "TARGET_PROCESS", "no");
				  	}
				  		
				  	if(n_type.equals("ortholog"))
				  	{
				  		String label = etp.getAttribute("name");				
				  		myNet.getRow(node1).set( CyNetwork.NAME,label);
				  		ntable.getRow( node1.getSUID() ).set( "ORIGIN_ID", node_id1);
				  		// Drops a three-character prefix, e.g. "ko:K04345" becomes "K04345".
				  		ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", kegg_id.substring(3,kegg_id.length()));
				  		ntable.getRow( node1.getSUID() ).set( "TARGET_PROCESS", "no");			  		
				  	}   	
				 }
			   }
			}
			
        	NodeList eList = doc.getElementsByTagName("relation");
        	CyTable etable = myNet.getDefaultEdgeTable();	    	
        	// Each edge gets Weight 0 here; RunAlgorithm overwrites it with computed values.
        	etable.createColumn( "Weight", Integer.class, true );	    	
	    	        	        	        	       
        	// The primary key of a Cytoscape node table is its SUID column, which is what
        	// myNet.getNode takes.
        	String primaryKeyColname = ntable.getPrimaryKey().getName();		//get primary key ID to match the CyNode		
        	
	    	for (int j = 0; j < eList.getLength(); j++)
			{
			   Node nNode = eList.item(j);
			   if (nNode.getNodeType() == Node.ELEMENT_NODE)
			   {
				 Element elm = (Element) nNode;
				 String node_id1 = pid + "_" + elm.getAttribute("entry1");		// store source entry of each edge
				 String node_id2 = pid + "_" + elm.getAttribute("entry2");		// store target  entry of each edge
				 
				 // Only the first matching row is used; a missing end shows one dialog per
				 // unresolved relation end.
				 Collection<CyRow> matches = ntable.getMatchingRows("ORIGIN_ID", node_id1);
				 CyNode node1 = null;
				 if(!matches.isEmpty())
				 {
					CyRow node1row = matches.iterator().next();
				    Long nodeId = node1row.get(primaryKeyColname, Long.class);
				    node1 = myNet.getNode(nodeId);
			     }
				 else
				 {
					 // When no row matches, node1 stays null after the warning, and the relation
					 // is skipped below.
					 JOptionPane.showMessageDialog(null, node_id1 + " not a member of net", "Error", JOptionPane.INFORMATION_MESSAGE);
				 }
				 
				 Collection<CyRow> matches2 = ntable.getMatchingRows("ORIGIN_ID", node_id2);
				 CyNode node2 = null;
				 if(!matches2.isEmpty())
				 {
					CyRow node1row = matches2.iterator().next();
					Long nodeId = node1row.get(primaryKeyColname, Long.class);
					node2 = myNet.getNode(nodeId);
				 }
				 else
				 {
					 JOptionPane.showMessageDialog(null, node_id2 + " not a member of net", "Error", JOptionPane.INFORMATION_MESSAGE);   
				 }
				 if(node1 == null || node2 == null)
					 continue;
				
				 // Only the first subtype decides the interaction. A relation without a subtype
				 // leaves etp null and counts as activation.
				 Node tp = elm.getElementsByTagName("subtype").item(0);			// Obtain edge's interaction value	
				 Element etp = (Element) tp;
				 String rtype = etp == null ? "" : etp.getAttribute("name");
				 
				 // Tested in this order, so "binding/association", which holds both bind and
				 // association, maps to activation just like the default case, and inhibition or
				 // repression wins over any later test.
				 if (rtype.contains("inhibition") || rtype.contains("repression")) // create inhibition interaction as  (-)
				 {   
					 // Edges are directed from entry1 to entry2.
					 CyEdge edge1 = myNet.addEdge(node1, node2, true);
					 etable.getRow(edge1.getSUID()).set("interaction","inhibition");
					 etable.getRow(edge1.getSUID()).set("Weight",0);														
				 }
				 else if (rtype.contains("bind") && rtype.contains("association"))   // bind association
				 {
					 CyEdge edge1 = myNet.addEdge(node1, node2, true);
					 etable.getRow(edge1.getSUID()).set("interaction","activation");
					 etable.getRow(edge1.getSUID()).set("Weight",0);
				 }
				 else if (rtype.contains("dissociation")) 	 // set as (.) dissociation
				 {  
					 CyEdge edge1 = myNet.addEdge(node1, node2, true) ; 
					 etable.getRow(edge1.getSUID()).set("interaction","dissociation");
					 etable.getRow(edge1.getSUID()).set("Weight",0);	
				 }
				 else  // create activation interaction as (->) 
				 {
					 CyEdge edge1 = myNet.addEdge(node1, node2, true);
					 etable.getRow(edge1.getSUID()).set("interaction","activation");
					 etable.getRow(edge1.getSUID()).set("Weight",0);
				}											
			  }
	   	   }
	    	  
	       // The stream is closed here after all entries and relations have been read, and in
	       // finally below when reading fails.
	       stream.close();
	       
	       // Runs after all entries exist, so a group whose members appear later in the file still
	       // resolves; a group whose list already contains hsa is left as it is.
	       Collection<CyRow> matchG = ntable.getMatchingRows("name", "Gene_Group");
		   Iterator<CyRow> it = matchG.iterator();
		   while(it.hasNext())
		   {
			   CyRow node1row = it.next();
			   Long nodeId = node1row.get("SUID", Long.class);
			   CyNode node1 = myNet.getNode(nodeId);		   
			   String tid = myNet.getRow(node1).get("ENTREZ_ID", String.class);		   
			   
			   if(!tid.contains("hsa"))
			   { 
				    Pattern p = Pattern.compile("\\s+");
					// The leading space yields an empty first element whose lookup finds no row
					// and adds nothing; e.g. members with ENTREZ_ID "5136" and "5137 5138" give
					// "5136 5137 5138".
					String[] node_id = p.split(tid);					
					String res = "";
					for(int ind =0; ind<node_id.length;ind++)
					{
						String k = node_id[ind].trim();						
						Collection<CyRow> matches3 = ntable.getMatchingRows("ORIGIN_ID", k);
						CyNode fnode = null;
						String r1 = null;						
						if(!matches3.isEmpty())
						{
							CyRow node2row = matches3.iterator().next();
							Long nodeId2 = node2row.get("SUID", Long.class);
							fnode = myNet.getNode(nodeId2);
							r1 = myNet.getRow(fnode).get("ENTREZ_ID", String.class);			
						}
					
						if(r1 != null){
							res = res + " "+ r1;
						}
					}
					// Removes the leading space added before the first id. If no component
					// resolved, res is empty and so is the list.
					ntable.getRow( node1.getSUID() ).set( "ENTREZ_ID", res.trim());
											
			    }
			   
		   }
		   
	       
	       // Insert the new pathway network into Cytoscape 
	       netMgr.addNetwork(myNet);	       
   		   
        }
        catch(IOException e3){
			// Read failures here come after the network was created, which stays unregistered
			// since addNetwork was not reached.
			System.err.println("Error: Reading input stream failed!");
			JOptionPane.showMessageDialog(null, "The KGML file is corrupted, it can not be parsed! ", "Error", JOptionPane.INFORMATION_MESSAGE);
			return;
		} catch (SAXException e4) {
			e4.printStackTrace();
			JOptionPane.showMessageDialog(null, "The KGML file is corrupted, it can not be parsed! ", "Error", JOptionPane.INFORMATION_MESSAGE);
		} finally {
			try {
				// Also runs on success, after the explicit close above.
				stream.close();
			} catch (IOException e5) {
				e5.printStackTrace();
			}
		}        	
	}
}
