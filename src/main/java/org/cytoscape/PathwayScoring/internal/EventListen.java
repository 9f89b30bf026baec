/*
 * Reacts to every network added to the platform by rebuilding one visual style titled KGML_Style.
 * For a network that has no view yet, it also builds a view, applies that style and runs a
 * hierarchical layout. handleEvent first removes an existing style with that title, then fills a
 * fresh one with several mappings. Passthrough mappings set labels and tooltips, discrete mappings
 * keyed on node type and interaction set shapes and lines, and a continuous mapping on SCORE sets
 * the fill colour. The new style is added to the manager on every event, but it is made current
 * and applied only when this class creates the view itself.
 */
package org.cytoscape.PathwayScoring.internal;

import java.awt.Color;
import java.awt.Paint;
import java.util.Collection;
import java.util.Iterator;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.events.NetworkAddedEvent;
import org.cytoscape.model.events.NetworkAddedListener;
import org.cytoscape.view.layout.CyLayoutAlgorithm;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.presentation.property.ArrowShapeVisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.view.presentation.property.LineTypeVisualProperty;
import org.cytoscape.view.presentation.property.NodeShapeVisualProperty;
import org.cytoscape.view.presentation.property.values.ArrowShape;
import org.cytoscape.view.presentation.property.values.LineType;
import org.cytoscape.view.presentation.property.values.NodeShape;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;
import org.cytoscape.work.Task;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class EventListen implements NetworkAddedListener {

	// Services used to style, view and lay out added networks
	private final VisualMappingManager vmMng;
	private final VisualStyleFactory vsF;
	/**
	 * These must be the continuous, discrete and passthrough factories in that order, because
	 * handleEvent casts what each one produces to that mapping type.
	 */
	private final VisualMappingFunctionFactory vmfC;
	private final VisualMappingFunctionFactory vmfD;
	private final VisualMappingFunctionFactory vmfP;
	private final CyNetworkViewManager netViewMng;
	private final CyNetworkViewFactory netViewFact;
	private final CyLayoutAlgorithmManager cyLayoutAlgMng;

	public EventListen(VisualMappingManager vmMng, VisualStyleFactory vsF,
			VisualMappingFunctionFactory vmfC, VisualMappingFunctionFactory vmfD, VisualMappingFunctionFactory vmfP,CyNetworkViewManager netViewMng, CyNetworkViewFactory netViewFact, CyLayoutAlgorithmManager cyLayoutAlgMng) {
		this.vmMng = vmMng;
		this.vsF = vsF;
		this.vmfC = vmfC;
		this.vmfD = vmfD;
		this.vmfP = vmfP;
		this.netViewMng=netViewMng;
		this.netViewFact=netViewFact;
		this.cyLayoutAlgMng=cyLayoutAlgMng;
	}

	/**
	 * Runs on the thread that fires the event. The layout below also runs synchronously here, so a
	 * long layout delays whatever added the network.
	 */
	@Override
	public void handleEvent(NetworkAddedEvent e) {

		System.out.println("sample-network-events-listener: NetworkAddedEvent is received");
		// The network name is read from the "name" column of the network's own row, and it is only
		// printed to standard output.
		System.out.println("\tnetwork name is " + e.getNetwork().getRow(e.getNetwork()).get("name", String.class));
		System.out.println("\tEdge primary key " + e.getNetwork().getDefaultEdgeTable().getPrimaryKey().getName());

		
		//Delete old style to get rid of old instances
		String vsName="KGML_Style";
		// Finds the first style whose title equals KGML_Style ignoring case, removes it and stops.
		// This lets the style created below replace the previous one instead of sitting beside it.
		for (Iterator<VisualStyle> it = vmMng.getAllVisualStyles().iterator(); it.hasNext();){
			
			VisualStyle curVS = it.next();
			if(curVS.getTitle().equalsIgnoreCase(vsName)){
				vmMng.removeVisualStyle(curVS);
				break;
			}
		}
		
		// creation of a new style
		VisualStyle vs = vsF.createVisualStyle(vsName);
		vmMng.addVisualStyle(vs);
		System.out.println("Visaul style " + vs.getTitle());
		
		
		// setting up the createVisualMappingFunction relationship
		String attName = "name";
		
		// Passthrough mappings copy column values unchanged. "name" becomes the node label,
		// ENTREZ_ID the node tooltip, Weight the edge label and interaction the edge tooltip. All
		// four columns are read as String.
		PassthroughMapping pMapping = (PassthroughMapping) 
		vmfP.createVisualMappingFunction(attName, String.class, BasicVisualLexicon.NODE_LABEL);
		vs.addVisualMappingFunction(pMapping);

		attName = "ENTREZ_ID";
		PassthroughMapping pMapping2 = (PassthroughMapping)
		vmfP.createVisualMappingFunction(attName, String.class, BasicVisualLexicon.NODE_TOOLTIP);
		vs.addVisualMappingFunction(pMapping2);
		
		attName = "Weight";
		PassthroughMapping pMapping3 = (PassthroughMapping)
		vmfP.createVisualMappingFunction(attName, String.class, BasicVisualLexicon.EDGE_LABEL);
		vs.addVisualMappingFunction(pMapping3);
		
		attName = "interaction";
		PassthroughMapping pMapping4 = (PassthroughMapping)
		vmfP.createVisualMappingFunction(attName, String.class,BasicVisualLexicon.EDGE_TOOLTIP);
		vs.addVisualMappingFunction(pMapping4);

		
		String NODE_TYPE = "NODE_TYPE";
		// Picks a node shape from the NODE_TYPE value, with compound and ortholog both drawn as
		// diamonds. A value that is not one of the five keys gets no entry here, so such nodes
		// fall back to the style's default shape.
		DiscreteMapping<String, NodeShape> dMapping= (DiscreteMapping<String, NodeShape>) 
		vmfD.createVisualMappingFunction(NODE_TYPE, String.class, BasicVisualLexicon.NODE_SHAPE);
		dMapping.putMapValue("map", NodeShapeVisualProperty.ROUND_RECTANGLE);
		dMapping.putMapValue("gene", NodeShapeVisualProperty.ELLIPSE);
		dMapping.putMapValue("group", NodeShapeVisualProperty.OCTAGON);
		dMapping.putMapValue("compound", NodeShapeVisualProperty.DIAMOND);
		dMapping.putMapValue("ortholog", NodeShapeVisualProperty.DIAMOND);
		vs.addVisualMappingFunction(dMapping);
		
		// Every listed node type maps to the same size of 50, so nodes of these types look
		// uniform. Nodes of other types keep the default size.
		DiscreteMapping<String, Double> dMapping2= (DiscreteMapping<String, Double>)
		vmfD.createVisualMappingFunction(NODE_TYPE, String.class, BasicVisualLexicon.NODE_SIZE);
		dMapping2.putMapValue("map", 50d);
		dMapping2.putMapValue("gene", 50d);
		dMapping2.putMapValue("group", 50d);
		dMapping2.putMapValue("compound", 50d);
		dMapping2.putMapValue("ortholog", 50d);
		vs.addVisualMappingFunction(dMapping2);

		String INTERACTION = "interaction";
		String ACT = "activation";
		String INH = "inhibition";
		String DISS = "dissociation";
		// The interaction value selects the target arrow: activation gets an arrow, inhibition a T
		// bar and dissociation no arrowhead.
		DiscreteMapping<String, ArrowShape> dMapping3 = (DiscreteMapping<String, ArrowShape>) 
		vmfD.createVisualMappingFunction(INTERACTION, String.class,BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE);
		dMapping3.putMapValue(ACT, ArrowShapeVisualProperty.ARROW);
		dMapping3.putMapValue(INH, ArrowShapeVisualProperty.T);
		dMapping3.putMapValue(DISS, ArrowShapeVisualProperty.NONE);
		vs.addVisualMappingFunction(dMapping3);

		// This pairs with the arrow mapping above, so dissociation edges are also long-dashed
		// while activation and inhibition edges stay solid.
		DiscreteMapping<String, LineType> dMapping4 = (DiscreteMapping<String, LineType>) 
		vmfD.createVisualMappingFunction(INTERACTION, String.class,BasicVisualLexicon.EDGE_LINE_TYPE);
		dMapping4.putMapValue(ACT, LineTypeVisualProperty.SOLID);
		dMapping4.putMapValue(INH, LineTypeVisualProperty.SOLID);
		dMapping4.putMapValue(DISS, LineTypeVisualProperty.LONG_DASH);
		vs.addVisualMappingFunction(dMapping4);

		String SCORE = "SCORE";
		// Maps SCORE to fill colour through seven points, from dark green at 0 up to red at 10000.
		// Each point uses the same colour below, at and above it, so the colour only blends
		// between neighbouring points. For example, a score of 150 is halfway from 50 to 250. It
		// therefore gets a colour about halfway between (30,230,30) and (240,240,20), roughly
		// (135,235,25).
		ContinuousMapping  cMapping = (ContinuousMapping) 
		vmfC.createVisualMappingFunction(SCORE, Integer.class, BasicVisualLexicon.NODE_FILL_COLOR);
		Color lev0 = new Color(30,130,30);
		Color lev1 = new Color(30,230,30);
		Color lev2 = new Color(240,240,20);
		Color lev3 = new Color(240,180,20);
		Color lev4 = new Color(240,90,30);
		Color lev5 = new Color(250,60,20);
		Color lev6 = new Color(255,20,0);
		BoundaryRangeValues<Paint> bv1 = new BoundaryRangeValues<Paint>(lev0,lev0,lev0);
		BoundaryRangeValues<Paint> bv2 = new BoundaryRangeValues<Paint>(lev1,lev1,lev1);
		BoundaryRangeValues<Paint> bv3 = new BoundaryRangeValues<Paint>(lev2,lev2,lev2);
		BoundaryRangeValues<Paint> bv4 = new BoundaryRangeValues<Paint>(lev3,lev3,lev3);
		BoundaryRangeValues<Paint> bv5 = new BoundaryRangeValues<Paint>(lev4,lev4,lev4);
		BoundaryRangeValues<Paint> bv6 = new BoundaryRangeValues<Paint>(lev5,lev5,lev5);
		BoundaryRangeValues<Paint> bv7 = new BoundaryRangeValues<Paint>(lev6,lev6,lev6);
		Double val1 = 0.0;
		Double val2 = 50.0;
		Double val3 = 250.0;
		Double val4 = 500.0;
		Double val5 = 1000.0;
		Double val6 = 5000.0;
		Double val7 = 10000.0;
		cMapping.addPoint(val1,bv1);
		cMapping.addPoint(val2,bv2);
		cMapping.addPoint(val3,bv3);
		cMapping.addPoint(val4,bv4);
		cMapping.addPoint(val5,bv5);
		cMapping.addPoint(val6,bv6);
		cMapping.addPoint(val7,bv7);
		vs.addVisualMappingFunction(cMapping);

		//Getting parameters

		CyNetwork myNet = e.getNetwork();
		// If the network already has one or more views, the first is taken. In that case this
		// method neither applies the style nor lays out the network.
		Collection<CyNetworkView> views = netViewMng.getNetworkViews(myNet);
		CyNetworkView myView = null;
		if(views.size() != 0) {
			myView = views.iterator().next();
		}

		if (myView == null) {
			myView = netViewFact.createNetworkView(myNet);
			netViewMng.addNetworkView(myView);
			// The style is made current and applied before updateView, so the new view is drawn
			// with these mappings from the start.
			vmMng.setCurrentVisualStyle(vs);
			vs.apply(myView);
			myView.updateView();


			// The layout is looked up by the name "hierarchical" and runs with its default
			// context. Passing ALL_NODE_VIEWS lays out every node.
			CyLayoutAlgorithm myLayout = cyLayoutAlgMng.getLayout("hierarchical");
			Object context = myLayout.createLayoutContext();

			TaskIterator itr = myLayout.createTaskIterator(
					myView, context, CyLayoutAlgorithm.ALL_NODE_VIEWS, null);
			TaskMonitor tm = new NullTaskMonitor();


			// Only the first task from the iterator is run, and it runs directly on this thread
			// with the do-nothing monitor.
			Task nextTask = itr.next();
			try {
				nextTask.run(tm);

			} catch (Exception exc) {
				// handleEvent cannot declare checked exceptions, so a layout failure is rethrown
				// wrapped in an unchecked exception.
				throw new RuntimeException("Could not finish layout", exc);
			}

			System.out.println("View updated");


		}
		else{System.out.println("networkView already existed.");}


	}

	/**
	 * A monitor that does nothing, so the layout task can run without a progress dialog; it
	 * discards the title, progress and status text it receives.
	 */
	private class NullTaskMonitor implements TaskMonitor {

		@Override
		public void setTitle(String title) {
		}

		@Override
		public void setProgress(double progress) {
		}

		@Override
		public void setStatusMessage(String statusMessage) {
		}
	}

}
