/*
 * Shows two side-by-side file panels above a command line and turns keystrokes on the main panel
 * into file operations on whichever panel last had focus. Both panels share one content model and
 * one dispatcher. The focus listener keeps myActivePanelIndex current, and each action reads the
 * active panel; copy and same-directory also read the other panel at (index + 1) % 2. The
 * dispatcher can swap either grid slot for another component and later put the original panel
 * back. getState and setState save and restore both panels' directory and selection along with the
 * active index.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.belneza.fileManager.contentManagers.IProcessInfoListener;
import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.contentViewers.CommandLine;
import org.belneza.fileManager.contentViewers.IContentViewer;
import org.belneza.fileManager.contentViewers.ProcessIndicatorFrame;
import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.belneza.fileManager.contentViewers.ViewerState;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

public class NCStyleContentViewer implements IContentViewer {

    private IContentModel myContentModel;
    /**
     * Always two panels: index 0 is the left one and 1 the right one, matching the order they are
     * added to the grid.
     */
    private NCPanel[] myPanels;
    /**
     * What each grid slot shows right now. It starts as the panels themselves, but the dispatcher
     * can put any other component in a slot, so it can differ from myPanels.
     */
    private JComponent[] myActiveComponents;
    private JPanel myPanelsOwner;
    private JPanel myMainPanel;
    private JComponent myCommandLine;

    private PanelDispatcher myDispatcher;

    /**
     * Index of the panel that actions work on. Focus changes and the dispatcher update it, and it
     * only takes the values 0 and 1.
     */
    private int myActivePanelIndex = 0;

    public NCStyleContentViewer(final IContentModel contentModel) {
        myDispatcher = new PanelDispatcher();

        myContentModel = contentModel;
        myPanels = new NCPanel[2];
        myPanels[0] = new NCPanel(myContentModel, myDispatcher);
        myPanels[1] = new NCPanel(myContentModel, myDispatcher);
        MyFocusListener listener = new MyFocusListener();
        myPanels[0].addFocusListener(listener);
        myPanels[1].addFocusListener(listener);
        // Focus is requested for the right panel first and the left one last, so the left panel is
        // meant to end up focused, in line with the starting index 0.
        myPanels[1].requestFocus();
        myPanels[0].requestFocus();
        myActiveComponents = new JComponent[2];
        myActiveComponents[0] = myPanels[0];
        myActiveComponents[1] = myPanels[1];
        // A one-row, two-column grid gives each slot half the width, and the add order fixes slot
        // 0 on the left.
        myPanelsOwner = new JPanel(new GridLayout(1, 2));
        myPanelsOwner.add(myActiveComponents[0]);
        myPanelsOwner.add(myActiveComponents[1]);

        myMainPanel = new JPanel(new BorderLayout());
        myMainPanel.add(myPanelsOwner, BorderLayout.CENTER);
        myCommandLine = new CommandLine();
        myMainPanel.add(myCommandLine, BorderLayout.PAGE_END);

        // Under this condition the bindings fire while focus is anywhere inside the main panel,
        // including a panel or a component that replaced it, not only on the main panel itself.
        InputMap inputMap = myMainPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.ALT_MASK), Actions.SelectRootDirectoryInTheLeftPanel);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.ALT_MASK), Actions.SelectRootDirectoryInTheRightPanel);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK), Actions.SelectTheSameDirectory);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), Actions.Copy);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), Actions.Rename);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), Actions.CreateDir);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), Actions.Delete);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), Actions.Delete);

        ActionMap actionMap = myMainPanel.getActionMap();
        actionMap.put(Actions.SelectRootDirectoryInTheLeftPanel, new SelectRootDirectoryInTheLeftPanel());
        actionMap.put(Actions.SelectRootDirectoryInTheRightPanel, new SelectRootDirectoryInTheRightPanel());
        actionMap.put(Actions.Copy, new CopyAction());
        actionMap.put(Actions.Rename, new RenameAction());
        actionMap.put(Actions.Delete, new DeleteAction());
        actionMap.put(Actions.CreateDir, new CreateDirAction());
        actionMap.put(Actions.SelectTheSameDirectory, new SelectTheSameDirectoryAction());
    }

    private enum Actions {
        SelectRootDirectoryInTheLeftPanel,
        SelectRootDirectoryInTheRightPanel,
        SelectTheSameDirectory,
        Copy,
        Rename,
        Delete,
        CreateDir
    }

    private class SelectTheSameDirectoryAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // Shows the active panel's directory in the other panel with the same element
            // selected, then refreshes only that other panel.
            IDirEntity directory = myPanels[myActivePanelIndex].getCurrentDirectory();
            IEntity element = myPanels[myActivePanelIndex].getCurrentElement();
            // (index + 1) % 2 picks the opposite panel: 0 gives 1 and 1 gives 0.
            int index = (myActivePanelIndex + 1) % 2;
            myPanels[index].setCurrentElement(directory, element);
            myPanels[index].updatePanel();
        }
    }

    /**
     * Scans the model's children in order with an exact, case-sensitive String.equals on short
     * names. It stops at the first match and returns false for a directory with no children.
     */
    private boolean directoryHasEntityWithTheSameName(IDirEntity dir, String fileName) {
        boolean res = false;
        for (IEntity entity : myContentModel.getChildren(dir)) {
            if (entity.getShortName().equals(fileName)) {
                res = true;
                break;
            }
        }
        return res;
    }

    private class CreateDirAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            IDirEntity currentDir = myPanels[myActivePanelIndex].getCurrentDirectory();
            // A directory that no longer exists gets a warning, and both panels are refreshed so
            // they stop listing stale entries.
            if (!myContentModel.entityExists(currentDir)) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Directory \"" + currentDir.getFullName() + "\" doesn't exist!",
                        "Warning!",
                        JOptionPane.WARNING_MESSAGE
                );
                myPanels[0].updatePanel();
                myPanels[1].updatePanel();
                return;
            }
            // New directories can't go at the tree root or inside archive or compressed entities.
            if (currentDir.isTreeRoot() || currentDir.isArchiveEntity() || currentDir.isCompressedEntity()) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Can't create directory here!",
                        "Warning!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }
            String fileName = JOptionPane.showInputDialog(
                    myMainPanel,
                    "Creating new directory in the \"" + currentDir.getFullName() + "\"\nEnter name:"
            );
            // A null name means the dialog was cancelled, so nothing happens.
            if (fileName != null) {
                if (directoryHasEntityWithTheSameName(currentDir, fileName)) {
                    JOptionPane.showMessageDialog(myMainPanel,
                            "Directory with such name already exists!",
                            "Can't create directory!",
                            JOptionPane.WARNING_MESSAGE
                    );
                    return;
                }
                // Only on success is the new directory looked up, by joining the parent's full
                // name, the separator and the entered name (a parent /home/a and name b give
                // /home/a/b). It is then selected in the active panel.
                if (myContentModel.createDirectory(currentDir, fileName, processInfoListener)) {
                    IEntity newDirectory = myContentModel.getEntity(currentDir.getFullName() + File.separator + fileName);
                    myPanels[myActivePanelIndex].setCurrentElement(currentDir, newDirectory);
                }
            }
        }
    }

    private class CopyAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            IEntity element = myPanels[myActivePanelIndex].getCurrentElement();
            // The source is the active panel's selection and the destination is the other panel's
            // current directory.
            int index = (myActivePanelIndex + 1) % 2;
            IDirEntity dir = myPanels[index].getCurrentDirectory();
            // No selection means nothing to copy; this check comes before any use of element.
            if (element == null) {
                return;
            }
            boolean fileSelected = !element.isDirEntity();
            String whatCopying = fileSelected ? "File" : "Directory";
            if (!myContentModel.entityExists(element)) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        whatCopying + " \"" + element.getFullName() + "\" doesn't exist!",
                        "Can't copy!",
                        JOptionPane.WARNING_MESSAGE
                );
                myPanels[0].updatePanel();
                myPanels[1].updatePanel();
                return;
            }

            // Sources at the tree root, disks and compressed entities are refused. Destinations
            // are refused at the tree root and inside archives or compressed entities, so by these
            // checks copying out of an archive passes but copying into one doesn't.
            if (element.isTreeRoot() || element.isDiskEntity() || element.isCompressedEntity()) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Wrong source!",
                        "Can't copy!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }
            if (dir.isTreeRoot() || dir.isArchiveEntity() || dir.isCompressedEntity()) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Wrong destination directory!",
                        "Can't copy!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }
            // The destination's existence is checked only after the source checks pass; a missing
            // destination refreshes both panels.
            if (!myContentModel.entityExists(dir)) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Directory \"" + dir.getFullName() + "\" doesn't exist!",
                        "Can't copy!",
                        JOptionPane.WARNING_MESSAGE
                );
                myPanels[0].updatePanel();
                myPanels[1].updatePanel();
                return;
            }
            // Compares both panels' current directories, so copying is refused while the two
            // panels show the same directory.
            if (myPanels[0].getCurrentDirectory().equals(myPanels[1].getCurrentDirectory())) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Can't copy to the same directory!",
                        "Warning!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }
            // A name clash in the destination stops the copy, so this action never overwrites
            // anything.
            if (directoryHasEntityWithTheSameName(dir, element.getShortName())) {
                JOptionPane.showMessageDialog(myMainPanel,
                        "Destination directory has the " + whatCopying + " with the same name as source!",
                        "Can't copy!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }

            // The confirmation has no parent component, so Swing centres it on the screen rather
            // than on the main panel.
            int res = JOptionPane.showConfirmDialog(
                    null,
                    "Copy \"" + element.getFile().getAbsolutePath() + "\"\nto \"" + dir.getFile().getAbsolutePath(),
                    "Copy?",
                    JOptionPane.YES_NO_OPTION
            );
            if (res == JOptionPane.YES_OPTION) {
                // One trailing separator is cut from the source directory string, so a drive root
                // path "C:\" becomes "C:". The destination path is passed exactly as
                // getAbsolutePath returns it.
                String srcDir = element.getParent().getFile().getAbsolutePath();
                if (srcDir.endsWith(File.separator)) {
                    srcDir = srcDir.substring(0, srcDir.length() - 1);
                }
                String destDir = dir.getFile().getAbsolutePath();
                String message = "Copying \"" + element.getFile().getAbsolutePath() + "\"\nto \"" + dir.getFile().getAbsolutePath();
                // The progress frame is handed to copy as its listener, and processFinished is
                // called with the same message once copy returns.
                ProcessIndicatorFrame indicator = new ProcessIndicatorFrame(message);
                myContentModel.copy(element, srcDir, destDir, indicator);
                indicator.processFinished(message);
            }
        }
    }

    /**
     * Shared by every operation but copy, which has its own progress window. Progress and per-file
     * notices are ignored, and messages appear in an ownerless dialog.
     */
    private IProcessInfoListener processInfoListener = new IProcessInfoListener() {
        public void progressChanged(int percent) {

        }

        public void processingNewFile(String fileName) {

        }

        public void showMessage(String message) {
            JOptionPane.showMessageDialog(null, message);
        }
    };

    private class DeleteAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            IEntity element = myPanels[myActivePanelIndex].getCurrentElement();
            // Nothing is deleted without a selection, and disk entities are ignored without any
            // message.
            if (element == null || element.isDiskEntity()) {
                return;
            }

            // showOptionDialog returns the index of the chosen option, so "Yes" at index 0 matches
            // YES_OPTION (0). Closing the dialog returns -1 and deletes nothing. The initial value
            // "No" makes No the default button.
            Object[] options = {"Yes", "No"};
            int res = JOptionPane.showOptionDialog(
                    myMainPanel,
                    "Delete \"" + element.getFile().getAbsolutePath() + "\"?",
                    "Are you sure?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    "No"
            );
            if (res == JOptionPane.YES_OPTION) {
                myContentModel.delete(element, processInfoListener);
            }
        }
    }

    private class RenameAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            IEntity element = myPanels[myActivePanelIndex].getCurrentElement();
            if (element == null) {
                return;
            }
            String whatRenaming = element.isDirEntity() ? "directory" : "file";
            if (!myContentModel.entityExists(element)) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        whatRenaming + " \"" + element.getFullName() + "\" doesn't exist!",
                        "Can't rename!",
                        JOptionPane.WARNING_MESSAGE
                );
                myPanels[0].updatePanel();
                myPanels[1].updatePanel();
                return;
            }
            if (element.isTreeRoot() || element.isDiskEntity() || element.isCompressedEntity()) {
                JOptionPane.showMessageDialog(
                        myMainPanel,
                        "Wrong source!",
                        "Can't rename!",
                        JOptionPane.WARNING_MESSAGE
                );
                return;
            }
            // The prompt is prefilled with the element's absolute path, so the entered value is a
            // full path. It is passed whole to renMove and then to getEntity.
            String initSelectedValue = element.getFile().getAbsolutePath();
            String newName = JOptionPane.showInputDialog(
                    myMainPanel,
                    "Rename \"" + element.getFile().getName() + "\" to:",
                    initSelectedValue
            );
            if (newName != null) {
                if (myContentModel.renMove(element, newName, processInfoListener)) {
                    // After a successful rename, the active panel switches to the renamed entity's
                    // parent and selects the entity. The cast requires that parent to be a
                    // directory entity.
                    IEntity renamedEntity = myContentModel.getEntity(newName);
                    myPanels[myActivePanelIndex].setCurrentElement((IDirEntity) renamedEntity.getParent(), renamedEntity);
                }
            }

        }
    }

    private class MyFocusListener implements FocusListener {
        public void focusGained(FocusEvent e) {
            // Only the two panels register this listener, so any source other than the left panel
            // is taken as the right one.
            myActivePanelIndex = e.getSource() == myPanels[0] ? 0 : 1;
        }

        public void focusLost(FocusEvent e) {
        }
    }

    private class SelectRootDirectoryInTheLeftPanel extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            myPanels[0].setRootAsCurrentDirectory();
            // Restoring the default component puts the panel back if another component had
            // replaced it in that slot, and also makes that slot active, before focus is
            // requested.
            myDispatcher.restoreDefaultComponent(0);
            myPanels[0].requestFocus();
        }
    }

    private class SelectRootDirectoryInTheRightPanel extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            myPanels[1].setRootAsCurrentDirectory();
            myDispatcher.restoreDefaultComponent(1);
            myPanels[1].requestFocus();
        }
    }

    public SupportedViewerStyles getStyle() {
        return SupportedViewerStyles.NC_STYLE;
    }

    public JPanel getMainPanel() {
        return myMainPanel;
    }

    public ViewerState getState() {
        ViewerState state = new ViewerState(SupportedViewerStyles.NC_STYLE);
        state.setNCState(
                myPanels[0].getCurrentDirectory(),
                myPanels[0].getCurrentElement(),
                myPanels[1].getCurrentDirectory(),
                myPanels[1].getCurrentElement(),
                myActivePanelIndex
        );
        return state;
    }

    public void setState(ViewerState state) {
        // A state saved in this style restores both panels and the active index. A state from
        // another style carries one directory and one entity, and these go to the currently active
        // panel.
        if (state.getStyle() == SupportedViewerStyles.NC_STYLE) {
            myPanels[0].setCurrentElement((IDirEntity) state.getLeftDirectory(), state.getLeftEntity());
            myPanels[1].setCurrentElement((IDirEntity) state.getRightDirectory(), state.getRightEntity());
            myActivePanelIndex = state.getActivePanelIndex();
            myPanels[myActivePanelIndex].requestFocus();
        }
        else {
            IDirEntity dir = (IDirEntity) state.getCurrentDirectory();
            IEntity entity = state.getCurrentEntity();
            myPanels[myActivePanelIndex].setCurrentElement(dir, entity);
            myPanels[myActivePanelIndex].requestFocus();
        }
    }

//============================================================================================
// dispatcher
//============================================================================================

    private class PanelDispatcher implements IPanelDispatcher {
        public void replaceComponent(int componentIndex, JComponent newPanel) {
            // Both slots are removed and re-added so the grid keeps slot 0 on the left and slot 1
            // on the right.
            myPanelsOwner.remove(myActiveComponents[0]);
            myPanelsOwner.remove(myActiveComponents[1]);
            myActiveComponents[componentIndex] = newPanel;
            myPanelsOwner.add(myActiveComponents[0]);
            myPanelsOwner.add(myActiveComponents[1]);
            // revalidate lays out the changed grid. Then the new component gets focus and its slot
            // becomes the active index, so replacing slot 1 makes actions work on the right side.
            myMainPanel.revalidate();

            myActiveComponents[componentIndex].requestFocus();
            myActivePanelIndex = componentIndex;
        }

        public void restoreDefaultComponent(int componentIndex) {
            replaceComponent(componentIndex, myPanels[componentIndex]);
        }

        /**
         * Maps a component to the slot it currently fills, comparing by identity, or returns -1 if
         * it isn't shown; both overloads below then do nothing.
         */
        private int getComponentIndex(JComponent panel) {
            int componentIndex = -1;
            if (panel == myActiveComponents[0]) {
                componentIndex = 0;
            }
            else if (panel == myActiveComponents[1]) {
                componentIndex = 1;
            }
            return componentIndex;
        }

        public void replaceComponent(JComponent whatToReplace, JComponent newPanel) {
            int componentIndex = getComponentIndex(whatToReplace);
            if (componentIndex != -1) {
                replaceComponent(componentIndex, newPanel);
            }
        }

        public void restoreDefaultComponent(JComponent panel) {
            int componentIndex = getComponentIndex(panel);
            if (componentIndex != -1) {
                restoreDefaultComponent(componentIndex);
            }
        }
    }

}
