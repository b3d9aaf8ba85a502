/*
 * Contract for filling a directory entity's children from an archive.
 */
package org.belneza.fileManager.archives;

import org.belneza.fileManager.entities.IDirEntity;

public interface IArchiveManager
{
  public void exploreArchive(IDirEntity dirEnt);
}
