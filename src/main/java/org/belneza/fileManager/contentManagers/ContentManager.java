/*
 * Carries out file manager operations on the local file system: listing roots and directory
 * contents, renaming, deleting, copying and creating directories. Zip archives are handed to
 * ZipArchiveManager. Plain directories are listed with File.listFiles, turned into entities
 * through EntityFactory and sorted with an EntityComparator. Delete and copy first collect a
 * FilesList through appendFilesList, then walk its files and directories, reporting progress, the
 * current file name and errors to the IProcessInfoListener they are given.
 */
package org.belneza.fileManager.contentManagers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.belneza.fileManager.archives.ZipArchiveManager;
import org.belneza.fileManager.entities.EntityComparator;
import org.belneza.fileManager.entities.EntityFactory;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.entityTypes.EntityTypeContainer;
import org.belneza.fileManager.entityTypes.IEntityType;

public class ContentManager implements IContentManager
{
  private EntityTypeContainer myFileTypeContainer;
  private EntityComparator<IEntity> myComparator;

  private Logger myLogger;

  public ContentManager()
  {
    myFileTypeContainer = EntityTypeContainer.getInstance();
    myComparator = new EntityComparator<IEntity>();
    myLogger = Logger.getLogger("org.belneza.fileManager");
  }

  /**
   * Returns a new global root whose children are one disk entity per file system root, in the
   * order File.listRoots gives them.
   */
  public IDirEntity getRoot()
  {
    IDirEntity globalRoot = EntityFactory.createGlobalRootDirEntity();
    File[] fileRoots = File.listRoots();
    ArrayList<IEntity> children = new ArrayList<IEntity>(fileRoots.length);
    for (int i = 0; i < fileRoots.length; i++)
    {
      children.add(i, EntityFactory.createDiskEntity(fileRoots[i], globalRoot, myFileTypeContainer.getDiskType()));
    }
    globalRoot.setChildren(children);

    return globalRoot;
  }

  /**
   * Replaces dirEnt's children with a new listing. Archives whose type name is not "zip" and
   * compressed entries are left untouched; compressed folders get their children when exploreZip
   * walks their archive.
   */
  public void exploreDir(IDirEntity dirEnt)
  {
    if (dirEnt.isArchiveEntity())
    {
      if (dirEnt.getType().getName().equals("zip"))
        ZipArchiveManager.getInstance().exploreArchive(dirEnt);
    }
    else if (dirEnt.isCompressedEntity())
    {
    }
    else
    {
      File[] childFiles = dirEnt.getFile().listFiles();
      // listFiles returns null when the path is not a directory or cannot be read, which gives an
      // empty child list.
      if (childFiles == null)
        dirEnt.setChildren(new ArrayList<IEntity>(0));
      else
      {
        ArrayList<IEntity> children = new ArrayList<IEntity>(childFiles.length);
        for (int i = 0; i < childFiles.length; i++)
        {
          if (childFiles[i].isDirectory())
            children.add(i, EntityFactory.createDirEntity(childFiles[i], dirEnt, myFileTypeContainer.getDirectoryType()));
          else
          {
            IEntityType fileType = myFileTypeContainer.getFileType(childFiles[i]);
            // Files whose type is marked as an archive become archive entities, which exploreDir
            // later hands to the archive manager.
            if (fileType.isArchive())
              children.add(i, EntityFactory.createArchiveEntity(childFiles[i], dirEnt, fileType));
            else
              children.add(i, EntityFactory.createFileEntity(childFiles[i], dirEnt, fileType));
          }
        }
        Collections.sort(children, myComparator);
        dirEnt.setChildren(children);
      }
    }
  }

  /**
   * Directories are recorded before their contents. FilesList puts each later directory in front,
   * so getDirectories lists descendants before ancestors. Without followLinks a link to a
   * directory is recorded as a file, so only the link itself is handled.
   */
  private static void appendFilesList(FilesList filesList, File file, boolean followLinks)
  {
    if (file.isDirectory() && (followLinks || !Files.isSymbolicLink(file.toPath())))
    {
      filesList.addDirectory(file);
      File[] childFiles = file.listFiles();
      if (childFiles != null)
        for (int i = 0; i < childFiles.length; i++)
          appendFilesList(filesList, childFiles[i], followLinks);
    }
    else
      filesList.addFile(file);
  }

  /**
   * Relies on File.renameTo alone, so whether a move works across file systems depends on the
   * platform. On failure the listener gets a message and false is returned.
   */
  public boolean renMove(IEntity entity, String to, IProcessInfoListener listener)
  {
    File file = entity.getFile();
    File fTo = new File(to);
    if (!file.renameTo(fTo))
    {
      listener.showMessage("Can't rename/move: \"" + file.getAbsolutePath() + "\" " +
        "to \"" + to + "\"!");
      return false;
    }
    return true;
  }

  public void delete(IEntity entity, IProcessInfoListener listener)
  {
    File file = entity.getFile();
    if (file.exists())
    {
      listener.progressChanged(0);
      StringBuffer errorMessage = new StringBuffer();
      FilesList filesList = new FilesList();
      // Links are not followed here, so deleting a link to a directory removes the link and not
      // the contents of its target.
      appendFilesList(filesList, file, false);
      // Kept at least 1 so that a tree of empty files does not divide by zero in the percentage
      // below.
      long totalLength = filesList.getTotalLength() != 0L ? filesList.getTotalLength() : 1L;
      long processedLength = 0L;
      for (File currentFile : filesList.getFiles())
      {
        processedLength += currentFile.length();
        listener.processingNewFile(currentFile.getName());
        if (!currentFile.delete())
        {
          errorMessage.append("Can't delete \"" + currentFile.getAbsolutePath() + "\"");
        }
        // Progress counts bytes: three 100-byte files report 33, 66 and 100.
        listener.progressChanged((int) ((double) processedLength * 100 / totalLength));
      }
      listener.progressChanged(100);
      // Directories are deleted after all files and deepest first, because FilesList returns them
      // in reverse order of discovery, so a directory's own files and subdirectories are removed
      // before it.
      for (File currentFile : filesList.getDirectories())
      {
        if (!currentFile.delete())
        {
          errorMessage.append("Can't delete \"" + currentFile.getAbsolutePath() + "\"");
        }
      }
      String sErrMessage = errorMessage.toString();
      if (sErrMessage.length() > 0)
        listener.showMessage(sErrMessage);
    }
    else
      listener.showMessage("\"" + file.getAbsolutePath() + "\" doesn't exist!");
  }

  /**
   * Copies one file in 10240-byte chunks and reports overall progress as processedLength plus the
   * bytes copied so far, divided by totalLength, which must not be zero. processedLength is a
   * local copy, so the caller must add the file's length itself. Returns false after telling the
   * listener about an IOException; both streams are closed either way.
   */
  public boolean copyFile(File inFile, File outFile, long totalLength, 
      long processedLength, IProcessInfoListener listener)
  {
    InputStream in = null;
    OutputStream out = null;
    if (myLogger.isLoggable(Level.FINER))
      myLogger.finer("Copy file: \"" + inFile.getAbsolutePath() + "\" to \"" +
        outFile.getAbsolutePath() + "\".");

    try
    {
      in = new FileInputStream(inFile);
      out = new FileOutputStream(outFile);

      byte[] buf = new byte[10240];
      int len;
      long initialLength = processedLength;
      while ((len = in.read(buf)) >= 0)
      {
        out.write(buf, 0, len);
        processedLength += len;
        listener.progressChanged((int) ((double) processedLength * 100 / totalLength));
      }

      if (myLogger.isLoggable(Level.FINER))
      {
        myLogger.finer("copied length = " + (processedLength - initialLength) +
          " from " + inFile.length());
      }            
    }
    catch (IOException exc)
    {
      if (myLogger.isLoggable(Level.FINER))
        myLogger.finer("Can't copy - IOException: " + exc.getMessage());
      listener.showMessage("Can't copy \"" + inFile.getAbsolutePath() + "\"\n" +
        "IOException: " + exc.getMessage());
      return false;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException exc) {}
      }
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException exc) {}
      }
    }
    return true;
  }

  /**
   * Directories are created before any file is copied, and the whole copy stops at the first
   * directory or file that fails. Links are followed, so linked directories are copied with their
   * contents.
   */
  public void copy(IEntity entity, String from, String to, IProcessInfoListener listener)
  {
    File file = entity.getFile();
    if (myLogger.isLoggable(Level.FINE))
      myLogger.fine("Copying entity. entity=[" + entity.getFullName() + "]; " + 
        "substring=[" + from + "]; replacement=[" + to + "].");
    if (file.exists())
    {
      FilesList filesList = new FilesList();
      appendFilesList(filesList, file, true);
      //create directories
      for (File dir : filesList.getDirectories())
      {
        // Only the leading "from" is swapped. For example, "/src/a" with from "/src" and to "/dst"
        // becomes "/dst/a".
        String dirName = to + dir.getAbsolutePath().substring(from.length());
        if (myLogger.isLoggable(Level.FINER))
          myLogger.finer("Creating directory: \"" + dirName + "\"");
        File fDir = new File(dirName);
        // mkdirs also creates missing parents, so the deepest-first order of getDirectories still
        // works, and an existing directory is reused.
        if (!fDir.exists() && !fDir.mkdirs())
        {
          myLogger.warning("Can't create directory: \"" + dirName + "\"!");
          listener.showMessage("Can't create directory: \"" + dirName + "\"!");
          return;
        }
      }

      //copy files
      listener.progressChanged(0);
      // Floored at 1, as in delete, so an empty source cannot divide by zero.
      long totalLength = filesList.getTotalLength() != 0L ? filesList.getTotalLength() : 1L;
      long processedLength = 0L;
      for (File currentFile : filesList.getFiles())
      {
        String destName = to + currentFile.getAbsolutePath().substring(from.length());
        File destFile = new File(destName);
        listener.processingNewFile(currentFile.getName());
        if (!copyFile(currentFile, destFile, totalLength, processedLength, listener))
          return;
        // Added after the copy because copyFile cannot change the caller's count.
        processedLength += currentFile.length();
      }
    }
    else
    {
      myLogger.warning("[" + file.getAbsolutePath() + "] doesn't exist!");
      listener.showMessage("\"" + file.getAbsolutePath() + "\" doesn't exist!");
    }
  }

  /**
   * Uses mkdir, so it creates one level only and fails if the directory already exists or its
   * parent is missing.
   */
  public boolean createDirectory(IDirEntity currentDir, String dirName,
      IProcessInfoListener listener)
  {
    File newDir = new File(currentDir.getFile(), dirName);
    if (!newDir.mkdir())
    {
      listener.showMessage("Directory \"" + newDir.getAbsolutePath() + "\" wasn't created!");
      return false;
    }
    return true;
  }
}
