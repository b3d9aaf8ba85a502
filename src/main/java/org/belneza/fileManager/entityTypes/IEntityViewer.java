package org.belneza.fileManager.entityTypes;

import javax.swing.JComponent;

import org.belneza.fileManager.entities.IEntity;

/**
 * Viewer of entity types.
 */
public interface IEntityViewer {

    /**
     * Returns partial viewer.
     */
    public JComponent getViewerComponent(IEntity e);
}
