package org.belneza.fileManager.contentManagers;

import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

public interface IContentManager
{
  /**
   * Returns the top-level entity whose children are the available roots.
   */
  IDirEntity getRoot();
  /**
   * Replaces the given directory entity's children with its current contents.
   */
  void exploreDir(IDirEntity argEntity);

  /*Renames/moves the specified entity to the new specified destination
  (@return indicates if the matter was successful)*/
  boolean renMove(IEntity entity, String to, IProcessInfoListener listener);

  /* Copies the specified entity to the path obtained by replacing
  substring "from" of its path with "to"*/
  void copy(IEntity entity, String from, String to, IProcessInfoListener listener);

  //Deletes specified entity
  void delete(IEntity entity, IProcessInfoListener listener);

  /*Creates new directory with specified name in the specified directory
  (@return indicates if the matter was successful)*/
  boolean createDirectory(IDirEntity currentDir, String dirName, IProcessInfoListener listener);
}
