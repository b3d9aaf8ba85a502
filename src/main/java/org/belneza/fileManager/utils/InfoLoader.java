/*
 * Reads program information from two XML files on relative paths, once, on the first getInstance
 * call: release records with version, date and code counts, and a list of feature descriptions. A
 * file that fails to load is logged and leaves its list empty. Missing or malformed attributes are
 * logged and replaced by defaults. Callers get read-only views of both lists.
 */
package org.belneza.fileManager.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads informations about program from XML files.
 */
public class InfoLoader {
    /**
     * An inner class, so each Info belongs to an InfoLoader instance. Its fields get the defaults
     * "unknown" or -1 when attributes are missing.
     */
    public class Info {
        public String version;
        public String date;
        public int javaFiles;
        public int classFiles;
        public int codeSize;
    }

    /**
     * Returns instance of class.
     *
     * This class is singleton.
     */
    public static InfoLoader getInstance(){
        // The files are read only on the first call; later calls reuse the lists already built.
        if (myInstance == null){
            myInstance = new InfoLoader();
        }

        return myInstance;
    }

    /**
     * Returns information about all versions.
     */
    public List<Info> getInfo(){
        // A read-only view: callers can't add or remove. The lists are filled only in the
        // constructor, so their contents don't change afterwards.
        return Collections.unmodifiableList(myRecords);
    }

    /**
     * Returns features list.
     */
    public List<String> getFeatures(){
        return Collections.unmodifiableList(myFeatures);
    }

    // private constructor (singleton)
    private InfoLoader(){
        // A null document counts as a failed load, and the records list then stays empty.
        Document doc = Tools.getTools().loadXMLDocument(myVersionHistoryPath);
        if (doc == null){
            myLogger.warning("Version history wasn't loaded!");
        }
        else {
            // loading version history
            NodeList releaseNodes = doc.getDocumentElement().
                        getElementsByTagName(myReleaseName);
            // getElementsByTagName matches release elements at any depth below the root, in
            // document order.
            if (releaseNodes != null){
                for (int i=0; i<releaseNodes.getLength(); i++){
                    Node node = releaseNodes.item(i); // it's release node
                    Info info = new Info();
                    info.version = getStringAttribute(node, myVersionName, "unknown");
                    info.date = getStringAttribute(node, myDateName, "unknown");
                    info.javaFiles = getIntegerAttribute(node, myJavaFilesName, -1);
                    info.classFiles = getIntegerAttribute(node, myClassFilesName, -1);
                    info.codeSize = getIntegerAttribute(node, myCodeSizeName, -1);

                    myRecords.add(info);
                }
            }
        }

        // loading features list
        myFeatures = new ArrayList<String>();
        // Same load-or-warn step as the version history. The two files are independent, so one
        // failing doesn't stop the other.
        doc = Tools.getTools().loadXMLDocument(myFeaturesListPath);
        if (doc == null){
            myLogger.warning("Features list wasn't loaded!");
        }
        else {
            NodeList featureNodes = doc.getDocumentElement().
                        getElementsByTagName(myFeatureName);
            if (featureNodes != null){
                for (int i=0; i<featureNodes.getLength(); i++){
                    Node node = featureNodes.item(i); // it's feature node
                    String description = getStringAttribute(node,
                            myDescriptionName, "unknown");

                    myFeatures.add(description);
                }
            }
        }
    }

    // returns integer attribute value
    private int getIntegerAttribute(Node node, String attributeName,
            int defaultValue){
        // Example: codeSize="12a" fails parseInt, logs a format warning and gives -1. A missing
        // javaFiles attribute logs that it wasn't found and gives -1. "42" gives 42.
        int returnValue = 0;
        Node attribute = node.getAttributes().getNamedItem(attributeName);
        if (attribute != null){
            try {
                returnValue = Integer.parseInt(attribute.getNodeValue());
            }
            catch (NumberFormatException ex){
                myLogger.warning("attribute \"" + attributeName +
                        "\" has wrong number format!");
                returnValue = defaultValue;
            }
        }
        else {
            myLogger.warning("attribute \"" + attributeName +
                    "\" wasn't found in node \""+node.getNodeName()+"\"!");
            returnValue = defaultValue;
        }
        return returnValue;
    }

    // returns string attribute value
    private String getStringAttribute(Node node, String attributeName,
            String defaultValue){
        // Unlike the integer case, a present value is returned as is, with no check; only a
        // missing attribute falls back to the default.
        String returnValue = null;
        Node attribute = node.getAttributes().getNamedItem(attributeName);
        if (attribute != null){
            returnValue = attribute.getNodeValue();
        }
        else {
            myLogger.warning("attribute \"" + attributeName +
                    "\" wasn't found in node \""+node.getNodeName()+"\"!");
            returnValue = defaultValue;
        }
        return returnValue;
    }

    // xml files
    private final String myVersionHistoryPath = "data/VersionHistory.xml";
    private final String myFeaturesListPath = "data/FeaturesList.xml";

    // xml keys (releases)
    private final String myVersionHistoryName = "versionHistory";
    /**
     * Element and attribute names looked up in the XML data; renaming one needs the same change in
     * the data files.
     */
    private final String myReleaseName = "release";
    private final String myVersionName = "version";
    private final String myDateName = "date";
    private final String myJavaFilesName = "javaFiles";
    private final String myClassFilesName = "classFiles";
    private final String myCodeSizeName = "codeSize";

    // xml keys (features)
    private final String myFeatureName = "feature";
    private final String myDescriptionName = "description";
    private final String myFeaturesListName = "featuresList";

    private ArrayList<Info> myRecords;
    private ArrayList<String> myFeatures;

    private static InfoLoader myInstance = null;

    // logger
    private Logger myLogger = Logger.getLogger("org.belneza.fileManager");

    // initializing records ArrayList
    {
        // Field and instance initializers run in textual order before the constructor body, so
        // myRecords and myLogger are ready when the constructor uses them.
        myRecords = new ArrayList<Info>();
    }
}
