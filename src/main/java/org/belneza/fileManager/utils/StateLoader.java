/*
 * Holds the window size and location, viewer style, panel paths, active panel index and divider
 * location in one Properties map, reached through a single lazily created instance, and writes
 * that map to or reads it from an XML properties file. Setters go through setString, which drops
 * the key on null, or setInteger, which stores decimal text. Getters read the map back, and the
 * integer ones return a fixed default when the key is absent or not a number. Call loadState
 * before the getters to see saved values, and saveState after the setters to keep them.
 */
package org.belneza.fileManager.utils;

import java.awt.Dimension;
import java.awt.Point;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

import org.belneza.fileManager.contentViewers.SupportedViewerStyles;

/**
 * Keeps the window's state between runs in an XML properties file. A value that is absent or
 * unreadable gives its default; a null path is stored as an absent key.
 */
public class StateLoader {
    /**
     * Returns instance of class.
     *
     * This class is singleton.
     */
    public static StateLoader getInstance(){
        // The first call builds the instance with an empty map. Later calls return that same
        // object, so values set through one caller are seen by every other.
        if (myInstance == null){
            myInstance = new StateLoader();
        }

        return myInstance;
    }

    public void saveState(String fileName){
        // try-with-resources closes the stream even when storeToXML fails. A failure is only
        // logged, so the caller gets no result telling it the file was not written.
        try (OutputStream out = new FileOutputStream(fileName)){
            myState.storeToXML(out, "File manager state");
        }
        catch (IOException ex){
            myLogger.warning("State wasn't saved to \"" + fileName + "\": " + ex.getMessage());
        }
    }

    /**
     * Replaces the whole state; a missing or unreadable file leaves every default.
     */
    public void loadState(String fileName){
        // The map is replaced before reading, so keys left by earlier setters or an earlier load
        // never mix with the file's keys.
        myState = new Properties();
        try (InputStream in = new FileInputStream(fileName)){
            myState.loadFromXML(in);
        }
        catch (IOException ex){
            myLogger.info("State wasn't loaded from \"" + fileName + "\": " + ex.getMessage());
            // Starting again from an empty map makes a broken file give the same defaults as a
            // missing one, whatever was read before the failure.
            myState = new Properties();
        }
    }

    public void setSize(Dimension size){
        setInteger(myWidthName, size.width);
        setInteger(myHeightName, size.height);
    }

    public Dimension getSize(){
        // Each dimension falls back on its own, so a file holding only width=1024 gives 1024 by
        // 600.
        return new Dimension(getInteger(myWidthName, 800), getInteger(myHeightName, 600));
    }

    public void setLocation(Point location){
        setInteger(myXName, location.x);
        setInteger(myYName, location.y);
    }

    public Point getLocation(){
        // Each coordinate defaults to 100 independently of the other.
        return new Point(getInteger(myXName, 100), getInteger(myYName, 100));
    }

    public void setStyle(SupportedViewerStyles style){
        setString(myStyleName, style.name());
    }

    public SupportedViewerStyles getStyle(){
        // Only the exact stored name of EXPLORER_STYLE selects it. An absent key, NC_STYLE or any
        // other text gives NC_STYLE. Calling equals on the constant's name avoids calling it on a
        // null property.
        return SupportedViewerStyles.EXPLORER_STYLE.name().equals(myState.getProperty(myStyleName)) ?
            SupportedViewerStyles.EXPLORER_STYLE : SupportedViewerStyles.NC_STYLE;
    }

    public void setLeftEntityString(String path){
        setString(myLeftEntityName, path);
    }

    public String getLeftEntityString(){
        // Returns null when the key is absent, which is how setString stores a null path.
        return myState.getProperty(myLeftEntityName);
    }

    public void setRightEntityString(String path){
        setString(myRightEntityName, path);
    }

    public String getRightEntityString(){
        return myState.getProperty(myRightEntityName);
    }

    public void setLeftDirectoryString(String path){
        setString(myLeftDirectoryName, path);
    }

    public String getLeftDirectoryString(){
        return myState.getProperty(myLeftDirectoryName);
    }

    public void setRightDirectoryString(String path){
        setString(myRightDirectoryName, path);
    }

    public String getRightDirectoryString(){
        return myState.getProperty(myRightDirectoryName);
    }

    public void setActivePanelIndex(int index){
        setInteger(myActivePanelName, index);
    }

    public int getActivePanelIndex(){
        // Gives 0 when the key is absent or its text is not an integer.
        return getInteger(myActivePanelName, 0);
    }

    public void setCurrentEntityString(String path){
        setString(myCurrentEntityName, path);
    }

    public String getCurrentEntityString(){
        return myState.getProperty(myCurrentEntityName);
    }

    public void setCurrentDirectoryString(String path){
        setString(myCurrentDirectoryName, path);
    }

    public String getCurrentDirectoryString(){
        return myState.getProperty(myCurrentDirectoryName);
    }

    public void setDividerLocation(int location){
        setInteger(myDividerLocationName, location);
    }

    public int getDividerLocation(){
        // Gives -1 when no location is stored or its text is not an integer.
        return getInteger(myDividerLocationName, -1);
    }

    private void setString(String key, String value){
        // Properties is a Hashtable and rejects null values, so a null path is kept as the key's
        // absence and reads back as null.
        if (value == null){
            myState.remove(key);
        }
        else {
            myState.setProperty(key, value);
        }
    }

    private void setInteger(String key, int value){
        // Integer.toString gives plain decimal text, negatives included, which parseInt in
        // getInteger reads back unchanged.
        myState.setProperty(key, Integer.toString(value));
    }

    private int getInteger(String key, int defaultValue){
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text. One
            // catch therefore covers both the absent key and a damaged value: width="wide" gives
            // the default.
            return Integer.parseInt(myState.getProperty(key));
        }
        catch (NumberFormatException ex){
            return defaultValue;
        }
    }

    // private constructor (singleton)
    private StateLoader(){
    }

    // state keys
    private final String myWidthName = "width";
    private final String myHeightName = "height";
    private final String myXName = "x";
    private final String myYName = "y";
    private final String myStyleName = "style";
    private final String myLeftEntityName = "leftEntity";
    private final String myRightEntityName = "rightEntity";
    private final String myLeftDirectoryName = "leftDirectory";
    private final String myRightDirectoryName = "rightDirectory";
    private final String myActivePanelName = "activePanel";
    private final String myCurrentEntityName = "currentEntity";
    private final String myCurrentDirectoryName = "currentDirectory";
    private final String myDividerLocationName = "dividerLocation";

    /**
     * Starts empty, so every getter returns its default until setters run or loadState reads a
     * file.
     */
    private Properties myState = new Properties();

    private static StateLoader myInstance = null;

    // logger
    private Logger myLogger = Logger.getLogger("org.belneza.fileManager");
}
