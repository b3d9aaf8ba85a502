package org.belneza.fileManager.entityTypes;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Tools;

/**
 * Unknown type of the file.
 */
class UnknownType extends AbstractType {

	private Icon myIcon = Tools.getTools().loadIcon("/resources/icon_unknown.gif");
    /**
     * Default constructor.
     */
    public UnknownType(){
    }

    /**
     * Returns name of the type.
     */
    public String getName(){
        return "unknown";
    }

    /**
     * Returns priority of the type.
     */
	public int getPriority() {
		// Integer.MAX_VALUE, so no other type's priority can be larger.
		return Integer.MAX_VALUE;
	}    


    /**
     * Returns description of this type.
     */
    public String getDescription(){
        return "unknown file format";
    }

    /**
     * It accepts all the files that couldn't identify.
     */
    public boolean checkFile(FileInfo fileInfo) {
        // Accepts every file, including ones whose read failed and byte-only FileInfo objects, so
        // it can act as the fallback type.
        return true;
    }
    
    public Icon getIcon(){
    	return myIcon;
    }

    private static final JPanel EMPTY_PANEL = new JPanel();
    /**
     * One shared panel is returned for every entity and style. It can sit in only one container at
     * a time.
     */
    public JPanel getViewer(IEntity e, SupportedViewerStyles style){
    	return EMPTY_PANEL;    	
    }	
}
