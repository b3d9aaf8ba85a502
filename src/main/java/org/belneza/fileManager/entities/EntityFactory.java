package org.belneza.fileManager.entities;

import java.io.File;
import java.util.zip.ZipEntry;

import org.belneza.fileManager.entityTypes.EntityTypeContainer;
import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is plain factory class for creation free entities of all kinds. Currently
 * includes all 6 kinds (disk, dir, file, archive file,
 * compressed file, compressed dir). However if other kinds are selected for implementation
 * they can be easily inserted here.
 */
public class EntityFactory
{
	/*
	 * Creates directory entity from empty file. Used to represent filesystem
	 * root. Name of the root entity is relative.
	 */
	public static IDirEntity createGlobalRootDirEntity()
	{
		// The global root has no parent and uses the directory type.
		DirEntity entity = new DirEntity(new File(""),
										 null,
										 EntityTypeContainer.getInstance().getDirectoryType());
		// Must follow construction, because the Entity constructor sets the tree-root flag to
		// false; the flag makes it display as "File system".
		entity.markAsTreeRoot();
		return entity;
	}

	public static IDiskEntity createDiskEntity(File aFile, IEntity anParent,
											   IEntityType type)
	{
		return new DiskEntity(aFile, anParent, type);
	}

	public static IDirEntity createDirEntity(File aFile, IEntity anParent,
											 IEntityType type)
	{
		return new DirEntity(aFile, anParent, type);
	}

	public static IFileEntity createFileEntity(File aFile, IEntity anParent,
											   IEntityType type)
	{
		return new FileEntity(aFile, anParent, type);
	}

	/**
	 * Returned as IDirEntity, although ArchiveEntity reports isFileEntity true and isDirEntity
	 * false.
	 */
	public static IDirEntity createArchiveEntity(File aFile, IEntity anParent,
											     IEntityType type)
	{
		return new ArchiveEntity(aFile, anParent, type);
	}

	/**
	 * Compressed entities take the archive file plus the entry; name, size and time come from the
	 * ZipEntry.
	 */
	public static IFileEntity createCompressedFileEntity(File anArchiveFile, ZipEntry anInfo,
														 IEntity anParent, IEntityType type)
	{
		return new CompressedFileEntity(anArchiveFile, anInfo, anParent, type);
	}

	public static IDirEntity createCompressedDirEntity(File anArchiveFile, ZipEntry anInfo,
												       IEntity anParent, IEntityType type)
	{
		return new CompressedDirEntity(anArchiveFile, anInfo, anParent, type);
	}
}
