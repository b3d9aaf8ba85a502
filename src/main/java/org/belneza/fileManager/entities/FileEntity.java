package org.belneza.fileManager.entities;

import java.io.File;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing physical file entity. The purpose of this class is to
 * recognize inheritance hierarchy based on {@link IFileEntity} interface.
 * It is "package-private" class: it can be used only inside this package.
 */
class FileEntity extends Entity implements IFileEntity
{
	/*
	 * Constructor should be inherited.
	 */
	public FileEntity(File aFile, IEntity aParent, IEntityType aType)
	{
		super(aFile, aParent, aType);
	}

	/**
	 * Makes the Entity constructor cache the file's length as its size, and places the entity
	 * after directories in EntityComparator.
	 */
	@Override
	public boolean isFileEntity()
	{
		return true;
	}
}
