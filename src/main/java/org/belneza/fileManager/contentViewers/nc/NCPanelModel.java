/*
 * Keeps the state of a column-major grid panel: the directory shown, its children, an optional
 * upper-level marker and the selected cell. Each cell maps to a child index through
 * getIndexByPosition, using the row count and myShift, which is the index of the first visible
 * entry. The marker takes index -1 and appears only in cell (0,0) while myShift is 0. Navigation
 * changes the directory through setCurrentDir, which reloads children and statistics, then places
 * the selection through scrollToIndex, which adjusts myShift so the chosen index is visible.
 * Listeners get a change event after these updates.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.belneza.fileManager.FileManagerException;
import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

class NCPanelModel implements INCPanelModel {

    private IContentModel myModel = null;

    // contains information of allowed trees in the model

    private IDirEntity myTreeRoot = null;
    private List<IEntity> myRootDirs = null;
    private IDirEntity myCurrentDir = null;
    private List<IEntity> myCurrentChildren = null;

    private boolean myCanGoToUpperDir;  // true, if current directory is not a root of current tree

    // dimensions of the panel and last known selection position.
    // used to check if the selection has been moved outside of panel when it has been resized

    private int myRowsNumber;
    private int myColumnsNumber;
    /**
     * Index offset of the first visible entry; it grows as the view scrolls down.
     */
    private int myShift;
    private int mySelectedRow;
    private int mySelectedColumn;

    private int myNumberOfFilesInCurrentDirectory;
    private long mySizeOfFilesInCurrentDirectory;

    private Logger myLogger = Logger.getLogger("org.belneza.fileManager");
    private ArrayList<INCPanelModelListener> myListeners;
    /**
     * With a single root, that root acts as the top of the tree and the tree root is never opened.
     * With several roots, the tree root itself can be opened to list them.
     */
    private boolean myHasOneSystemRoot;

    public NCPanelModel(IContentModel aModel) {
        myModel = aModel;
        myTreeRoot = myModel.getRoot();
        myRootDirs = myModel.getChildren(myTreeRoot);
        myLogger.info("Number of root directories in the file system = " + myRootDirs.size());

        if (myRootDirs.size() == 0) {
            myLogger.severe("Root directories are not found!");
            throw new FileManagerException("Root directories are not found!");
        }

        // With several roots, the second one is opened first.
        if (myRootDirs.size() == 1) {
            myHasOneSystemRoot = true;
            setCurrentDir((IDirEntity)myRootDirs.get(0));
        } else {
            myHasOneSystemRoot = false;
            setCurrentDir((IDirEntity)myRootDirs.get(1));
        }
        myRowsNumber = 18;  // initial values
        myColumnsNumber = 2;
        myShift = 0;
        mySelectedRow = 0;
        mySelectedColumn = 0;
        myListeners = new ArrayList<INCPanelModelListener>();
    }

    public int getColumnsNumber() {
        return myColumnsNumber;
    };

    public int getRowsNumber() {
        return myRowsNumber;
    }

    public void setRowsNumber(int newRowsNumber) {
        if (newRowsNumber <= 0) {
            String msg = "Wrong argument for setRowsNumber function (newRowsNumber = " + newRowsNumber + ")";
            myLogger.severe(msg);
            return;
        }

        // The index under the old geometry is kept so the same entity stays selected. Example: no
        // marker, 18 rows, myShift 0, cell (5,1) is index 23; with 10 rows, scrollToIndex sets
        // myShift to 4 and the selection to cell (9,1), which again maps to 23.
        int rememberedIndex = getIndexByPosition(mySelectedRow, mySelectedColumn);
        myRowsNumber = newRowsNumber;
        scrollToIndex(rememberedIndex);
        firePanelDataChanged();
    };

    public int getNumberOfFilesInCurrentDirectory() {
        return myNumberOfFilesInCurrentDirectory;
    };

    public long getSizeOfFilesInCurrentDirectory() {
        return mySizeOfFilesInCurrentDirectory;
    };

    public IEntity getCurrentDirectoryEntity() {
        if (myLogger.isLoggable(Level.FINEST))
            myLogger.finest("Current directory: \"" + myCurrentDir.getFullName() + "\"");

        return myCurrentDir;
    }

    public IEntity getSelectedEntity() {
        // Runs first so that a selection left outside the children, after a resize or reload, is
        // pulled back before it is read.
        checkSelection();
        int index = getIndexByPosition(mySelectedRow, mySelectedColumn);

        // The marker cell yields -1, so it also returns null.
        if (index < 0 || index > myCurrentChildren.size() - 1) {
            if (myLogger.isLoggable(Level.FINEST))
                myLogger.finest("Nothing is selected (index = " + index + ").  Returning null.");
            return null;
        }

        IEntity entity = myCurrentChildren.get(index);
        if (myLogger.isLoggable(Level.FINEST))
            myLogger.finest("Selected entity (index = " + index + "): \"" + entity.getFullName() + "\"");

        return entity;
    };

    public boolean isSelected(int aRow, int aColumn) {
        return(aRow == mySelectedRow && aColumn == mySelectedColumn);
    }

    public boolean isEmpty(int aRow, int aColumn) {
        int index = getIndexByPosition(aRow, aColumn);

        // The marker cell counts as empty because its index is -1.
        return(index > myCurrentChildren.size() - 1 || index < 0);
    }

    public boolean isUpperLevelMarker(int aRow, int aColumn) {
        return myCanGoToUpperDir && myShift == 0 && aRow == 0 && aColumn == 0;
    }

    public IEntity getElementAt(int aRow, int aColumn) {
        if(isEmpty(aRow, aColumn) || isUpperLevelMarker(aRow, aColumn)) {
            return null;
        }

        int index = getIndexByPosition(aRow, aColumn);

        return myCurrentChildren.get(index);
    }

    public boolean canProcessEnterAction() {
        if (isUpperLevelMarker(mySelectedRow, mySelectedColumn))
            return true;

        IEntity entity = getSelectedEntity();

        // Null here means an empty directory; the action is allowed, but processEnterAction then
        // only fires an event.
        if (entity == null)
            return true;

        if (entity.hasChildren()) {
            return true;
        } else
            return false;
    }

    private int getEntityIndex(IEntity aEntity) {
        // Returns the position of aEntity among the children, compared with equals, or -1 when it
        // is absent.
        int index = -1;
        for (IEntity entity : myCurrentChildren) {
            index++;
            if (entity.equals(aEntity))
                return index;
        }
        return -1;
    }

    public void processEnterAction() {
        // NOTE: old selection object may became invalid.

        if (isUpperLevelMarker(mySelectedRow, mySelectedColumn)) {
            IDirEntity oldCurrentDir = myCurrentDir;
            setCurrentDir((IDirEntity)myCurrentDir.getParent());
            // Selects the directory just left within its parent's listing; if it is not found, -1
            // puts the view at the top.
            scrollToIndex(getEntityIndex(oldCurrentDir));
        } else {
            IEntity selectedIEntity = getSelectedEntity();

            // Only entities with children are entered, and they are then treated as directories.
            if (selectedIEntity != null && selectedIEntity.hasChildren()) {
                setCurrentDir((IDirEntity)selectedIEntity);
                mySelectedRow = 0;
                mySelectedColumn = 0;
                myShift = 0;
            }
        }

        firePanelDataChanged();
    }

    public void setCurrentElement(IDirEntity aDirectory, IEntity aSelectedEntity) {
        if (myLogger.isLoggable(Level.FINE))
            myLogger.fine("Setting current element: \n directory = \"" + ((aDirectory == null)?"null":aDirectory.getFullName())
                + "\"\nselected entity = \"" + ((aSelectedEntity == null)?"null":aSelectedEntity.getFullName()) + "\"");

        setCurrentDir(aDirectory);
        int index = -1;

        // Linear search by equals; when nothing matches, the loop leaves index on the last child,
        // which the following check resets.
        if (aSelectedEntity != null) {
            for (IEntity entity : myCurrentChildren) {
                index++;
                if (entity.equals(aSelectedEntity))
                    break;
            }
            // An entity that is not among the children leaves the view at the top.
            if (index >= 0 && !myCurrentChildren.get(index).equals(aSelectedEntity))
                index = -1;
            scrollToIndex(index);
        }else {
            myShift = 0;
            mySelectedRow = 0;
            mySelectedColumn = 0;
        }

        firePanelDataChanged();
    }

    public void moveSelection(int direction) {
        int shift = 0;
        switch(direction) {
            case KeyEvent.VK_LEFT  :
                // Left and right jump a whole column; any other key leaves shift at 0 and only
                // re-places the current selection.
                shift = - myRowsNumber;
                break;
            case KeyEvent.VK_UP    :
                shift = - 1;
                break;
            case KeyEvent.VK_RIGHT  :
                shift = myRowsNumber;
                break;
            case KeyEvent.VK_DOWN:
                shift = 1 ;
                break;
        }

        int rememberedIndex = getIndexByPosition(mySelectedRow, mySelectedColumn);
        // Index -1 is the upper-level marker, so it can be reached only when the marker exists.
        // Example: 18 rows, index 3, pressing left gives -15, which is clamped to -1, and
        // scrollToIndex(-1) selects the marker at the top.
        int lowerLimit = myCanGoToUpperDir ? -1 : 0;

        int newIndex = rememberedIndex + shift;

        if (newIndex < lowerLimit)
            newIndex = lowerLimit;

        // For an empty directory this yields -1, and the selection resets to the top.
        if (newIndex > myCurrentChildren.size() - 1)
            newIndex = myCurrentChildren.size() - 1;

        scrollToIndex(newIndex);
    }

    public void moveSelection(int aRow, int aColumn) {
        int index = getIndexByPosition(aRow, aColumn);

        // Cells beyond the last child are ignored, leaving the selection unchanged.
        if ((index >= 0 && index < myCurrentChildren.size()) ||
            isUpperLevelMarker(aRow, aColumn)) {
            mySelectedRow = aRow;
            mySelectedColumn = aColumn;

            firePanelDataChanged();
        }
    }

    public void setRootAsCurrentDirectory() {
        if (myHasOneSystemRoot) {
            // The roots are fetched again here rather than taken from myRootDirs.
            if(myModel.getChildren(myTreeRoot).size() == 0) {
                myLogger.severe("Root directories were not found!");
            } else {
                setCurrentDir((IDirEntity)myModel.getChildren(myTreeRoot).get(0));
            }
        } else {
            // With several roots, the tree root itself is opened, listing all roots.
            setCurrentDir(myTreeRoot);
            mySelectedRow = 0;
            mySelectedColumn = 0;
        }

        checkSelection();
        firePanelDataChanged();
    }

    public void addPanelModelListener(INCPanelModelListener aListener) {
        myListeners.add(aListener);
    }

    public void removePanelModelListener(INCPanelModelListener aListener) {
        myListeners.remove(aListener);
    }

    private void checkSelection() {
        // checks if the selection must be moved due to inconsistent state in any case

        int rememberedIndex = getIndexByPosition(mySelectedRow, mySelectedColumn);

        // A negative index resets the view to the top, where cell (0,0) holds the marker or the
        // first child.
        if (rememberedIndex < 0)
            scrollToIndex(rememberedIndex);

        // Past the end, the last child is selected; with no children this passes -1, which also
        // resets to the top.
        if (rememberedIndex > myCurrentChildren.size() - 1)
            scrollToIndex(myCurrentChildren.size() - 1);
    }

    /**
     * Column-major: cell (row, column) is column*rows + row past myShift, minus one when the
     * marker occupies the first slot. Example: 18 rows, marker present, myShift 0, cell (0,1)
     * gives 18 - 1 = 17.
     */
    private int getIndexByPosition(int aRow, int aColumn) {
        // returns index of the entity object with (Row, Column)-position or negative value

        if(myCanGoToUpperDir)
            return aColumn * myRowsNumber + aRow + myShift - 1;
        else
            return aColumn * myRowsNumber + aRow + myShift;
    }

    private void countCurrentDirectoryStatistics() {
        myNumberOfFilesInCurrentDirectory = 0;
        mySizeOfFilesInCurrentDirectory = 0;

        // Only file entities are counted and their sizes summed; other entities are skipped.
        for (IEntity entity : myCurrentChildren) {
            if (entity.isFileEntity()) {
                myNumberOfFilesInCurrentDirectory++;
                mySizeOfFilesInCurrentDirectory += entity.getSize();
            }
        }
    }

    private boolean checkUpperDir() {
        IEntity parent = myCurrentDir.getParent();

        if (parent == null)
            return false;

        // The single root is treated as the top, so its parent gives no marker.
        if (myHasOneSystemRoot && parent == myTreeRoot)
            return false;

        return true;
    }

    private void scrollToIndex(int newIndex) {
        // Any negative index, including the marker's -1, shows the top of the list with cell (0,0)
        // selected.
        if (newIndex < 0) {
            mySelectedRow = 0;
            mySelectedColumn = 0;
            myShift = 0;
        } else {
            int lastIndex = getIndexByPosition(myRowsNumber - 1, myColumnsNumber - 1);

            // After a resize, the last visible cell may lie past the children; resetting myShift
            // to 0 lets the range checks below compute it again.
            if (myShift > 0 && lastIndex > myCurrentChildren.size()) {
                myShift = 0;
            }

            // shift is the one slot the marker takes. Visible indices run from myShift - shift to
            // rows*columns + myShift - shift - 1, and myShift moves just enough to bring newIndex
            // inside. Example: 18 rows, 2 columns, no marker, newIndex 40 gives myShift 40 + 1 -
            // 36 = 5.
            int shift = myCanGoToUpperDir ? 1 : 0;

            // we must scroll

            if (newIndex < myShift - shift) {
                // scroll up
                myShift = newIndex + shift;
                firePanelDataChanged();
            } else if(newIndex >= myRowsNumber * myColumnsNumber + myShift - shift) {
                // scroll down
                myShift = newIndex + shift + 1 - myRowsNumber * myColumnsNumber;
                firePanelDataChanged();
            }

            // Cells are numbered down each column first, so the remainder gives the row and the
            // quotient gives the column; in the example above, cell 35 is row 17, column 1.
            int cellNumber = newIndex - myShift + shift;
            mySelectedRow = cellNumber % myRowsNumber;
            mySelectedColumn = cellNumber / myRowsNumber;
        }

        // This may fire a second time when a scroll branch has already fired.
        firePanelDataChanged();
    }

    private void setCurrentDir(IDirEntity aDirectory) {
        if (aDirectory == null) {
            myLogger.severe("Can't set current directory to null!");
            throw new FileManagerException("Can't set current directory to null!");
        }

        // Children must be loaded and myCanGoToUpperDir set before checkSelection, because the
        // cell-to-index mapping depends on both.
        myCurrentDir = aDirectory;
        myCurrentChildren = myModel.getChildren(myCurrentDir);
        myCanGoToUpperDir = checkUpperDir();
        countCurrentDirectoryStatistics();
        checkSelection();
    }

    private void firePanelDataChanged() {
        EventObject event = new EventObject(this);
        // The constructor reaches this method through setCurrentDir before myListeners is created.
        if(myListeners != null) {
            for (INCPanelModelListener listener : myListeners) {
                listener.panelModelDataChanged(event);
            }
        }
    }

    public void updatePanelModel() {
        // The current directory is replaced by whatever myModel.getEntityInsteadOfUnexisting
        // returns for it, and its children are then reloaded.
        setCurrentDir((IDirEntity)myModel.getEntityInsteadOfUnexisting(myCurrentDir));
        checkSelection();
        firePanelDataChanged();
    }
}
