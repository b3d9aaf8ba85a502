package org.belneza.fileManager.entityTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;

import org.belneza.fileManager.FileManagerException;

/**
 * Supplies info for recognizing file types.
 */
class FileInfo {

    /**
     * Constructs instance with the specified file.
     * Reads BUFFER_SIZE first bytes of the file.
     */
    public FileInfo(File file){
        myFile = file;
        myBuffer = new byte[BUFFER_SIZE];
        FileInputStream fis = null;

        // At most BUFFER_SIZE (1024) bytes are read. A 300-byte file gives a length of 300. An
        // empty file gives 0, and then every index access throws.
        myActualLength = BUFFER_SIZE;
        if (myFile.length() < BUFFER_SIZE){
            myActualLength = (int) myFile.length();
        }

        try {
            fis = new FileInputStream(myFile);
            // A single read may return fewer bytes than requested. That is flagged as an error,
            // not retried, so the tail of the buffer can stay zero.
            int numberOfReadBytes = fis.read(myBuffer, 0, myActualLength);
            if (numberOfReadBytes != myActualLength){
                myErrorFlag = true;

                logWarningMessage("Reading file \"" +
                        file.getAbsolutePath() + "\": " +
                        "Wrong number of read bytes: " + numberOfReadBytes +
                        " instead of " + myActualLength);
            }
        }
        catch (IOException ex){
            logWarningMessage("Reading file \"" +
                    file.getAbsolutePath() + "\": IOException: " + ex.getMessage());
            // After an error the object stays usable, but its bytes may be partial. Callers should
            // check hasErrors().
            myErrorFlag = true;
        }
        finally {
            if (fis != null){
            	try {
					fis.close();
				} catch (IOException e) {
					// do nothing
				}
            }
        }
    }

    private void logWarningMessage(String message){
        Logger.getLogger("org.belneza.fileManager").warning(message);
    }

    /**
     * Creates instance with the bytes.
     */
    public FileInfo(byte[] bytes){
        // The caller's array is kept as is, and its whole length counts as read. getFile() returns
        // null for such instances.
        myBuffer = bytes;
        myActualLength = myBuffer.length;
        myFile = null;
    }

    /**
     * Returns file or null if FileInfo was created with bytes.
     */
    public File getFile(){
        return myFile;
    }

    /**
     * How many bytes were read from the file.
     */
    public int getBufferLength(){
        return myActualLength;
    }

    /**
     * Returns value of a byte in the header of the file.
     */
    public byte getSignedByteValue(int i){
        // Only the first getBufferLength() bytes are valid, even when the array is longer.
        if (i >= 0 && i < myActualLength){
            return myBuffer[i];
        }
        else {
            throw new FileManagerException("Getting info for recognizing file type: "+
                "index out of bounds: " + i);
        }
    }

    /**
     * Returns unsigned value of a byte in the header of the file.
     */
    public int getUnsignedByteValue(int i){
        if (i >= 0 && i < myActualLength){
            if (myBuffer[i] < 0) {
                // For a negative byte b, ~b equals -b-1, so 0xff-(~b) is b+256. For example, -1
                // gives 255-0 = 255 and -128 gives 255-127 = 128.
                return 0xff-(~myBuffer[i]);
            }
            else {
                return myBuffer[i];
            }
        }
        else {
            throw new FileManagerException("Getting info for recognizing file type: "+
                "index out of bounds: " + i);
        }

    }

    /**
     * Did an error occur during reading the file?
     */
    public boolean hasErrors(){
        return myErrorFlag;
    }

    private File myFile;
    private static final int BUFFER_SIZE = 1024;
    private byte[] myBuffer;
    private int myActualLength;
    private boolean myErrorFlag = false;
}
