/*
 * Draws the current directory of an NCPanelModel as two text columns inside a titled border. It
 * turns arrow keys, clicks and Enter into selection moves and actions. updatePanel refreshes the
 * panel model and repaints on content model changes, while panelModelDataChanged, called back by
 * the panel model, rebuilds the border and repaints. checkInsets derives the geometry fields from
 * the border insets, and painting, mouse hit-testing and the row count set on resize all share
 * them. Enter goes to the panel model, runs an executable file, or swaps this panel for a viewer
 * through the dispatcher.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.EventObject;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.contentModel.IContentModelListener;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Settings;
import org.belneza.fileManager.utils.Tools;

class NCPanel extends JComponent implements INCPanelModelListener, FocusListener {

  private IContentModel myContentModel;
  private NCPanelModel myPanelModel;
  private IPanelDispatcher myDispatcher;
  private Logger myLogger = Logger.getLogger("org.belneza.fileManager");

  //component borders
  private int myLeft;
  private int myRight;
  private int myCenter;
  private int myTop;
  /**
   * myTextTop is the text baseline of row 0 and myRectTop the top of row 0's highlight rectangle;
   * each later row is one cell height lower for both.
   */
  private int myTextTop;
  private int myRectTop;
  private int myBottom;

  public NCPanel(IContentModel contentModel, IPanelDispatcher dispatcher) {

    myContentModel = contentModel;
    myContentModel.addModelListener(new ContentModelListener());
    // The panel model must exist before the constructor builds the border, because the title and
    // footer are read from it.
    myPanelModel = new NCPanelModel(myContentModel);
    myPanelModel.addPanelModelListener(this);

    myDispatcher = dispatcher;

    setFocusable(true);

    //initialize titled border
    updateTitledBorder();

    addComponentListener(new PanelResizeListener());
    addKeyListener(new NCPanelKeyListener());
    addMouseListener(new NCPanelMouseListener());
    addFocusListener(this);
  }



  /**
   * The title is the directory path and the footer gives total size and file count, each cut to
   * the panel width minus 40 pixels. While the width is still 0 both reduce to "..." until the
   * resize listener rebuilds the border.
   */
  private void updateTitledBorder() {
    int columnLength = 20;
    int margin = 20;
    int panelWidth = this.getWidth();
    int realWidth = panelWidth - margin;

    IEntity currentDir = myPanelModel.getCurrentDirectoryEntity();
    String title;
    if (currentDir.isTreeRoot()) {
      title = "File system";
    } else {
      title = currentDir.getFullName();
    }
    title = correctPathString(title, realWidth - columnLength);

    String bottom = Tools.getFileSizeString(myPanelModel.getSizeOfFilesInCurrentDirectory()) +
                    " in " + myPanelModel.getNumberOfFilesInCurrentDirectory() +
                    " files";
    bottom = correctString(bottom, realWidth - columnLength);

    String separator = " ";
    setBorder(NCStyleBorderFactory.createNCBorder(Settings.getInstance().getTextColor(),
                                                  Settings.getInstance().getFont(),
                                                  separator + title + separator,
                                                  separator + bottom + separator));
  }

  private int getStringWidth(String str, Font font) {
    return getFontMetrics(font).stringWidth(str);
  }

  /**
   * Returns the longest prefix whose summed character widths, in the settings font, stay below
   * width. Example with 7-pixel characters and width 85: the sum is 84 after 12 characters and 91
   * after 13, so pointer stops at 12 and 12 characters are returned. The result is empty if the
   * first character alone reaches width.
   */
  private String fitString(String str, int width, Font font) {
    if (str.length() == 0) {
      return "";
    }
    FontMetrics fontMetrics = getFontMetrics(Settings.getInstance().getFont());
    char[] chars = new char[str.length()];
    str.getChars(0, str.length(), chars, 0);
    int charsWidth = fontMetrics.charWidth(chars[0]);
    int pointer = 0;

    while (charsWidth < width) {
      pointer++;
      charsWidth += fontMetrics.charWidth(chars[pointer]);
    }

    return str.substring(0, pointer);
  }

  /**
   * A string narrower than newWidth is returned as is; otherwise "..." is appended to the prefix
   * that fits. Example: newWidth 100 with "..." 15 pixels wide leaves 85 pixels for the prefix.
   */
  private String correctString(String string, int newWidth) {
    Font font = Settings.getInstance().getFont();
    String retString;
    if (getStringWidth(string, font) < newWidth) {
      retString = string;
    } else {
      String dots = "...";
      int dotsLengthWidth = getStringWidth(dots, font);
      retString = fitString(string, newWidth - dotsLengthWidth, font) + dots;

    }

    return retString;
  }

  private String correctPathString(String string, int newWidth) {
    return correctString(string, newWidth);
  }


  /**
   * The geometry comes from the border insets, so this must run after the border is set. Example:
   * height 300, top and bottom insets 20, cell height 16 give myBottom 278, myTextTop 33 and
   * myRectTop 21.
   */
  private void checkInsets() {
    Insets insets = getInsets();
    myLeft = insets.left;
    myRight = getWidth() - insets.right;
    myCenter = myLeft + (myRight - myLeft) / 2;
    myTop = insets.top;
    myBottom = getHeight() - insets.bottom - 2;
    myTextTop = myTop + 13;
    myRectTop = myTextTop - Settings.getInstance().getNCPanelCellHeight() + 4;
  }

  /**
   * Column 0 starts at the left inset and column 1 three pixels right of the separator line. Text
   * is truncated to the cell width and drawn two pixels in from the cell's left edge.
   */
  private void drawCell(Graphics g, int row, int column, String text, Color color) {

    int cellHeight = Settings.getInstance().getNCPanelCellHeight();
    int cellWidth = myCenter - myLeft - 3;
    int cellLeft = column == 0 ? myLeft : myCenter + 3;
    int textBaseLine = myTextTop + row * cellHeight;

    // The highlight appears only while the panel has focus, which is why both focus callbacks
    // repaint.
    if (myPanelModel.isSelected(row, column) && hasFocus()) {
      //highlight the selected cell
      g.setColor(Settings.getInstance().getSelectionColor());
      g.fillRect(cellLeft, myRectTop + row * cellHeight, cellWidth, cellHeight);
    }

    g.setColor(color);
    g.drawString(correctString(text, cellWidth), cellLeft + 2, textBaseLine);
  }

  /**
   * Paints the background, the column separator and the entries of the
   * current directory in two columns.
   *
   * @param g the <code>Graphics</code> object to paint with
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    checkInsets();

    g.setColor(Settings.getInstance().getBackgroundColor());
    g.setFont(Settings.getInstance().getFont());
    g.fillRect(0, 0, getWidth(), getHeight());

    g.setColor(Settings.getInstance().getTextColor());
    g.drawLine(myCenter, myTop, myCenter, myBottom);


    // The upper-level marker is drawn as ".." and empty cells are skipped. Directories and disks
    // take the directory colour first, then archives, then executables; anything else uses the
    // text colour.
    for (int i = 0; i < myPanelModel.getColumnsNumber(); i++) {
      for (int j = 0; j < myPanelModel.getRowsNumber(); j++) {
        if (myPanelModel.isUpperLevelMarker(j, i)) {
          drawCell(g, j, i, "..", Settings.getInstance().getTextColor());
        } else if (!myPanelModel.isEmpty(j, i)) {
          IEntity currentEntity = myPanelModel.getElementAt(j, i);

          Color fontColor;
          if (currentEntity.isDirEntity() || currentEntity.isDiskEntity()) {
            fontColor = Settings.getInstance().getDirectoryColor();
          } else {
            if (currentEntity.isArchiveEntity()) {
              fontColor = Settings.getInstance().getArchiveFileColor();
            } else {
              if(currentEntity.getType().isExecutable()){
                fontColor = Settings.getInstance().getExecutableFileColor();
              } else{
                fontColor = Settings.getInstance().getTextColor();
              }
            }
          }
          drawCell(g, j, i, currentEntity.toString(), fontColor);
        }
      }
    }
  }

  public IDirEntity getCurrentDirectory() {
    // The cast throws ClassCastException if the current directory entity is not an IDirEntity.
    return (IDirEntity) myPanelModel.getCurrentDirectoryEntity();
  }

  public IEntity getCurrentElement() {
    return myPanelModel.getSelectedEntity();
  }

  public void setCurrentElement(IDirEntity parent, IEntity child) {
    myPanelModel.setCurrentElement(parent, child);
  }

  public void setRootAsCurrentDirectory() {
    myPanelModel.setRootAsCurrentDirectory();
  }

  /**
   * Starts the file with its absolute path as the only command element and no arguments; an
   * IOException is shown in a warning dialog rather than thrown.
   */
  private void runExecutable(IEntity entity){
    try{
      Runtime.getRuntime().exec(new String[]{entity.getFile().getAbsolutePath()});
    }catch(IOException ex){
      JOptionPane.showMessageDialog(this, "Can't execute \"" + entity.getFullName() + "\"!\n" + ex.getMessage(), "File manager info", JOptionPane.WARNING_MESSAGE);
    }

  }

  private void processEnterActions() {
    IEntity selectedEntity = myPanelModel.getSelectedEntity();
    if(selectedEntity == null){
      selectedEntity = myPanelModel.getCurrentDirectoryEntity();
    }

        // With no selection, the current directory is checked instead. If the entity no longer
        // exists, the user is told, the model is refreshed and no action runs.
        if(!myContentModel.entityExists(selectedEntity)){
          String entityType = selectedEntity.isFileEntity() ? "File" : "Directory";
      JOptionPane.showMessageDialog(this,  entityType+ " doesn't exist!\n("+selectedEntity.getFullName()+")", "File manager info", JOptionPane.INFORMATION_MESSAGE);

      myPanelModel.updatePanelModel();
      return;
    }

    //got here? it's all right, so exist
    if (myPanelModel.canProcessEnterAction()) {
      myPanelModel.processEnterAction();
    } else {
      // The selection is read again, because selectedEntity may hold the current-directory
      // fallback.
      IEntity currentEntity = myPanelModel.getSelectedEntity();
      if (currentEntity == null) {
        //should not happen
        myLogger.warning("current entity has to be not null!");
        return;
      }
      if (currentEntity.isFileEntity()) {
        if(currentEntity.getType().isExecutable()){
          runExecutable(currentEntity);
        } else {

          // A non-executable file opens in its type's viewer, and the dispatcher puts the wrapping
          // panel in this panel's place.
          JComponent component = currentEntity.getType().getViewer().getViewerComponent(currentEntity);
          NCStyleEntityViewerPanel viewerPanel = new NCStyleEntityViewerPanel(currentEntity, component, myDispatcher, true);
          myDispatcher.replaceComponent(this, viewerPanel);
        }
      }
    }
  }

  private class PanelResizeListener extends ComponentAdapter {

    /**
     * The border is rebuilt first because its insets feed checkInsets. With the checkInsets
     * example, (278 - 21) / 16 gives 16 rows.
     */
    public void componentResized(ComponentEvent e) {
      updateTitledBorder();
      checkInsets();
      int rowsNum = (myBottom - myRectTop) / Settings.getInstance().getNCPanelCellHeight();
      myPanelModel.setRowsNumber(rowsNum);
      myPanelModel.updatePanelModel();
    }
  }

  public void panelModelDataChanged(EventObject e) {
    updateTitledBorder();
    repaint();
  }

  public void focusGained(FocusEvent e) {
    repaint();
  }

  public void focusLost(FocusEvent e) {
    repaint();
  }

  private class NCPanelMouseListener extends MouseAdapter {
    private int myRow;
    private int myCol;

    /**
     * Hit-tests against each cell with strict bounds, so points on an edge, in the separator gap
     * or below the last row miss. A hit is stored in myRow and myCol for mouseClicked.
     */
    private boolean checkMousePosition(MouseEvent e) {

      int cellHeight = Settings.getInstance().getNCPanelCellHeight();
      int cellWidth = myCenter - myLeft - 3;

      for (int i = 0; i < myPanelModel.getColumnsNumber(); i++) {
        int cellLeft = i == 0 ? myLeft : myCenter + 3;
        for (int j = 0; j < myPanelModel.getRowsNumber(); j++) {
          if (cellLeft < e.getX() && e.getX() < cellLeft + cellWidth &&
              myRectTop + j * cellHeight < e.getY() &&
              e.getY() < myRectTop + (j + 1) * cellHeight) {
            myRow = j;
            myCol = i;
            return true;
          }

        }
      }

      return false;
    }

    public void mouseClicked(MouseEvent e) {
      // Focus is requested first so the selection is drawn highlighted. Empty cells other than the
      // upper-level marker ignore clicks.
      requestFocus();
      if (checkMousePosition(e) &&
          (!myPanelModel.isEmpty(myRow, myCol) || myPanelModel.isUpperLevelMarker(myRow, myCol))) {
        myPanelModel.moveSelection(myRow, myCol);
        repaint();

        // The first click of a double click has already selected the cell, so Enter acts on it.
        if (e.getClickCount() == 2) {
          processEnterActions();
        }

      }
    }
  }

  private class NCPanelKeyListener extends KeyAdapter {
    public void keyPressed(KeyEvent e) {
      int keyCode = e.getKeyCode();
      if (keyCode == KeyEvent.VK_ENTER) {
        processEnterActions();
      } else if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN ||
                 keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT) {
        // The raw key code serves as the direction, so the model works with KeyEvent constants.
        myPanelModel.moveSelection(keyCode);
      }
    }
  }

  public void updatePanel() {
    myPanelModel.updatePanelModel();
    repaint();
  }

  private class ContentModelListener implements IContentModelListener {
    public void contentModelDataChanged() {
      updatePanel();
    }

    /**
     * Renames cause no refresh here; only contentModelDataChanged does.
     */
    public void entityWasRenamed(IEntity oldEntity, IEntity newEntity) {
    }
  }
}
