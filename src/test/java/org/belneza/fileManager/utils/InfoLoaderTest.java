/*
 * Reads the shipped feature list and version history through InfoLoader, and checks that
 * HTMLFormatter turns one log record into one HTML table row.
 */
package org.belneza.fileManager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

/**
 * The shipped data files and the HTML log's rows.
 */
public class InfoLoaderTest {
    @Test
    public void featuresAndVersionHistoryComeFromTheShippedFiles() {
        List<String> features = InfoLoader.getInstance().getFeatures();
        assertTrue(features.size() > 3);
        assertTrue(features.get(0).contains("Norton Commander"));
        assertEquals("1.6", InfoLoader.getInstance().getInfo().get(0).version);
    }

    @Test
    public void logRecordBecomesAColouredRowOfFiveCells() {
        LogRecord record = new LogRecord(Level.WARNING, "Copying {0}");
        record.setParameters(new Object[] {"a.txt"});
        record.setSourceClassName("Copier");
        record.setSourceMethodName("copy");
        // Time zero keeps the time cell fixed. The expected text is built with the same
        // Tools.getTimeString, so the local time zone does not change the result.
        record.setMillis(0);
        // The {0} in the message is filled from the parameters, giving Copying a.txt. The WARNING
        // level chooses the row colour.
        String row = new HTMLFormatter("File manager").format(record);
        assertEquals("<tr bgcolor=\"#FD8BAE\"><td>" + Tools.getTimeString(0)
                + "</td><td>WARNING</td><td>Copier</td><td>copy</td><td>Copying a.txt</td></tr>\n", row);
    }
}
