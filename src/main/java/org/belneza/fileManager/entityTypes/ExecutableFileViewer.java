package org.belneza.fileManager.entityTypes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.belneza.fileManager.entities.IEntity;

/**
 * Viewer for executable files.
 */
class ExecutableFileViewer extends JComponent implements IEntityViewer, ActionListener {

    private ExecutableFileViewer(IEntity e){
        myEntity = e;

        JButton b = new JButton("Execute");
        // JComponent has no layout manager by default, so the button keeps this 100x30 size at the
        // component's origin.
        b.setSize(100, 30);
        b.addActionListener(this);

        add(b);
    }

    private IEntity myEntity;

    // it's singleton
    private static ExecutableFileViewer myInstance = null;

    /**
     * Returns instance of the class.
     */
    public static ExecutableFileViewer getInstance(){
        if (myInstance == null){
            myInstance = new ExecutableFileViewer(null);
        }
        return myInstance;
    }

    /**
     * Each call builds a new viewer bound to the given entity. The shared instance from
     * getInstance has a null entity, so its button does nothing.
     */
    public JComponent getViewerComponent(IEntity e) {
        return new ExecutableFileViewer(e);
    }

	// executes the file when user clicks on the button
    public void actionPerformed(ActionEvent actionEvent) {
        // Without an entity a click is ignored; a failed launch is shown in a dialog.
        if (myEntity != null){
            try {
                // the path is passed as a single argument so spaces in it are kept
                Runtime.getRuntime().exec(new String[] { myEntity.getFile().getAbsolutePath() });
            } catch (IOException e) {
                JOptionPane.showMessageDialog(this, "Can't execute \"" + myEntity.getFullName() + "\"!\n" + e.getMessage());
            }
        }
    }
}
