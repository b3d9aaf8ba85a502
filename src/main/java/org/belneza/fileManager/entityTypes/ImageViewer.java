/*
 * Shows an image file. One shared instance is made on the first getInstance call, and each
 * getViewerComponent call loads the entity's file as an image and puts it into a new label.
 */
package org.belneza.fileManager.entityTypes;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.belneza.fileManager.entities.IEntity;

/**
 * Viewer for images.
 */
class ImageViewer implements IEntityViewer {

    /**
     * Singleton.
     */
    private ImageViewer(){
    }

    private static ImageViewer myInstance = null;

    /**
     * Lazy creation: the first call makes the instance and later calls return it.
     */
    public static ImageViewer getInstance(){
        if (myInstance == null){
            myInstance = new ImageViewer();
        }
        return myInstance;
    }
    /**
     * Creates the image and wraps it into a component.
     */
    public JComponent getViewerComponent(IEntity e) {

        Toolkit tk = Toolkit.getDefaultToolkit();
        // Toolkit may return a cached image for a path it has loaded before.
        Image image = tk.getImage(e.getFile().getAbsolutePath());

        JComponent component = new JLabel(new ImageIcon(image));

        return component;
    }
}
