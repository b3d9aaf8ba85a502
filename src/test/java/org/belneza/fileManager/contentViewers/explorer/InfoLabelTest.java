package org.belneza.fileManager.contentViewers.explorer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.belneza.fileManager.contentManagers.ContentManager;
import org.belneza.fileManager.contentModel.ContentModel;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InfoLabelTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    @Test
    public void fileInsideAZipShowsItsOwnSize() throws IOException {
        File zip = new File(myFolder.getRoot().getCanonicalFile(), "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hello\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        ContentModel model = new ContentModel(new ContentManager());
        IEntity entry = model.getChildren((IDirEntity) model.getEntity(zip.getAbsolutePath())).get(0);

        String text = new InfoLabel(entry).getText();
        assertTrue(text, text.contains("6 bytes"));
        assertTrue(text, !text.contains(zip.length() + " bytes"));
    }
}
