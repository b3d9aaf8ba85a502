/*
 * Saves every StateLoader value to an XML file in a temporary folder and loads it back, then
 * checks the defaults after a missing or a broken file. Both tests use the shared instance. Only
 * because loadState replaces the whole map do one test's values not reach the next.
 */
package org.belneza.fileManager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;

import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StateLoaderTest {
    @Rule
    public TemporaryFolder myFolder = new TemporaryFolder();

    @Test
    public void savedStateIsLoadedBackWithNullPathsKept() throws IOException {
        String fileName = new File(myFolder.getRoot(), "FMState.xml").getAbsolutePath();
        StateLoader state = StateLoader.getInstance();
        state.setSize(new Dimension(640, 480));
        state.setLocation(new Point(12, 34));
        state.setStyle(SupportedViewerStyles.EXPLORER_STYLE);
        state.setLeftDirectoryString("/home/user");
        state.setLeftEntityString("/home/user/a.txt");
        state.setRightDirectoryString("/tmp");
        // Null paths are kept as absent keys and must come back null after the save and the load.
        state.setRightEntityString(null);
        state.setActivePanelIndex(1);
        state.setCurrentDirectoryString("/home");
        state.setCurrentEntityString(null);
        state.setDividerLocation(250);
        state.saveState(fileName);

        // Loading a missing file first empties the map, so the assertions below can pass only from
        // what the saved file holds.
        state.loadState(new File(myFolder.getRoot(), "missing.xml").getAbsolutePath());
        state.loadState(fileName);
        assertEquals(new Dimension(640, 480), state.getSize());
        assertEquals(new Point(12, 34), state.getLocation());
        assertEquals(SupportedViewerStyles.EXPLORER_STYLE, state.getStyle());
        assertEquals("/home/user", state.getLeftDirectoryString());
        assertEquals("/home/user/a.txt", state.getLeftEntityString());
        assertEquals("/tmp", state.getRightDirectoryString());
        assertNull(state.getRightEntityString());
        assertEquals(1, state.getActivePanelIndex());
        assertEquals("/home", state.getCurrentDirectoryString());
        assertNull(state.getCurrentEntityString());
        assertEquals(250, state.getDividerLocation());
    }

    @Test
    public void missingOrBrokenFileGivesTheDefaults() throws IOException {
        // newFile creates an empty file, which is not valid XML, so loading it takes the
        // broken-file branch.
        File broken = myFolder.newFile("broken.xml");
        for (File file : new File[] {new File(myFolder.getRoot(), "missing.xml"), broken}) {
            StateLoader state = StateLoader.getInstance();
            // These values, set before the load, must be gone afterwards because the load replaces
            // the whole map.
            state.setStyle(SupportedViewerStyles.EXPLORER_STYLE);
            state.setLeftDirectoryString("/tmp");
            state.loadState(file.getAbsolutePath());
            assertEquals(SupportedViewerStyles.NC_STYLE, state.getStyle());
            assertNull(state.getLeftDirectoryString());
            assertEquals(0, state.getActivePanelIndex());
            assertEquals(-1, state.getDividerLocation());
            // With neither dimension stored, the size falls back to 800 by 600.
            assertEquals(new Dimension(800, 600), state.getSize());
        }
    }
}
