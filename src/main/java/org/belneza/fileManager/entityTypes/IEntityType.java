package org.belneza.fileManager.entityTypes;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Interface for classes that representing new file types.
 */
public interface IEntityType {

    /**
     * Returns the name of the type.
     */
    public String getName();

    /**
     * Returns the description of the type.
     */
    public String getDescription();

    /**
     * Is it archive?
     */
    public boolean isArchive();

    /**
     * Is it executable?
     */
    public boolean isExecutable();

    /**
     * Returns default color for displaying files of this type in NCStylePresentationPanel.
     */
    public Color getColorForNCViewer();

    /**
     * Returns icon of the type.
     */
	public Icon getIcon();
    
    /**
     * Returns viewer of entities of this type.
     */
    public IEntityViewer getViewer();
}
