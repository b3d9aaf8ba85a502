/*
 * Receives progress percentages, current file names and messages from long operations.
 */
package org.belneza.fileManager.contentManagers;

public interface IProcessInfoListener
{
  void progressChanged(int value);

  void processingNewFile(String fileName);

  void showMessage(String message);
}
