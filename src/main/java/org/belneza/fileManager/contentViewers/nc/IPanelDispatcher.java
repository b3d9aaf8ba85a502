/*
 * Lets a panel replace one displayed component with another and later restore a default component.
 */
package org.belneza.fileManager.contentViewers.nc;

import javax.swing.JComponent;

public interface IPanelDispatcher {
    void replaceComponent(JComponent oldComponent, JComponent newComponent);
    void restoreDefaultComponent(JComponent newComponent);
}
