package org.belneza.fileManager.entityTypes;

import java.awt.Color;

import javax.swing.Icon;

import org.belneza.fileManager.utils.Settings;

/**
 * It is an inner abstract class for representing free types. Used as a parent
 * for concrete implementations of {@link IEntityType} interface.
 */
abstract class AbstractType implements IEntityType
{
	/**
	 * Null until setIcon is called.
	 */
	private Icon myIcon = null;

	/*
	 * Default implementation of "isArchive" and "isExecutable" methods.
	 */
	public boolean isArchive()
	{
		return false;
	}

	public boolean isExecutable()
	{
		return false;
	}

	/*
	 * Predefined implementation of "getIcon" and "getColorForNCViewer" methods.
	 */
	public void setIcon(Icon anIcon)
	{
		myIcon = anIcon;
	}

	public Icon getIcon()
	{
		return myIcon;
	}

	public Color getColorForNCViewer()
	{
		// Read from Settings on every call, so a changed text colour applies without rebuilding
		// the types.
		return Settings.getInstance().getTextColor();
	}



	/*
	 * Should be redefined by concrete implementation.
	 */
	public abstract int getPriority();

	/**
	 * EntityTypeContainer.getFileType calls this in ascending priority order and takes the first
	 * type that returns true.
	 */
	public abstract boolean checkFile(FileInfo aFileInfo);

	public abstract String getName();

	public abstract String getDescription();

	/*
	 * Default implementation of viewer returning dummy (or empty) viewer.
	 */
	public IEntityViewer getViewer()
	{
		return EmptyViewer.getInstance();
	}
}
