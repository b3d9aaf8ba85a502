/*
 * Holds the display settings the interface reads: fonts, colors for the background, selection,
 * text and file kinds, the NC panel row height and the minimum frame size. One instance is made on
 * the first getInstance call; its values are set by the instance initializer, and no setters
 * change them.
 */
package org.belneza.fileManager.utils;

import java.awt.Color;
import java.awt.Font;

public class Settings {
    private Font myFont;
    private Font myInfoFont;
    private Color myBackgroundColor;
    private Color mySelectionColor;
    private Color myTextColor;
    private Color myDirectoryColor;
    private Color myArchiveFileColor;
    private Color myExecutableFileColor;
    private Color myHiddenFileColor;
    private int myNCPanelCellHeight;

    private static Settings myInstance = null;

    private Settings(){
    }

    public static Settings getInstance(){
        if (myInstance == null){
            myInstance = new Settings();
        }

        return myInstance;
    }

    /**
     * Static, unlike the other getters, so it can be read without an instance; minimum frame size
     * in pixels.
     */
    public static int getMinFrameHeight(){
        return 150;
    }

    public static int getMinFrameWidth(){
        return 240;
    }

    public Font getFont(){
        return myFont;
    }

    public Font getInfoFont(){
        return myInfoFont;
    }

    public Color getBackgroundColor(){
        return myBackgroundColor;
    }

    public Color getSelectionColor(){
        return mySelectionColor;
    }

    public Color getTextColor(){
        return myTextColor;
    }

    public Color getDirectoryColor(){
        return myDirectoryColor;
    }

    public Color getArchiveFileColor(){
        return myArchiveFileColor;
    }

    public Color getExecutableFileColor(){
        return myExecutableFileColor;
    }

    public Color getHiddenFileColor(){
        return myHiddenFileColor;
    }

    public int getNCPanelCellHeight(){
        return myNCPanelCellHeight;
    }

    {
        // Runs at construction, before the empty constructor body. AWT falls back to a default
        // family if Verdana isn't installed.
        myFont = new Font("Verdana", Font.PLAIN, 16);
        myInfoFont = new Font("Verdana", Font.PLAIN, 12);

        // Alpha 0xff makes the color fully opaque; the hidden-file color below has the same value
        // as the selection color.
        myBackgroundColor = new Color(0, 0, 128, 0xff);
        mySelectionColor = new Color(0, 128, 128, 0xff);
        myTextColor = Color.CYAN;

        myDirectoryColor = Color.WHITE;
        myArchiveFileColor = Color.MAGENTA;
        myExecutableFileColor = Color.GREEN;
        myHiddenFileColor = new Color(0, 128, 128, 0xff);

        myNCPanelCellHeight = 20;
    }
}
