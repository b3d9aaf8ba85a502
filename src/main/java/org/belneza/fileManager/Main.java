/*
 * Builds the main window of a file manager with two viewing styles and wires its parts together.
 * One shared content model feeds two viewers, an NC style viewer and an Explorer style viewer.
 * Only one viewer's panel sits in the content pane at a time, and switching styles copies the
 * outgoing viewer's state into the incoming one. Window size, position, style, and both viewers'
 * directories and selections are restored from an XML state file in the home directory at startup.
 * The exit action writes them back, and closing the window also triggers that action. The main
 * method reads an optional "-log" flag that turns on HTML file logging before the frame is built.
 */
package org.belneza.fileManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.belneza.fileManager.contentManagers.ContentManager;
import org.belneza.fileManager.contentModel.ContentModel;
import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.contentViewers.IContentViewer;
import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.belneza.fileManager.contentViewers.ViewerState;
import org.belneza.fileManager.contentViewers.explorer.ExplorerStyleContentViewer;
import org.belneza.fileManager.contentViewers.nc.NCStyleContentViewer;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.HTMLFormatter;
import org.belneza.fileManager.utils.InfoFrame;
import org.belneza.fileManager.utils.Settings;
import org.belneza.fileManager.utils.StateLoader;
import org.belneza.fileManager.utils.Tools;

public class Main extends JFrame {
    /**
     * The single model shared by both viewers, so they browse the same entities.
     */
    private IContentModel myModel;
    private IContentViewer myExplorerStyleViewer;
    private IContentViewer myNCStyleViewer;
    /**
     * The style whose panel is currently shown. The switch actions test it to skip switching to
     * the style that is already active, and they keep it in step with the menu radio buttons.
     */
    private SupportedViewerStyles myCurrentStyle;
    /**
     * The panel now in the content pane. The switch actions remove the old panel by this
     * reference, so it must always be the panel that was actually added.
     */
    private JPanel myMainPanel;
    private ActionMap myActionMap;

    private static String VERSION = "File manager v1.6";
    /**
     * The home directory, used for the log and state files and as the fallback panel directory
     * when a saved one can't be resolved.
     */
    private static String BASE_DIR = System.getProperty("user.home");
    private static String LOG_FILE_NAME = BASE_DIR + File.separator + "FMLog.html";
    private static String STATE_FILE_NAME = BASE_DIR + File.separator + "FMState.xml";
    /**
     * The relative name reported to Tools when no jar containing this program's classes is found
     * in the working directory.
     */
    private static String DEFAULT_JAR_NAME = "FileManager.jar";


    private JRadioButtonMenuItem mySwitchToExplorerStyleButton;
    private JRadioButtonMenuItem mySwitchToNCStyleButton;
    /**
     * Keeps the two style menu items mutually exclusive. The switch actions set its selection so
     * the menu follows switches made by hot key or at startup.
     */
    private ButtonGroup myViewerStyleButtonGroup;

    /**
     * Keys for the root pane's action map; only SWITCH_NEXT_STYLE is bound to a key stroke here.
     */
    private enum Actions {
        EXIT,
        SWITCH_TO_EXPLORER_STYLE,
        SWITCH_TO_NC_STYLE,
        SWITCH_NEXT_STYLE,
        SHOW_FEATURES,
        SHOW_HOT_KEYS,
        SHOW_ABOUT
    }


    private Logger myLogger;
    /**
     * Static, so main can set it from the command line before the constructor reads it.
     */
    private static boolean logging = false;



    public Main() {
        super(VERSION);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The listener is a field initializer, which Java runs before this constructor body, so it
        // is already non-null here.
        addComponentListener(myResizeListener);

        // Runs first, before the logger or any viewer exists; it only scans the working directory.
        defineMyJarName();

        myLogger = Logger.getLogger("org.belneza.fileManager");
        // Keeps records away from the parent handlers, so output goes only to the HTML file when
        // logging is on.
        myLogger.setUseParentHandlers(false);
        if (logging) {
            myLogger.setLevel(Level.ALL);
            try {
                // FileHandler with just a pattern does not append, so each run with -log starts
                // this file anew.
                final FileHandler handler = new FileHandler(LOG_FILE_NAME);
                handler.setFormatter(new HTMLFormatter(VERSION));
                myLogger.addHandler(handler);
            }
            catch (IOException e) {
                // A log file failure is reported on stderr, and startup continues without file
                // logging.
                System.err.println("Can't create the log file \"" + LOG_FILE_NAME + "\": " + e.getMessage());
            }
        }
        else {
            myLogger.setLevel(Level.OFF);
        }

        // The actions put into the menus are instance field initializers, already built when the
        // constructor body runs. Their handlers only touch the viewers when fired, which happens
        // after the viewers are created below.
        setJMenuBar(createMenuBar());

        myModel = new ContentModel(new ContentManager());
        myExplorerStyleViewer = new ExplorerStyleContentViewer(myModel);
        myNCStyleViewer = new NCStyleContentViewer(myModel);

        // Starts in NC style, matching the radio button that createMenuBar preselects; loadState
        // may switch away from it.
        myMainPanel = myNCStyleViewer.getMainPanel();
        myCurrentStyle = SupportedViewerStyles.NC_STYLE;
        getContentPane().add(myMainPanel);

        myActionMap = getRootPane().getActionMap();
        myActionMap.put(Actions.EXIT, myExitAction);
        myActionMap.put(Actions.SWITCH_TO_EXPLORER_STYLE, mySwitchToExplorerStyleAction);
        myActionMap.put(Actions.SWITCH_TO_NC_STYLE, mySwitchToNCStyleAction);
        myActionMap.put(Actions.SWITCH_NEXT_STYLE, mySwitchNextStyleAction);
        myActionMap.put(Actions.SHOW_FEATURES, myShowFeaturesAction);
        myActionMap.put(Actions.SHOW_HOT_KEYS, myShowHotKeysAction);
        myActionMap.put(Actions.SHOW_ABOUT, myShowAboutAction);
        // Alt+X fires whenever the frame has focus, so it works in either style, also right after a
        // switch has removed the focused component.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK),Actions.SWITCH_NEXT_STYLE);


        // Routes window closing through the exit action, so state is saved before the process
        // ends.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(final WindowEvent event) {
                myExitAction.actionPerformed(null);
            }
        });

        // State is restored before the frame is shown, so the frame first appears at the saved
        // size, position and style.
        loadState(STATE_FILE_NAME);
        setVisible(true);

        // When no saved state file exists yet, the features list opens.
        if (!new File(STATE_FILE_NAME).exists()) {
            myShowFeaturesAction.actionPerformed(null);
        }

        myLogger.info("File manager started.");
    }

    /**
     * Collects the frame geometry, the current style and the state of both viewers, whichever one
     * is showing, into the shared StateLoader, then writes it to fileName. Entities and
     * directories are stored as absolute paths, or as null when the viewer has none, and loadState
     * checks for that null.
     */
    private void saveState(String fileName) {
        StateLoader stateLoader = StateLoader.getInstance();
        stateLoader.setSize(getSize());
        stateLoader.setLocation(getLocation());
        stateLoader.setStyle(myCurrentStyle);

        // The NC viewer holds two panels, each with a directory and a selected entity, plus the
        // index of the active panel.
        ViewerState viewerState = myNCStyleViewer.getState();
        String leftEntityString;
        String rightEntityString;
        if (viewerState.getLeftEntity() != null) {
            leftEntityString = viewerState.getLeftEntity().getFile().getAbsolutePath();
        }
        else {
            leftEntityString = null;
        }
        if (viewerState.getRightEntity() != null) {
            rightEntityString = viewerState.getRightEntity().getFile().getAbsolutePath();
        }
        else {
            rightEntityString = null;
        }
        String leftDirectoryString;
        String rightDirectoryString;
        if (viewerState.getLeftDirectory() != null) {
            leftDirectoryString = viewerState.getLeftDirectory().getFile().getAbsolutePath();
        }
        else {
            leftDirectoryString = null;
        }
        if (viewerState.getRightDirectory() != null) {
            rightDirectoryString = viewerState.getRightDirectory().getFile().getAbsolutePath();
        }
        else {
            rightDirectoryString = null;
        }

        stateLoader.setLeftEntityString(leftEntityString);
        stateLoader.setRightEntityString(rightEntityString);
        stateLoader.setLeftDirectoryString(leftDirectoryString);
        stateLoader.setRightDirectoryString(rightDirectoryString);
        stateLoader.setActivePanelIndex(viewerState.getActivePanelIndex());

        // The Explorer viewer has one current directory, one current entity and a divider
        // location.
        viewerState = myExplorerStyleViewer.getState();
        String currentEntityString;
        String currentDirectoryString;
        if (viewerState.getCurrentEntity() != null) {
            currentEntityString = viewerState.getCurrentEntity().getFile().getAbsolutePath();
        }
        else {
            currentEntityString = null;
        }
        if (viewerState.getCurrentDirectory() != null) {
            currentDirectoryString = viewerState.getCurrentDirectory().getFile().getAbsolutePath();
        }
        else {
            currentDirectoryString = null;
        }

        stateLoader.setCurrentEntityString(currentEntityString);
        stateLoader.setCurrentDirectoryString(currentDirectoryString);
        stateLoader.setDividerLocation(viewerState.getDividerLocation());

        stateLoader.saveState(fileName);
    }

    /**
     * Reads fileName through StateLoader and applies it in order: geometry, then style, then fresh
     * state for each viewer. The style switch goes through the switch actions, which copy state
     * from the other viewer, but both viewers receive their loaded state explicitly afterwards,
     * which overwrites that copy. If the saved style is NC, the NC switch action does nothing
     * because NC is already current.
     */
    public void loadState(String fileName) {
        StateLoader stateLoader = StateLoader.getInstance();
        stateLoader.loadState(fileName);
        setSize(stateLoader.getSize());
        setLocation(stateLoader.getLocation());
        if (stateLoader.getStyle() == SupportedViewerStyles.EXPLORER_STYLE) {
            mySwitchToExplorerStyleAction.actionPerformed(null);
        }
        else {
            mySwitchToNCStyleAction.actionPerformed(null);
        }

        // The fallback for either NC panel whose saved directory the model resolves to null.
        IEntity baseDirEntity = myModel.getEntity(BASE_DIR);
        IEntity leftEntity;
        IEntity rightEntity;
        // Entity lookups are skipped for a null path, which leaves that panel without a selected
        // entity.
        if (stateLoader.getLeftEntityString() != null) {
            leftEntity = myModel.getEntity(stateLoader.getLeftEntityString());
        }
        else {
            leftEntity = null;
        }
        if (stateLoader.getRightEntityString() != null) {
            rightEntity = myModel.getEntity(stateLoader.getRightEntityString());
        }
        else {
            rightEntity = null;
        }
        // Directories are looked up even when the saved string is null; any null result falls back
        // to the home directory.
        IEntity leftDirectory = myModel.getEntity(stateLoader.getLeftDirectoryString());
        if (leftDirectory == null) {
            leftDirectory = baseDirEntity;
        }
        IEntity rightDirectory = myModel.getEntity(stateLoader.getRightDirectoryString());
        if (rightDirectory == null) {
            rightDirectory = baseDirEntity;
        }
        int activePanelIndex = stateLoader.getActivePanelIndex();

        // Each ViewerState is built for one style and filled with that style's setter.
        ViewerState state = new ViewerState(SupportedViewerStyles.NC_STYLE);
        state.setNCState(leftDirectory, leftEntity, rightDirectory, rightEntity, activePanelIndex);
        myNCStyleViewer.setState(state);


        // The Explorer state gets whatever the model returns for its saved paths, with no
        // fallback.
        IEntity currentEntity = myModel.getEntity(stateLoader.getCurrentEntityString());
        IEntity currentDirectory = myModel.getEntity(stateLoader.getCurrentDirectoryString());
        int dividerLocation = stateLoader.getDividerLocation();

        state = new ViewerState(SupportedViewerStyles.EXPLORER_STYLE);
        state.setExplorerState(currentDirectory, currentEntity, dividerLocation);
        myExplorerStyleViewer.setState(state);
    }


    /**
     * Builds the File, View and About menus from the shared action fields, so each menu item uses
     * one Action instance and shows that action's NAME.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        JMenu mFile = new JMenu("File");
        mFile.add(myExitAction);

        JMenu mView = new JMenu("View");
        myViewerStyleButtonGroup = new ButtonGroup();
        mySwitchToExplorerStyleButton = new JRadioButtonMenuItem(mySwitchToExplorerStyleAction);
        mySwitchToNCStyleButton = new JRadioButtonMenuItem(mySwitchToNCStyleAction);
        myViewerStyleButtonGroup.add(mySwitchToExplorerStyleButton);
        myViewerStyleButtonGroup.add(mySwitchToNCStyleButton);
        // Preselects NC to match the starting style set in the constructor.
        myViewerStyleButtonGroup.setSelected(mySwitchToNCStyleButton.getModel(), true);
        mView.add(mySwitchToExplorerStyleButton);
        mView.add(mySwitchToNCStyleButton);
        mView.addSeparator();
        // Passing this frame lets a look and feel change refresh the whole window.
        mView.add(createLookAndFeelMenu(this));
        
        JMenu mAbout = new JMenu("About");
        mAbout.add(myShowFeaturesAction);
        mAbout.add(myShowHotKeysAction);
        mAbout.add(myShowAboutAction);

        menuBar.add(mFile);
        menuBar.add(mView);
        menuBar.add(mAbout);

        return menuBar;
    }

    /**
     * Each About entry opens an InfoFrame on this frame with the matching content constant.
     */
    private final Action myShowFeaturesAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    new InfoFrame(Main.this, InfoFrame.FEATURES);
                }
            },
            "Show features list"
    );
    private final Action myShowHotKeysAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    new InfoFrame(Main.this, InfoFrame.HOT_KEYS);
                }
            },
            "Show hot keys list"
    );
    private final Action myShowAboutAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    new InfoFrame(Main.this, InfoFrame.AUTHOR);
                }
            },
            "About"
    );
    /**
     * Saves the NC viewer's state before its panel is removed, then hands that state to the
     * Explorer viewer after the Explorer panel is added. revalidate and repaint are needed because
     * the content pane changes while the frame may already be visible. Calling this while Explorer
     * is current changes nothing.
     */
    private final Action mySwitchToExplorerStyleAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    if (myCurrentStyle != SupportedViewerStyles.EXPLORER_STYLE) {
                        ViewerState state = myNCStyleViewer.getState();
                        JPanel contentPane = (JPanel) getContentPane();
                        contentPane.remove(myMainPanel);
                        myMainPanel = myExplorerStyleViewer.getMainPanel();
                        contentPane.add(myMainPanel);
                        myExplorerStyleViewer.setState(state);
                        contentPane.revalidate();
                        contentPane.repaint();
                        myCurrentStyle = SupportedViewerStyles.EXPLORER_STYLE;
                        // Updates the radio buttons, which matters when the switch came from the
                        // hot key or from loadState rather than from the menu.
                        myViewerStyleButtonGroup.setSelected(mySwitchToExplorerStyleButton.getModel(), true);
                    }
                }
            },
            "Explorer style"
    );
    /**
     * The mirror of the Explorer switch: it carries the Explorer viewer's state into the NC viewer
     * and makes NC current.
     */
    private final Action mySwitchToNCStyleAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    if (myCurrentStyle != SupportedViewerStyles.NC_STYLE) {
                        ViewerState state = myExplorerStyleViewer.getState();
                        JPanel contentPane = (JPanel) getContentPane();
                        contentPane.remove(myMainPanel);
                        myMainPanel = myNCStyleViewer.getMainPanel();
                        contentPane.add(myMainPanel);
                        myNCStyleViewer.setState(state);
                        contentPane.revalidate();
                        contentPane.repaint();
                        myCurrentStyle = SupportedViewerStyles.NC_STYLE;
                        myViewerStyleButtonGroup.setSelected(mySwitchToNCStyleButton.getModel(), true);
                    }
                }
            },
            "Norton commander style"
    );
    /**
     * Toggles between the two styles; bound to Alt+X in the constructor.
     */
    private final Action mySwitchNextStyleAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    if (myCurrentStyle == SupportedViewerStyles.NC_STYLE) {
                        mySwitchToExplorerStyleAction.actionPerformed(null);
                    }
                    else {
                        mySwitchToNCStyleAction.actionPerformed(null);
                    }
                }
            },
            "Next style"
    );
    /**
     * Shared by the File menu and by window closing. The event argument is ignored, so internal
     * callers pass null.
     */
    private final Action myExitAction = setupAction(
            new AbstractAction() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    myLogger.info("User closed file manager's window.");
                    // State is written before System.exit, because that call ends the process and
                    // no later step would run.
                    saveState(STATE_FILE_NAME);
                    System.exit(0);
                }
            },
            "Exit"
    );

    /**
     * Sets only the display name and returns the same action, so it can be used inline in field
     * initializers.
     */
    private Action setupAction(Action action, String name) {
        action.putValue(Action.NAME, name);
        return action;
    }

    /**
     * Adds one radio item per installed look and feel. Choosing an item sets that look and feel
     * globally and refreshes the frame's component tree so existing components pick up the new UI.
     * A failure to set it is logged at SEVERE, and the current look stays.
     */
    public JMenu createLookAndFeelMenu(final JFrame frame) {
        final JMenu menu = new JMenu("Look & Feel");
        menu.setMnemonic(KeyEvent.VK_L);

        final ButtonGroup buttonGroup = new ButtonGroup();

        final UIManager.LookAndFeelInfo[] lookAndFeelInfos = UIManager.getInstalledLookAndFeels();

        for (final UIManager.LookAndFeelInfo lafi : lookAndFeelInfos) {
            final JRadioButtonMenuItem button = new JRadioButtonMenuItem(
                    new AbstractAction(lafi.getName()) {
                        @Override
                        public void actionPerformed(final ActionEvent event) {
                            try {
                                UIManager.setLookAndFeel(lafi.getClassName());
                                SwingUtilities.updateComponentTreeUI(frame);
                            }
                            catch (Exception e) {
                                myLogger.log(Level.SEVERE, "Cannot set look and feel!", e);
                            }
                        }
                    }
            );
            buttonGroup.add(button);
            menu.add(button);
        }
        // Marks the first installed entry as selected. nextElement throws NoSuchElementException
        // if no look and feel is installed.
        buttonGroup.setSelected(buttonGroup.getElements().nextElement().getModel(), true);

        return menu;
    }

    /**
     * Enforces the minimum frame size from Settings by raising any smaller dimension after a
     * resize. For example, with a minimum of 600 by 400, a drag to 450 by 500 becomes 600 by 500;
     * a dimension at or above its minimum is kept.
     */
    private ComponentListener myResizeListener = new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
            Dimension frameSize = getSize();
            int newWidth = frameSize.width < Settings.getMinFrameWidth() ? Settings.getMinFrameWidth() : frameSize.width;
            int newHeight = frameSize.height < Settings.getMinFrameHeight() ? Settings.getMinFrameHeight() : frameSize.height;
            setSize(new Dimension(newWidth, newHeight));
        }
    };

    //This method is used for defining of file manager's jar file name.
    private boolean isMainJarFile(File file) {
        // Returns true only for an existing file whose name ends in "jar" and that contains an
        // entry whose path includes this program's package path. Entries are scanned until the
        // first match. A file that can't be read as a jar yields false, and try-with-resources
        // closes the JarFile either way.
        if (file.exists() && file.getName().endsWith("jar")) {
            try (JarFile jarFile = new JarFile(file)) {
                String name;
                Enumeration<JarEntry> enumeration = jarFile.entries();
                while (enumeration.hasMoreElements()) {
                    name = enumeration.nextElement().getName();
                    // A substring test, so any entry under the package or its subpackages matches.
                    if (name.indexOf("org/belneza/fileManager") > -1) {
                        return true;
                    }
                }
            }
            catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Scans the working directory and hands Tools the absolute path of a matching jar, or the
     * default name if none matches. The loop doesn't stop at a match, so with several matching
     * jars the last one in listFiles order wins, and that order isn't specified.
     */
    private void defineMyJarName() {
        String name = DEFAULT_JAR_NAME;
        for (File file : new File(System.getProperty("user.dir")).listFiles()) {
            if (isMainJarFile(file)) {
                name = file.getAbsolutePath();
            }
        }
        Tools.getTools().setMainJarName(name);
    }

    /**
     * Logging is enabled only when "-log" is the first argument. The flag must be set before new
     * Main() because the constructor reads it once. A RuntimeException during construction is
     * logged at SEVERE under the program's logger and then rethrown, so it still ends the main
     * thread with its stack trace.
     */
    public static void main(final String[] args) {
        if (args.length > 0) {
            if(args[0].equals("-log")) {
                logging = true;
            }
        }
        Logger logger;
        try {
            new Main();
        }
        catch (RuntimeException e) {
            logger = Logger.getLogger("org.belneza.fileManager");
            logger.log(Level.SEVERE, "Uncaught exception: "+e.getMessage(), e);
            throw e;
        }

    }
}
