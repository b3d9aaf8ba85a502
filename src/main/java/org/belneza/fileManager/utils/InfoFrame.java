/*
 * Opens an info window with nested tabs. An outer pane holds an About pane whose Features, Hot
 * keys and About tabs come from the feature list read by InfoLoader and from fixed HTML text. The
 * constructor builds all panels, sizes the window, centers it on the parent, picks the inner tab
 * from the page argument and shows itself. Labels take their font from Settings.
 */
package org.belneza.fileManager.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Shows info about File Manager.
 */
public class InfoFrame extends JFrame {
    /**
     * Shows main info frame.
     */
    public InfoFrame(Component parent, int page){
        super("Info");

        // Closing disposes the frame. Each constructor call builds and shows a new one.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        myVersionHistoryPanel = createVersionHistoryPanel();
        myFeaturesListPanel = createFeaturesListPanel();
        myHotKeysPanel = createHotKeysPanel();
        myAuthorPanel = createAuthorPanel();

        myAboutTabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
        myAboutTabbedPane.addTab("Features", myFeaturesListPanel);
        myAboutTabbedPane.addTab("Hot keys", myHotKeysPanel);
        myAboutTabbedPane.addTab("About", myAuthorPanel);

        mySettingsTabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
        mySettingsTabbedPane.addTab("File associations", new JPanel());


        myMainTabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
        myMainTabbedPane.addTab("About", myAboutTabbedPane);

        add(myMainTabbedPane);
        myMainTabbedPane.setSelectedComponent(myAboutTabbedPane);

        setSize(510, 300);
        // This must follow setSize, since getWidth and getHeight give the frame's own size.
        // Example: a parent at (100, 50) sized 710 by 500 gives x = 100 + (710 - 510) / 2 = 200
        // and y = 50 + (500 - 300) / 2 = 150. A parent smaller than the frame pushes it up and
        // left. With no parent the default location stays.
        if (parent != null){
        	setLocation(parent.getLocation().x + (parent.getWidth() - getWidth()) / 2,
        			parent.getLocation().y + (parent.getHeight() - getHeight()) / 2);
        }
        
        // Any page value other than FEATURES, HOT_KEYS or AUTHOR leaves the inner pane on
        // Features, which became selected as its first added tab.
        if (page == FEATURES){
            myAboutTabbedPane.setSelectedComponent(myFeaturesListPanel);
        }
        else if (page == HOT_KEYS){
            myAboutTabbedPane.setSelectedComponent(myHotKeysPanel);
        }
        else if (page == AUTHOR){
            myAboutTabbedPane.setSelectedComponent(myAuthorPanel);
        }
        
        // Called last, so the frame appears with its tabs, size and location already set.
        setVisible(true);
    }

    /**
     * Creates version history panel.
     */
    private JPanel createVersionHistoryPanel(){
        JPanel panel = new JPanel();

        int numberOfReleases = InfoLoader.getInstance().getInfo().size();

        for (int i=numberOfReleases-1; i>=0; i--){
        }

        return panel;
    }

    /**
     * Creates features list panel.
     */
    private JPanel createFeaturesListPanel(){
        JPanel panel = new JPanel();

        panel.setLayout(new BorderLayout());

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html><ul>");
        // The whole list is one HTML string, so the label shows it as a bulleted list. An empty
        // feature list gives an empty list.
        for (String feature: InfoLoader.getInstance().getFeatures()){
            buffer.append("<li>").append(feature).append("</li>");
        }
        buffer.append("</ul></html>");

        JLabel label = new JLabel(buffer.toString());
        label.setFont(Settings.getInstance().getInfoFont());
        label.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        label.setAlignmentY(JLabel.TOP_ALIGNMENT);

        // PAGE_START keeps the label at the top at its preferred height instead of stretching it
        // over the tab.
        panel.add(label, BorderLayout.PAGE_START);

        return panel;
    }

    /**
     * Creates author panel.
     */
    private JPanel createAuthorPanel(){
        JPanel panel = new JPanel();

        panel.setLayout(new GridLayout(1, 1));

        StringBuffer buffer = new StringBuffer();
        buffer.append("<html><table><tr><td>&nbsp;</td>");
        buffer.append("<td>File Manager<br>");
        buffer.append("version 1.6<br>");
        buffer.append("(c) Jane Doe<br>");
        buffer.append("jane.doe@mail.example");
        buffer.append("</td><td>&nbsp;</td></tr></html>");

        JLabel label = new JLabel(buffer.toString());
        label.setFont(Settings.getInstance().getInfoFont());
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        panel.add(label);

        return panel;
    }

    /**
     * Creates hot keys panel.
     */
    private JPanel createHotKeysPanel(){
        JPanel panel = new JPanel();

        // A 1 by 1 grid stretches the single label over the whole tab.
        panel.setLayout(new GridLayout(1, 1));

        StringBuffer buffer = new StringBuffer();
        // The empty cells on both sides keep the text away from the tab edges.
        buffer.append("<html><table><tr><td>&nbsp;</td>");
        buffer.append("<td>Hot keys (in NC style interface):<br><br>");
        buffer.append("F5 - Copy<br>");
        buffer.append("F6 - Rename/move<br>");
        buffer.append("F7 - Create the directory<br>");
        buffer.append("F8, Delete - Delete<br>");
        buffer.append("Alt+F1 - Select root directory in the left panel<br>");
        buffer.append("Alt+F2 - Select root directory in the right panel<br>");
        buffer.append("Alt+S - Select the same directory in the not active panel");
        buffer.append("</td><td>&nbsp;</td></tr></html>");

        JLabel label = new JLabel(buffer.toString());
        label.setFont(Settings.getInstance().getInfoFont());
        label.setAlignmentX(JLabel.CENTER_ALIGNMENT);

        panel.add(label);

        return panel;
    }

    // components
    private JTabbedPane myMainTabbedPane;
    private JTabbedPane myAboutTabbedPane;
    private JTabbedPane mySettingsTabbedPane;
    private JPanel myVersionHistoryPanel;
    private JPanel myFeaturesListPanel;
    private JPanel myHotKeysPanel;
    private JPanel myAuthorPanel;

    /**
     * Values for the constructor's page argument.
     */
    public static int FEATURES = 1;
    public static int HOT_KEYS = 2;
    public static int AUTHOR = 3;
}
