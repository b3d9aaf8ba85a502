package org.belneza.fileManager.entities;

import java.io.File;
import java.util.zip.ZipEntry;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing compressed directory entity. The purpose of this class is
 * to recognize inheritance hierarchy based on {@link ICompressedEntity} interface.
 * It is "package-private" class: it can be used only inside this package.
 */
class CompressedDirEntity extends DirEntity implements ICompressedEntity
{
	private ZipEntry myZipEntry;
	private String myShortName;

	public CompressedDirEntity(File anArchiveFile, ZipEntry anEntry, IEntity anParent, IEntityType anType)
	{
		// The archive file is passed up, so getFile returns the archive itself; name, time and
		// size below come from the ZipEntry instead.
		super(anArchiveFile, anParent, anType);
		myZipEntry = anEntry;

		// Zip entry names use "/" on every platform, and a trailing one marks a directory.
		// Example: "docs/img/" becomes "docs/img", then "img"; "docs/" gives "docs".
		String name = myZipEntry.getName();
		String separator = "/";
		if (name.endsWith(separator))
			name = name.substring(0, name.length() - separator.length());
		int i = name.lastIndexOf(separator);
		myShortName = (i == -1) ? name : name.substring(i + separator.length());
	}

	@Override
	public ZipEntry getZipEntry()
	{
		return myZipEntry;
	}

	@Override
	public boolean isCompressedEntity()
	{
		return true;
	}

	/*
	 * Actually implements "getShortName" method.
	 */
	@Override
	public String getShortName()
	{
		return myShortName;
	}

	/*
	 * Should be redefined. This version implements entries' full name
	 * which generates according to the following scheme:
	 * "/full/path/to/archive/file/archive.ext/entryName".
	 */
	@Override
	public String getFullName()
	{
		return getFile().getAbsolutePath() + File.separator + myZipEntry.getName();
	}

	@Override
	public long getLastModified()
	{
		// ZipEntry.getTime returns -1 when the entry records no time, as for a synthesised folder;
		// the archive's own time is given then.
		return myZipEntry.getTime() != -1 ? myZipEntry.getTime() : super.getLastModified();
	}

	/*
	 * Should be redefined.
	 */
	@Override
	public long getSize()
	{
		// Directory can't have size.
		return 0;
	}
}
