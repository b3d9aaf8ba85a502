package org.belneza.fileManager.entities;

import java.io.File;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is an inner abstract class for representing free entity. Used as a parent
 * for concrete implementations of {@link IEntity} interface.
 */
abstract class Entity implements IEntity
{
	/*
	 * Instance variables, their purpose is obvious.
	 */
	private File myFile;
	private IEntity myParent;
	private IEntityType myType;
	private boolean myIsTreeRoot;
	private String myFileName;
	private long myFileSize;
	private long myLastModified;

	/*
	 * This class itself is "package-private" which means that it can't be
	 * used outside this package.
	 */
	public Entity(File aFile, IEntity aParent, IEntityType aType)
	{
		// All fields are read-only except "myIsTreeRoot".
		myFile = aFile;
		myParent = aParent;
		myType = aType;
		myIsTreeRoot = false;

		
		/*
		 * Reading some file information from its physical representation.
		 * However it is optimization step which expected to speed up free entities'
		 * work. These information can be obtained later but only with using of "File" class.
		 */
		myFileName = aFile.getName();
		// isFileEntity and isDiskEntity are overridable calls made before subclass constructors
		// run. This works only because every override returns a constant without reading subclass
		// fields. Size and time are read once, so later changes on disk are not seen.
		myFileSize = isFileEntity() ? aFile.length() : 0;
		// Disks get time 0; directories and disks get size 0 from the line above.
		myLastModified = isDiskEntity() ? 0 : aFile.lastModified();
	}

	/*
	 * Used to obtain attributes which have not been obtained in constructor.
	 */
	@Override
	public File getFile()
	{
		return myFile;
	}

	@Override
	public IEntity getParent()
	{
		return myParent;
	}

	@Override
	public IEntityType getType()
	{
		return myType;
	}

	/*
	 * Should be called to mark entity as a root of logical files' tree. This method should
	 * be invoked from EntityFactory#createGlobalRootDirEntity() method, not from the outside
	 * of EntityFactory class. Used to correct displaying root entity in viewing component.
	 */
	public void markAsTreeRoot()
	{
		// Called by EntityFactory right after construction; toString and isTreeRoot read the flag.
		myIsTreeRoot = true;
	}

	/*
	 * Should be redefined. For ICompressedEntity descendants this method must
	 * return controlled (short) name too (not only the one obtained from ZipEntry object).
	 */
	@Override
	public String getShortName()
	{
		return myFileName;
	}

	/*
	 * Should be redefined.
	 */
	@Override
	public String getFullName()
	{
		return myFile.getAbsolutePath();
	}

	@Override
	public long getLastModified()
	{
		return myLastModified;
	}

	/*
	 * Should be redefined. This version works with physical files. Overriden for logical files.
	 */
	@Override
	public long getSize()
	{
		return myFileSize;
	}

	/*
	 * This methods must not be redefined. However it is advisable to redefine "getShortName"
	 * method if neccessary. This version returns short name (instead of name) in view of
	 * the fact that file entity has a file which generates automatically when it is created.
	 */
	@Override
	public String toString()
	{
		// The tree root always displays as "File system", and EntityComparator sorts by this same
		// text.
		return myIsTreeRoot ? "File system" : getShortName();
	}

	/*
	 * Just a general methods working in "type-check" collaboration mode. Should be redefined
	 * in descendants if "true" return is necessary.
	 */
	@Override
	public boolean isArchiveEntity()
	{
		return false;
	}

	@Override
	public boolean isCompressedEntity()
	{
		return false;
	}

	@Override
	public boolean isFileEntity()
	{
		return false;
	}

	@Override
	public boolean isDirEntity()
	{
		return false;
	}

	@Override
	public boolean isDiskEntity()
	{
		return false;
	}

	@Override
	public boolean hasChildren()
	{
		return false;
	}

	/*
	 * Should not be redefined! Finds out if this entity is a root of logical tree.
	 */
	@Override
	public boolean isTreeRoot()
	{
		return myIsTreeRoot;
	}

	/*
	 * Should not be redefined. Compares full names of both entities.
	 */
	@Override
	public boolean equals(Object anObject)
	{
		// Equality is by full name only, so entities of different classes with the same full name
		// are equal.
		if (anObject instanceof IEntity)
			return ((IEntity) anObject).getFullName().equals(getFullName());
		else
			return false;
	}

	/*
	 * Should not be redefined. Hashes the full name, as equals compares it.
	 */
	@Override
	public int hashCode()
	{
		return getFullName().hashCode();
	}
}
