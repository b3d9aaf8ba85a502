/*
 * Callback through which a panel model reports that its data changed.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.util.EventObject;

interface INCPanelModelListener {
    void panelModelDataChanged(EventObject e);
}
