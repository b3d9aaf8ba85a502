package org.belneza.fileManager.entities;

import java.io.File;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing archive file entity. The purpose of this class is to
 * recognize inheritance hierarchy based on {@link IFileEntity} interface.
 * It is "package-private" class: it can be used only inside this package.
 */
class ArchiveEntity extends DirEntity implements IFileEntity
{
	/*
	 * Constructor should be inherited.
	 */
	public ArchiveEntity(File aFile, IEntity aParent, IEntityType aType)
	{
		super(aFile, aParent, aType);
	}

	@Override
	public boolean isArchiveEntity()
	{
		return true;
	}

	/**
	 * Reporting a file makes the Entity constructor cache the archive's byte length as its size,
	 * and makes EntityComparator sort archives among files.
	 */
	@Override
	public boolean isFileEntity()
	{
		return true;
	}

	@Override
	public boolean isDirEntity()
	{
		return false;
	}
}
