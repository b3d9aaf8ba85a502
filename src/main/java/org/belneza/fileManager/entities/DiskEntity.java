package org.belneza.fileManager.entities;

import java.io.File;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing disk entity. The purpose of this class is
 * to recognize inheritance hierarchy based on {@link IDiskEntity} interface.
 * It is "package-private" class: it can be used only inside this package.
 */
class DiskEntity extends DirEntity implements IDiskEntity
{
	/*
	 * Constructor should be inherited.
	 */
	public DiskEntity(File aFile, IEntity aParent, IEntityType aType)
	{
		super(aFile, aParent, aType);
	}

	/*
	 * This methods should be redefined.
	 * For entities of disk type short name must be equal to the full or absolute name.
	 */
	@Override
	public String getShortName()
	{
		// A disk is shown by its whole absolute path rather than by its last name component.
		return getFile().getAbsolutePath();
	}

	@Override
	public boolean isDirEntity()
	{
		// Not a plain directory although it extends DirEntity; hasChildren and child storage are
		// still inherited.
		return false;
	}

	@Override
	public boolean isDiskEntity()
	{
		return true;
	}
}
