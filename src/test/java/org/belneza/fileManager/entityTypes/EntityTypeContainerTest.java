/*
 * Writes files with chosen leading bytes and names into a temporary folder and checks which type
 * EntityTypeContainer assigns to each. Matches by content and by extension are both tested through
 * the one helper typeOf.
 */
package org.belneza.fileManager.entityTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File types from the shipped data/DefaultFileFormats.xml and the built-in text and unknown types.
 */
public class EntityTypeContainerTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    /**
     * Each int is written as one byte, so the file's length equals the number of values given.
     */
    private IEntityType typeOf(String name, int... bytes) throws IOException {
        File file = myFolder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int b : bytes) {
                out.write(b);
            }
        }
        return EntityTypeContainer.getInstance().getFileType(file);
    }

    @Test
    public void keyBytesComeBeforeExtensions() throws IOException {
        // The .txt name alone would give text, so expecting zip shows that the leading bytes win
        // over the extension.
        IEntityType zip = typeOf("archive.txt", 0x50, 0x4B, 0x03, 0x04, 0x14);
        assertEquals("zip", zip.getName());
        assertTrue(zip.isArchive());

        IEntityType elf = typeOf("program", 0x7F, 0x45, 0x4C, 0x46, 0x02);
        assertTrue(elf.isExecutable());
        assertFalse(elf.isArchive());
    }

    @Test
    public void fileShorterThanItsKeyBytesIsNotThatType() throws IOException {
        // Only the first two of the bytes that made the archive above a zip. This file is too
        // short to match them and has no extension, so it is unknown.
        assertEquals("unknown", typeOf("short", 0x50, 0x4B).getName());
    }

    @Test
    public void extensionsGiveImageTextAndUnknownTypes() throws IOException {
        IEntityType gif = typeOf("picture.gif", 0x47, 0x49, 0x46);
        assertEquals("gif", gif.getName());
        assertSame(ImageViewer.getInstance(), gif.getViewer());
        // The upper-case TXT must still give text.
        assertEquals("text", typeOf("README.TXT", 0x41).getName());
        assertEquals("text", typeOf("setup.inf", 0x41).getName());
        // bin has no type here, and these bytes match none, so the result falls back to unknown.
        assertEquals("unknown", typeOf("data.bin", 0x41, 0x42, 0x43, 0x44).getName());
    }
}
