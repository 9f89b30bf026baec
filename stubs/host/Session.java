// Host stand-in: the host's application, network and view managers and factories, written for this project.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.model.events.NetworkAddedEvent;
import org.cytoscape.model.events.NetworkAddedListener;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * The session's networks and views. A network added becomes the current network and is handed to
 * every NetworkAddedListener in the OSGi registry; a view added becomes the current view.
 */
public class Session implements CyApplicationManager, CyNetworkManager, CyNetworkFactory, CyNetworkViewManager,
		CyNetworkViewFactory {
	private final BundleContext context;
	private final List<CyNetwork> networks = new ArrayList<>();
	private final List<CyNetworkView> views = new ArrayList<>();
	private CyNetwork currentNetwork;
	private CyNetworkView currentView;

	public Session(BundleContext context) {
		this.context = context;
	}

	@Override
	public CyNetwork getCurrentNetwork() {
		return currentNetwork;
	}

	@Override
	public CyNetworkView getCurrentNetworkView() {
		return currentView;
	}

	@Override
	public CyNetwork createNetwork() {
		return new Network();
	}

	@Override
	public void addNetwork(CyNetwork network) {
		networks.add(network);
		currentNetwork = network;
		try {
			for (ServiceReference<NetworkAddedListener> ref : context.getServiceReferences(NetworkAddedListener.class, null))
				context.getService(ref).handleEvent(new NetworkAddedEvent(network));
		} catch (InvalidSyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public CyNetworkView createNetworkView(CyNetwork network) {
		return new NetworkView(network);
	}

	@Override
	public Collection<CyNetworkView> getNetworkViews(CyNetwork network) {
		List<CyNetworkView> found = new ArrayList<>();
		for (CyNetworkView view : views)
			if (view.getModel() == network)
				found.add(view);
		return found;
	}

	@Override
	public void addNetworkView(CyNetworkView view) {
		// Adding a view fires no NetworkViewAddedEvent in this stub, unlike the host's view
		// manager, which notifies its listeners of each view added.
		views.add(view);
		currentView = view;
	}
}
