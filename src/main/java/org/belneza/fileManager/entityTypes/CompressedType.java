package org.belneza.fileManager.entityTypes;

import org.belneza.fileManager.utils.Tools;

/**
 * It is a class for representing compressed free type. Used as a concrete
 * implementation of {@link IEntityType} interface. The only possible instance of this
 * class is contained in {@link EntityTypeContainer} class.
 * It is "package-private" class: it can be used only inside this package.
 */
class CompressedType extends AbstractType
{
	public CompressedType()
	{
		setIcon(Tools.getTools().loadIcon("/resources/icon_compressed_file.gif"));
	}

	/**
	 * This type is never put into EntityTypeContainer's file-type list, so getFileType never
	 * returns it; callers get it through getCompressedFileType.
	 */
	@Override
	public int getPriority()
	{
		// Defines "compressed file" type as unuseable or unreachable.
		// This type is used directly by searching of free instance.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean checkFile(FileInfo aFileInfo)
	{
		// This method should never be invoked.
		return false;
	}

	@Override
	public String getName()
	{
		return "compressed file";
	}

	@Override
	public String getDescription()
	{
		return "compressed file";
	}
}
