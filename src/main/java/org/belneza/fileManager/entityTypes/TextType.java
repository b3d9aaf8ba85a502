package org.belneza.fileManager.entityTypes;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Tools;

/**
 * Text type.
 */
class TextType extends AbstractType {
    private Icon myIcon = Tools.getTools().loadIcon("/resources/icon_txt.gif");

    /**
     * Default constructor.
     */
    public TextType(){
	}

    /**
     * Returns priority of the type.
     */
	public int getPriority() {
		// Smaller than UnknownType's Integer.MAX_VALUE.
		return 10;
	}

    /**
     * Returns name of the type.
     */
    public String getName(){
        return "text";
    }

    /**
     * Returns description of this type.
     */
    public String getDescription(){
        return "text";
    }

    /**
     * Does the file name have a text file extension?
     */
    public boolean checkFile(FileInfo fileInfo) {
        // Matching is by name only and ignores case, so "README.TXT" matches. It needs a FileInfo
        // built from a File, since getFile() is null otherwise.
        String fileName = fileInfo.getFile().getName().toLowerCase();
        return fileName.endsWith(".txt") || fileName.endsWith(".inf");
    }

    /**
     * Returns icon to render entity types of this type.
     */
    public Icon getIcon(){
    	return myIcon;
    }

    /**
     * Constant viewer with an empty panel.
     */
    private final static JPanel EMPTY_PANEL = new JPanel();
    public JPanel getViewer(IEntity e, SupportedViewerStyles style){
    	// The same panel instance is returned for every entity and style. A Swing component can
    	// have only one parent at a time.
    	return EMPTY_PANEL;    	
    }	
}
