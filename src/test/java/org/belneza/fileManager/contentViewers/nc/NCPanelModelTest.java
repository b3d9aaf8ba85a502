/*
 * Drives NCPanelModel with simulated arrow keys and Enter over a temporary directory. Each test
 * checks the selected entity, the current directory and the upper-level marker, which sits at
 * position (0, 0).
 */
package org.belneza.fileManager.contentViewers.nc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import org.belneza.fileManager.contentManagers.ContentManager;
import org.belneza.fileManager.contentModel.ContentModel;
import org.belneza.fileManager.entities.IDirEntity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Keyboard browsing of one NC panel: a directory holding the folders a and b and the files c.txt
 * and d.txt, shown as "..", a, b, c.txt, d.txt.
 */
public class NCPanelModelTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    private NCPanelModel myPanelModel;
    private IDirEntity myDir;

    @Before
    public void setUp() throws IOException {
        File root = myFolder.getRoot().getCanonicalFile();
        new File(root, "a").mkdir();
        new File(root, "b").mkdir();
        new File(root, "c.txt").createNewFile();
        new File(root, "d.txt").createNewFile();
        ContentModel model = new ContentModel(new ContentManager());
        myDir = (IDirEntity) model.getEntity(root.getAbsolutePath());
        myPanelModel = new NCPanelModel(model);
        // Opens the directory with no entity named. The tests show the selection then starts on
        // the upper-level marker.
        myPanelModel.setCurrentElement(myDir, null);
    }

    @Test
    public void enterOpensADirectoryAndUpperLevelSelectsTheOneLeft() {
        // Two steps down from the marker pass a and land on b.
        myPanelModel.moveSelection(KeyEvent.VK_DOWN);
        myPanelModel.moveSelection(KeyEvent.VK_DOWN);
        assertEquals("b", myPanelModel.getSelectedEntity().getShortName());
        myPanelModel.processEnterAction();
        assertEquals("b", myPanelModel.getCurrentDirectoryEntity().getShortName());
        // b is empty, so only the marker is listed, and it is selected.
        assertTrue(myPanelModel.isUpperLevelMarker(0, 0) && myPanelModel.isSelected(0, 0));

        // Enter on the marker goes up, and the folder just left, b, is selected again.
        myPanelModel.processEnterAction();
        assertEquals(myDir, myPanelModel.getCurrentDirectoryEntity());
        assertEquals("b", myPanelModel.getSelectedEntity().getShortName());
        // Only c.txt and d.txt count as files; the folders a and b do not.
        assertEquals(2, myPanelModel.getNumberOfFilesInCurrentDirectory());
    }

    @Test
    public void arrowsStopAtTheUpperLevelMarkerAndTheLastEntry() {
        // Up on the marker keeps it selected. The marker has no entity, so getSelectedEntity
        // returns null.
        myPanelModel.moveSelection(KeyEvent.VK_UP);
        assertNull(myPanelModel.getSelectedEntity());
        assertTrue(myPanelModel.isSelected(0, 0));

        // Right from the marker goes to d.txt, the last entry.
        myPanelModel.moveSelection(KeyEvent.VK_RIGHT);
        assertEquals("d.txt", myPanelModel.getSelectedEntity().getShortName());
        myPanelModel.moveSelection(KeyEvent.VK_DOWN);
        // Down on the last entry stays there.
        assertEquals("d.txt", myPanelModel.getSelectedEntity().getShortName());
        myPanelModel.moveSelection(KeyEvent.VK_LEFT);
        // Left goes back to the marker.
        assertNull(myPanelModel.getSelectedEntity());
    }
}
