package org.belneza.fileManager.entityTypes;

import java.awt.Color;

import org.belneza.fileManager.utils.Settings;
import org.belneza.fileManager.utils.Tools;

/**
 * It is a class for representing directory type. This type is assigned
 * to directory entities through {@link EntityTypeContainer} class.
 * It is "package-private" class: it can be used only inside this package.
 */
class DirectoryType extends AbstractType
{
	public DirectoryType()
	{
		setIcon(Tools.getTools().loadIcon("/resources/icon_dir.gif"));
	}

	@Override
	public String getName()
	{
		return "directory";
	}

	/**
	 * Not in the file-type list either; directories get this type through
	 * EntityTypeContainer.getDirectoryType, so getFileType never consults it.
	 */
	@Override
	public int getPriority()
	{
		// Defines "directory" type as unuseable or unreachable.
		return Integer.MAX_VALUE;
	}

	@Override
	public String getDescription()
	{
		return "directory";
	}

	/**
	 * Uses the directory colour from Settings instead of the text colour.
	 */
	@Override
	public Color getColorForNCViewer()
	{
		return Settings.getInstance().getDirectoryColor();
	}

	@Override
	public boolean checkFile(FileInfo aFileInfo)
	{
		// This method should never be invoked.
		return false;
	}
}
