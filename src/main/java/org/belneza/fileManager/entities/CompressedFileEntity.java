package org.belneza.fileManager.entities;

import java.io.File;
import java.util.zip.ZipEntry;

import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing compressed file entity. The purpose of this class is to
 * recognize inheritance hierarchy based on {@link ICompressedEntity} interface.
 * It is "package-private" class: it can be used only inside this package.
 */
class CompressedFileEntity extends FileEntity implements ICompressedEntity
{
	private ZipEntry myZipEntry;
	private String myShortName;

	public CompressedFileEntity(File anArchiveFile, ZipEntry anEntry, IEntity anParent, IEntityType anType)
	{
		// FileEntity reports a file, so the Entity constructor reads the archive's length; getSize
		// below replaces it with the entry's size.
		super(anArchiveFile, anParent, anType);
		myZipEntry = anEntry;

		// Same split as in CompressedDirEntity: "docs/readme.txt" gives "readme.txt", and a name
		// without "/" is kept whole.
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
		return myZipEntry.getTime();
	}

	@Override
	public long getSize()
	{
		// Uncompressed size taken from the ZipEntry, or -1 when the archive does not record it.
		return myZipEntry.getSize();
	}
}
