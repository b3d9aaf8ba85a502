package org.belneza.fileManager.entityTypes;

import java.util.ArrayList;

import org.belneza.fileManager.utils.Tools;

/**
 * It is a class for representing free type which is generates automatically. Used in
 * {@link EntityTypeInfoLoader} class for constructing concrete types based on information
 * from special file.
 * It is "package-private" class: it can be used only inside this package.
 */
class AutomaticallyGeneratedType extends AbstractType
{
	/**
	 * Sorts last unless setPriority is called; EntityTypeInfoLoader always calls it.
	 */
	private int myPriority = Integer.MAX_VALUE;
	private String myName = "";
	private String myDescription = "";
	private IEntityViewer myViewer = EmptyViewer.getInstance();
	private boolean myArchiveFlag = false;
	private boolean myExecutableFlag = false;

	private boolean myDefineByFormat = false;
	private int myMinFileSize;
	/**
	 * Each element is {position, expected unsigned value}, as built by addKeyByte.
	 */
	private ArrayList<int[]> myKeyBytes;
	private String myExtension = "###";

	public AutomaticallyGeneratedType()
	{
		myKeyBytes = new ArrayList<int[]>();
		// With 0, any buffer length passes the size check.
		myMinFileSize = 0;
	}

	/*
	 * Boolean flags setters and getters.
	 */
	public boolean isArchive()
	{
		return myArchiveFlag;
	}

	public void setArchiveFlag(boolean anArchiveFlag)
	{
		myArchiveFlag = anArchiveFlag;
	}

	public boolean isExecutable()
	{
		return myExecutableFlag;
	}

	public void setExecutableFlag(boolean anExecutableFlag)
	{
		myExecutableFlag = anExecutableFlag;
	}

	/*
	 * Setters used to configure parameters.
	 */
	public void setDefineByFormat(boolean anDefineByFormat)
	{
		myDefineByFormat = anDefineByFormat;
	}

	public void setExtension(String anExtension)
	{
		myExtension = anExtension;
	}

	public void setMinFileSize(int anMinFileSize)
	{
		myMinFileSize = anMinFileSize;
	}

	public void addKeyByte(int aPosition, int aValue)
	{
		int[] pair = new int[2];
		pair[0] = aPosition;
		pair[1] = aValue;
		myKeyBytes.add(pair);
	}

	/*
	 * Checks the file either by its key bytes or by its extension.
	 */
	public boolean checkFile(FileInfo aFileInfo)
	{
		// Main algorithm.
		boolean typeIsDefined = true;
		// Without byFormat, only the name is tested: a case-sensitive suffix with a dot prepended,
		// so extension "txt" matches "a.txt" but not "a.TXT".
		if (myDefineByFormat)
		{
			// A read error or a buffer shorter than myMinFileSize rejects the file outright. Every
			// pair is tested with no early exit, and an empty key list matches any readable file
			// that is long enough.
			if (!aFileInfo.hasErrors() && (aFileInfo.getBufferLength() >= myMinFileSize))
				for (int[] pair : myKeyBytes)
					typeIsDefined &= (aFileInfo.getUnsignedByteValue(pair[0]) == pair[1]);
			else
				return false;
		}
		else
			typeIsDefined = aFileInfo.getFile().getName().endsWith("." + myExtension);

		return typeIsDefined;
	}

	/**
	 * Overload taking a resource name; the loader passes the iconPath attribute here.
	 */
	public void setIcon(String anIconName)
	{
		setIcon(Tools.getTools().loadIcon(anIconName));
	}

	public int getPriority()
	{
		return myPriority;
	}

	public String getName()
	{
		return myName;
	}

	public String getDescription()
	{
		return myDescription;
	}

	public IEntityViewer getViewer()
	{
		return myViewer;
	}

	/*
	 * This method used to set priority.
	 */
	public void setPriority(int aPriority)
	{
		myPriority = aPriority;
	}

	public void setName(String anName)
	{
		myName = anName;
	}

	public void setDescription(String anDescription)
	{
		myDescription = anDescription;
	}

	public void setViewer(IEntityViewer aViewer)
	{
		myViewer = aViewer;
	}
}
