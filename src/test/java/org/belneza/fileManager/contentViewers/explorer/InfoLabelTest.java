/*
 * Builds small zip archives on disk and checks the text InfoLabel shows for an entry inside one:
 * the entry's own size and date, not those of the archive file.
 */
package org.belneza.fileManager.contentViewers.explorer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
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
            // Six bytes of data, five letters and a newline, so the label must read 6 bytes.
            out.write("hello\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        ContentModel model = new ContentModel(new ContentManager());
        IEntity entry = model.getChildren((IDirEntity) model.getEntity(zip.getAbsolutePath())).get(0);

        String text = new InfoLabel(entry).getText();
        assertTrue(text, text.contains("6 bytes"));
        // The archive file, with its headers, is longer than the entry. This check rejects a label
        // that shows the zip file's length instead of the entry's size.
        assertTrue(text, !text.contains(zip.length() + " bytes"));
    }

    @Test
    public void folderInsideAZipShowsItsOwnDate() throws IOException {
        File zip = new File(myFolder.getRoot().getCanonicalFile(), "d.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            ZipEntry entry = new ZipEntry("docs/");
            // The folder entry gets a fixed time in the local zone, parsed with the same pattern
            // the assertion expects, so the label can be matched as text.
            entry.setTime(new SimpleDateFormat("dd.MM.yyyy HH:mm").parse("03.02.2001 04:05", new ParsePosition(0)).getTime());
            out.putNextEntry(entry);
            out.closeEntry();
        }
        ContentModel model = new ContentModel(new ContentManager());
        // The archive's only child is the docs folder entry.
        IEntity docs = model.getChildren((IDirEntity) model.getEntity(zip.getAbsolutePath())).get(0);

        String text = new InfoLabel(docs).getText();
        assertTrue(text, text.contains("03.02.2001 04:05"));
    }
}
