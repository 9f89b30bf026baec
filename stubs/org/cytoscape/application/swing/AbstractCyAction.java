// Host stand-in: the Cytoscape 3 API type the app compiles against; body written for this project.
package org.cytoscape.application.swing;

import javax.swing.AbstractAction;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.view.model.CyNetworkViewManager;

/** A named menu action; the stand-in keeps every action enabled, whatever enableFor says. */
public abstract class AbstractCyAction extends AbstractAction implements CyAction {
	private static final long serialVersionUID = 1L;
	private String preferredMenu;

	public AbstractCyAction(String name, CyApplicationManager applicationManager, String enableFor,
			CyNetworkViewManager networkViewManager) {
		super(name);
	}

	public void setPreferredMenu(String preferredMenu) {
		this.preferredMenu = preferredMenu;
	}

	@Override
	public String getPreferredMenu() {
		return preferredMenu;
	}
}
