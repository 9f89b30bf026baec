/*
 * Hooks the app into Cytoscape when its OSGi bundle starts. start looks up the platform services
 * it needs from the bundle context and passes them to one network-added listener and four menu
 * actions. It then registers each object under its service interface, so the platform rather than
 * this class calls them afterwards. The listener gets the style, view and layout services, while
 * the actions share the application manager.
 */
package org.cytoscape.PathwayScoring.internal;

import java.util.Properties;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.events.NetworkAddedListener;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.osgi.framework.BundleContext;

public class CyActivator extends AbstractCyActivator {
	public CyActivator() {
		super();
	}

	/**
	 * The lookups must all finish before anything is built, because the listener and actions keep
	 * these references in their constructors and never look them up again.
	 */
	public void start(BundleContext context) throws Exception {
		// Services needed by the Action instantiations

		CyNetworkManager cyNetworkManagerRef = getService(context,
				CyNetworkManager.class);
		CyNetworkFactory cyNetworkFactoryRef = getService(context,
				CyNetworkFactory.class);
		CyApplicationManager cyAppManagerRef = getService(context,
				CyApplicationManager.class);
		CyNetworkViewManager cyNetworkViewMng = getService(context,
				CyNetworkViewManager.class);
		CyNetworkViewFactory networkViewFactory = getService(context,
				CyNetworkViewFactory.class);
		CyLayoutAlgorithmManager cyLayoutAlgMng = getService(context,
				CyLayoutAlgorithmManager.class);
		VisualMappingManager vmmRef = getService(context,
				VisualMappingManager.class);
		VisualStyleFactory visualStyleFactoryRef = getService(context,
				VisualStyleFactory.class);
		// All three factories share one interface, so only the mapping.type filter tells them
		// apart. EventListen casts what each one creates to ContinuousMapping, DiscreteMapping or
		// PassthroughMapping, so passing them in a different order would make those casts fail.
		VisualMappingFunctionFactory vmfC 
		= getService(context, VisualMappingFunctionFactory.class, "(mapping.type=continuous)");
		VisualMappingFunctionFactory vmfD = 
		getService(context, VisualMappingFunctionFactory.class,"(mapping.type=discrete)");
		VisualMappingFunctionFactory vmfP = 
		getService(context, VisualMappingFunctionFactory.class,"(mapping.type=passthrough)");
		//registering the Network Listener
		EventListen networkListener 
		= new EventListen(vmmRef, visualStyleFactoryRef, vmfC, vmfD, vmfP,cyNetworkViewMng, networkViewFactory, cyLayoutAlgMng);
		// Registering under NetworkAddedListener makes the platform call handleEvent for each
		// network added after this point. Networks that already existed produce no event.
		registerService(context, networkListener,NetworkAddedListener.class, new Properties());

		//registering the "Load KEGG Pathway" App 
		LoadPathway loadAction = new LoadPathway(
				"Load KEGG Pathway", cyNetworkManagerRef,
				cyNetworkFactoryRef, cyAppManagerRef);
		// Each action is registered as a CyAction, which is how the platform turns it into a menu
		// item. HelpFileActivation, for example, puts itself under Apps.Pathway Scoring.
		registerService(context, loadAction, CyAction.class, new Properties());
		//registering the "Run algorithm" App 
		RunAlgorithm runAction = new RunAlgorithm(
				"Run Algorithm", cyAppManagerRef,vmmRef);
		registerService(context, runAction, CyAction.class, new Properties());
		//registering the "Saving result" App
		SaveFileActivation saveAction = new SaveFileActivation(
				"Save Results", cyAppManagerRef);
		registerService(context, saveAction, CyAction.class, new Properties());
		//registering the "User manual" file App
		HelpFileActivation helpAction = new HelpFileActivation(
				"User Manual", cyAppManagerRef);
		registerService(context, helpAction, CyAction.class, new Properties());
	}
}
