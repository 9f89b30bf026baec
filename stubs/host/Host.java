// Host stand-in: the host program's main, written for this project. It does the host's part only:
// the OSGi framework (Felix, embedded), the host services, the app's start, and a main window whose
// menus hold the app's actions.
package host;

import java.awt.Component;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.apache.felix.framework.Felix;
import org.cytoscape.PathwayScoring.internal.CyActivator;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CyAction;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.view.vizmap.VisualStyleFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

public final class Host {
	private Host() {
	}

	/** Starts the host and the app, the KEGG stand-in on the http.proxyPort port, and the main window. */
	public static void main(String[] args) throws Exception {
		BundleContext context = start();
		KeggServer.start(Integer.getInteger("http.proxyPort"));
		SwingUtilities.invokeLater(() -> openWindow(context));
	}

	/** Starts Felix, registers the host services, then starts the app; returns the framework's context. */
	public static BundleContext start() throws Exception {
		Map<String, String> config = new HashMap<>();
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix-cache").toString());
		Felix felix = new Felix(config);
		felix.start();
		BundleContext context = felix.getBundleContext();

		register(context, new Session(context), CyApplicationManager.class, CyNetworkManager.class,
				CyNetworkFactory.class, CyNetworkViewManager.class, CyNetworkViewFactory.class);
		register(context, new Styles(), VisualMappingManager.class, VisualStyleFactory.class);
		// Only "hierarchical" exists and other names give null, whereas Cytoscape offers its other
		// layouts too.
		CyLayoutAlgorithmManager layouts = name -> name.equals("hierarchical") ? new HierarchicalLayout() : null;
		register(context, layouts, CyLayoutAlgorithmManager.class);
		for (String type : new String[] { "continuous", "discrete", "passthrough" }) {
			Hashtable<String, Object> properties = new Hashtable<>();
			properties.put("mapping.type", type);
			context.registerService(VisualMappingFunctionFactory.class, new Mappings(type), properties);
		}

		new CyActivator().start(context);
		return context;
	}

	private static void register(BundleContext context, Object service, Class<?>... types) {
		context.registerService(Arrays.stream(types).map(Class::getName).toArray(String[]::new), service, null);
	}

	/** Each CyAction service, in the order registered, becomes an item of its preferred menu. */
	private static void openWindow(BundleContext context) {
		JMenuBar menuBar = new JMenuBar();
		try {
			ServiceReference<?>[] refs = context.getServiceReferences(CyAction.class.getName(), null);
			// Items follow registration order; Cytoscape orders menu items by menu gravity
			// instead.
			Arrays.sort(refs, Comparator.comparing(ref -> (Long) ref.getProperty(Constants.SERVICE_ID)));
			for (ServiceReference<?> ref : refs) {
				CyAction action = (CyAction) context.getService(ref);
				JComponent menu = menuBar;
				for (String name : action.getPreferredMenu().split("\\."))
					menu = submenu(menu, name);
				menu.add(new JMenuItem(action));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		JFrame frame = new JFrame("Cytoscape (host stand-in)");
		frame.setJMenuBar(menuBar);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		frame.setVisible(true);
	}

	private static JMenu submenu(JComponent parent, String name) {
		Component[] items = parent instanceof JMenu ? ((JMenu) parent).getMenuComponents() : parent.getComponents();
		for (Component item : items)
			if (item instanceof JMenu && ((JMenu) item).getText().equals(name))
				return (JMenu) item;
		JMenu menu = new JMenu(name);
		parent.add(menu);
		return menu;
	}
}
