package org.belneza.fileManager.entityTypes;

import java.awt.Color;

import org.belneza.fileManager.utils.Settings;
import org.belneza.fileManager.utils.Tools;

/**
 * It is a class for representing disk type. This type is assigned
 * to disk entities through {@link EntityTypeContainer} class.
 * It is "package-private" class: it can be used only inside this package.
 */
class DiskType extends AbstractType
{
	public DiskType()
	{
		// Disks reuse the directory icon.
		setIcon(Tools.getTools().loadIcon("/resources/icon_dir.gif"));
	}

	@Override
	public String getName()
	{
		return "disk";
	}

	/**
	 * Not in the file-type list; assigned only through EntityTypeContainer.getDiskType.
	 */
	@Override
	public int getPriority()
	{
		// Defines "disk" type as unuseable or unreachable.
		return Integer.MAX_VALUE;
	}

	@Override
	public String getDescription()
	{
		return "system root directory";
	}

	@Override
	public boolean checkFile(FileInfo aFileInfo)
	{
		// This method should never be invoked.
		return false;
	}

	/**
	 * Drawn in the directory colour, like directories.
	 */
	@Override
	public Color getColorForNCViewer()
	{
		return Settings.getInstance().getDirectoryColor();
	}
}
