/*
 * Gathers the files and directories for a delete or copy, summing file sizes as files are added so
 * that progress can be reported in bytes.
 */
package org.belneza.fileManager.contentManagers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FilesList
{
  private ArrayList<File> myFiles;
  private ArrayList<File> myDirectories;
  private long myTotalLength;

  public FilesList()
  {
    myFiles = new ArrayList<File>();
    myDirectories = new ArrayList<File>();
    myTotalLength = 0;
  }

  public void addFile(File file)
  {
    myFiles.add(file);
    // The length is read when the file is added; File.length gives 0 for a missing file.
    myTotalLength += file.length();
  }

  public void addDirectory(File dir)
  {
    // Inserted at the front, so directories come back in reverse order of addition: adding a and
    // then a/b gives a/b, a.
    myDirectories.add(0, dir);
  }

  public void addFilesList(FilesList filesList)
  {
    myFiles.addAll(filesList.myFiles);
    myDirectories.addAll(filesList.myDirectories);
    myTotalLength += filesList.myTotalLength;
  }

  public long getTotalLength()
  {
    return myTotalLength;
  }

  public int getFilesNumber()
  {
    return myFiles.size();
  }

  public int getDirsNumber()
  {
    return myDirectories.size();
  }

  public List<File> getFiles()
  {
    return Collections.unmodifiableList(myFiles);
  }

  public List<File> getDirectories()
  {
    return Collections.unmodifiableList(myDirectories);
  }
}
