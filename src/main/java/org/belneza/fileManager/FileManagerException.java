/*
 * Unchecked exception for file manager failures, optionally wrapping an underlying cause.
 */
package org.belneza.fileManager;

public class FileManagerException extends RuntimeException {
    public FileManagerException(String s, Throwable cause) {
        super(s, cause);
    }

    public FileManagerException(String s) {
        super(s);
    }
}
