/*
 * Checks that ExplorerStyleTreeModel shows a folder created through the same ContentModel after
 * the tree model has already counted the parent's children.
 */
package org.belneza.fileManager.contentViewers.explorer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.belneza.fileManager.contentManagers.ContentManager;
import org.belneza.fileManager.contentManagers.IProcessInfoListener;
import org.belneza.fileManager.contentModel.ContentModel;
import org.belneza.fileManager.entities.IDirEntity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExplorerStyleTreeModelTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    @Test
    public void folderShowsAChildMadeAfterItWasRead() throws IOException {
        ContentModel model = new ContentModel(new ContentManager());
        ExplorerStyleTreeModel treeModel = new ExplorerStyleTreeModel(model);
        IDirEntity dir = (IDirEntity) model.getEntity(myFolder.getRoot().getCanonicalPath());
        // Counting first makes the tree read the empty folder before the new child exists.
        assertEquals(0, treeModel.getChildCount(dir));

        // The listener ignores every report; only what the tree shows afterwards matters.
        model.createDirectory(dir, "made", new IProcessInfoListener() {
            public void progressChanged(int value) {}
            public void processingNewFile(String fileName) {}
            public void showMessage(String message) {}
        });
        assertEquals(1, treeModel.getChildCount(dir));
        // The tree node's toString is the new folder's short name.
        assertEquals("made", treeModel.getChild(dir, 0).toString());
    }
}
