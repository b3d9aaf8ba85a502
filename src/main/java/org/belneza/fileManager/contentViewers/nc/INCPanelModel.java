/*
 * Defines a grid view of one directory listing with a column count and a settable row count. It
 * answers per-cell queries by row and column, moves the selection by direction or to a given cell,
 * and handles an Enter action. It tells registered INCPanelModelListener objects when its data
 * changes.
 */
package org.belneza.fileManager.contentViewers.nc;

import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

interface INCPanelModel {

    int getColumnsNumber();

    int getRowsNumber();

    void setRowsNumber(int number);

    int getNumberOfFilesInCurrentDirectory();

    long getSizeOfFilesInCurrentDirectory();

    IEntity getCurrentDirectoryEntity();

    IEntity getSelectedEntity();

    boolean isSelected(int row, int column);

    boolean isEmpty(int row, int column);

    boolean isUpperLevelMarker(int row, int column);

    IEntity getElementAt(int row, int column);

    boolean canProcessEnterAction();

    void processEnterAction();

    void setCurrentElement(IDirEntity parent, IEntity child);

    void moveSelection(int dir);

    void moveSelection(int row, int col);

    void setRootAsCurrentDirectory();

    void addPanelModelListener(INCPanelModelListener listener);

    void removePanelModelListener(INCPanelModelListener listener);
}
