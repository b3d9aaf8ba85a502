/*
 * Builds a tree of compressed entities from a zip file's entries. exploreArchive opens the file,
 * sorts the entries by name and wraps them in a PushBackEnum. exploreZip then reads them,
 * recursing into each folder. It returns to its caller when it reads an entry outside that folder,
 * after pushing the entry back so the caller reads it next. Folders that entry paths imply but
 * that have no entry of their own are made as new ZipEntry objects and pushed back ahead of the
 * entry that implied them.
 */
package org.belneza.fileManager.archives;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.belneza.fileManager.entities.EntityComparator;
import org.belneza.fileManager.entities.EntityFactory;
import org.belneza.fileManager.entities.ICompressedEntity;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.entityTypes.EntityTypeContainer;

public class ZipArchiveManager implements IArchiveManager
{
  private EntityComparator<IEntity> myComparator;
  private Logger myLogger;

  /**
   * Created on the first getInstance call and reused after that.
   */
  private static IArchiveManager myInstance = null;

  private ZipArchiveManager()
  {
    myComparator = new EntityComparator<IEntity>();
    myLogger = Logger.getLogger("org.belneza.fileManager");
  }

  public static IArchiveManager getInstance()
  {
    if (myInstance == null)
      myInstance = new ZipArchiveManager();
    return myInstance;
  }

  public void exploreArchive(IDirEntity dirEnt)
  {
    // Children start empty, so a zip that fails to open or read leaves the archive with no
    // children rather than stale ones.
    dirEnt.setChildren(new ArrayList<IEntity>());
    ZipFile zipFile = null;
    try
    {
      zipFile = new ZipFile(dirEnt.getFile());
      // Sorted by name, so each folder's entries come together, right after the folder's own entry.
      ArrayList<? extends ZipEntry> entries = Collections.list(zipFile.entries());
      Collections.sort(entries, Comparator.comparing(ZipEntry::getName));
      PushBackEnum<ZipEntry> pbe = new PushBackEnum<ZipEntry>(Collections.enumeration(entries));
      exploreZip(dirEnt.getFile(), pbe, dirEnt);
    }
    catch (ZipException exc)
    {
      myLogger.log(Level.SEVERE, "exploreDir >> ZipException (file \"" + dirEnt.getFullName() + "\")", exc);
    }
    catch (IOException exc)
    {
      myLogger.log(Level.SEVERE, "exploreDir >> IOException (file \"" + dirEnt.getFullName() + "\")", exc);
    }
    finally
    {
      try
      {
        if (zipFile != null)
          zipFile.close();
      }
      catch (IOException exc) {}
    }
  }

  /**
   * Reads entries until one does not belong directly under dirEnt, builds an entity for each one
   * that does, and sets dirEnt's children sorted by myComparator. At archive level, each entry
   * with a slash in its name is routed through made-up top-level folders, so only single-segment
   * names become children there.
   */
  private void exploreZip(File zipFile, PushBackEnum<ZipEntry> pbe, IDirEntity dirEnt)
  {
    ArrayList<IEntity> children = new ArrayList<IEntity>();
    while (pbe.hasMoreEntries())
    {
      ZipEntry nextEntry = pbe.nextEntry();
      boolean isDirectory = false;
      String name = nextEntry.getName();
      if (name.endsWith("/"))
      {
        isDirectory = true;
        name = name.substring(0, name.length() - 1);
      }
      IEntity currentEntity = null;
      int i = name.lastIndexOf("/");
      if (i == -1)
      {
        if (!dirEnt.isArchiveEntity())
        {
          //return to upper level
          pbe.pushBackEntry(nextEntry);
          break;
        }
      }
      else
      {
        String currentPath = name.substring(0, i);

        if (dirEnt.isArchiveEntity())
        {
          //dirEnt is archive entity;
          pbe.pushBackEntry(nextEntry);

          // For "a/b/c.txt" the parent path "a/b" yields "a/" and "a/b/". Pushing them deepest
          // first makes "a/" come out next, then "a/b/", then the entry itself, so each level is
          // built by its own recursive call.
          String[] pathArr = currentPath.split("/");
          String[] currentPathArr = new String[pathArr.length];
          currentPathArr[0] = pathArr[0] + "/";
          for (int j = 1; j < currentPathArr.length; j++)
          {
            currentPathArr[j] = currentPathArr[j-1] + pathArr[j] + "/";
          }

          for (int j = currentPathArr.length - 1; j >= 0; j--)
          {
            pbe.pushBackEntry(new ZipEntry(currentPathArr[j]));
          }
          continue;
        }
        else
        {
          //dirEnt is compressed entity    
          ZipEntry currentDir = ((ICompressedEntity)dirEnt).getZipEntry();
          // Only entries whose parent path is exactly this folder become its children on this
          // pass.
          if (!currentDir.getName().equals(currentPath + "/"))
          {
            pbe.pushBackEntry(nextEntry);
            // An entry not under this folder ends this level, and the caller reads it next.
            if (!(currentPath + "/").startsWith(currentDir.getName()))
              break;
            // A deeper entry whose next folder has no entry of its own gets that folder synthesised
            // here, e.g. "docs/img/" for "docs/img/a.gif" under "docs/".
            int j = currentPath.indexOf("/", currentDir.getName().length());
            pbe.pushBackEntry(new ZipEntry((j == -1 ? currentPath : currentPath.substring(0, j)) + "/"));
            continue;
          }
        }
      }

      if (isDirectory)
      {
        currentEntity = EntityFactory.createCompressedDirEntity(zipFile, nextEntry, dirEnt, EntityTypeContainer.getInstance().getDirectoryType());
        // The recursive call consumes the folder's entries and returns once it has pushed back the
        // first entry outside the folder.
        exploreZip(zipFile, pbe, (IDirEntity)currentEntity);
      }
      else
        currentEntity = EntityFactory.createCompressedFileEntity(zipFile, nextEntry, dirEnt, EntityTypeContainer.getInstance().getCompressedFileType());
      children.add(currentEntity);
    }
    Collections.sort(children, myComparator);
    dirEnt.setChildren(children);
  }
}
