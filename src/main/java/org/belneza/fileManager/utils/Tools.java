package org.belneza.fileManager.utils;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Loads the program's data files and icons, and formats sizes and times for display.
 */
public class Tools {
    /**
     * Returns instance of class.
     *
     * This class is singleton.
     */
    public static Tools getTools(){
        if (myInstance == null){
            myInstance = new Tools();
        }

        return myInstance;
    }

    /**
     * Names the jar whose entries loadXMLDocument reads.
     */
    public void setMainJarName(String mainJarName){
        myMainJarName = mainJarName;
    }

    /**
     * Reads the entry from the main jar, or from the class path when that jar is not there.
     * Returns null, and logs why, when the document can't be loaded.
     */
    public Document loadXMLDocument(String name){
        try {
            File mainJar = new File(myMainJarName);
            URL url = mainJar.isFile() ? new URL("jar:" + mainJar.toURI() + "!/" + name) :
                Tools.class.getClassLoader().getResource(name);
            if (url == null){
                myLogger.warning("XML document \"" + name + "\" wasn't found!");
                return null;
            }
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
        }
        catch (Exception ex){
            myLogger.log(Level.WARNING, "XML document \"" + name + "\" wasn't loaded!", ex);
            return null;
        }
    }

    /**
     * Returns the icon of a class path resource such as "/resources/icon_dir.gif", or null.
     */
    public Icon loadIcon(String name){
        URL url = Tools.class.getResource(name);
        if (url == null){
            myLogger.warning("Icon \"" + name + "\" wasn't found!");
            return null;
        }
        return new ImageIcon(url);
    }

    public static String getDateTimeString(long time){
        return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date(time));
    }

    public static String getTimeString(long time){
        return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(time));
    }

    /**
     * Sizes below 1 KB are shown in bytes, larger ones in KB, MB or GB with one decimal.
     */
    public static String getFileSizeString(long size){
        if (size < 1024){
            return size + " bytes";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1){
            value /= 1024;
            unit++;
        }
        return String.format("%.1f %s", value, units[unit]);
    }

    // private constructor (singleton)
    private Tools(){
    }

    // Empty until Main names its jar, so the class path is read.
    private String myMainJarName = "";

    private static Tools myInstance = null;

    // logger
    private Logger myLogger = Logger.getLogger("org.belneza.fileManager");
}
