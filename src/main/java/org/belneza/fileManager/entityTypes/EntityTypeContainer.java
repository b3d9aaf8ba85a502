package org.belneza.fileManager.entityTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Logger;

/**
 * Class-container for types of entities. It loads types from XML-file.
 * This class is SINGLETON. <br>
 * <br>
 * <b>WATCH OUT:</b> many methods from other classes invoke
 * <code>getInstance()</code> method of this class. That's why you should use <code>getInstance()</code>
 * carefully: the lazy initialization is not synchronized, so
 * <code>EntityTypeContainer.getInstance()</code> should be invoked only from one thread.
 */
public class EntityTypeContainer
{
	/**
	 * Creating the instance also reads the XML type list, so the first getInstance call does that
	 * work; call it from one thread only.
	 */
	private static EntityTypeContainer myInstance = null;

	/*
	 * Instance variables.
	 */
	private ArrayList<AbstractType> myFileTypes;
	private AbstractType myDirType;
	private AbstractType myDiskType;
	private AbstractType myCompressedFileType;
	private Logger myLogger = Logger.getLogger("org.belneza.fileManager");

	/*
	 * Method used to access the single instance.
	 */
	public static EntityTypeContainer getInstance()
	{
		if (myInstance == null)
			myInstance = new EntityTypeContainer();

		return myInstance;
	}

	/*
	 * This constructor is used to init instance.
	 */
	private EntityTypeContainer()
	{
		myFileTypes = new ArrayList<AbstractType>();
		myFileTypes.add(new TextType());
		myFileTypes.add(new UnknownType());
		myDirType = new DirectoryType();
		myDiskType = new DiskType();
		myCompressedFileType = new CompressedType();

		EntityTypeInfoLoader informationLoader = EntityTypeInfoLoader.getInstance();
		// If the document cannot be loaded, loadInfo returns early and the built-in text and
		// unknown types are still present.
		informationLoader.loadInfo("data/DefaultFileFormats.xml");
		myFileTypes.addAll(informationLoader.getFileTypes());

		// Collections.sort is stable, so types with equal priority keep insertion order: built-in
		// types first, then XML document order.
		Collections.sort(myFileTypes, new EntityTypeComparator<AbstractType>());
		myLogger.fine("Loaded file types:\n" + toString());
	}

	/*
	 * Inner private class, Used to sort the types by their priority.
	 */
	private class EntityTypeComparator<T> implements Comparator<T>
	{
		/**
		 * Integer.compare orders Integer.MAX_VALUE priorities correctly, where subtracting them
		 * could overflow.
		 */
		public int compare(T aType1, T aType2)
		{
			// Логика работы базируется на упорядоченности вставки типа в
			// одноименную коллекцию.
			return Integer.compare(((AbstractType) aType1).getPriority(),
					((AbstractType) aType2).getPriority());
		}
	}

	/*
	 * This method checks what type the indicated file has.
	 */
	public IEntityType getFileType(File aFile)
	{
		// Types are checked in priority order.
		// Return statement is used when type is found.
		FileInfo fileInfo = new FileInfo(aFile);
		// One FileInfo per call is shared by every type's check, and the lowest matching priority
		// number wins. If no type matches, null is returned.
		for (AbstractType type : myFileTypes)
			if (type.checkFile(fileInfo))
				return type;

		// Here program should never reach. Because of "unknown files" type exists in list.
		return null;
	}

	/*
	 * These methods give access (only for reading) to directory, disk
	 * and compressed types respectively.
	 */
	public IEntityType getDirectoryType()
	{
		return myDirType;
	}

	public IEntityType getDiskType()
	{
		return myDiskType;
	}
	
	public IEntityType getCompressedFileType()
	{
		return myCompressedFileType;
	}

	@Override
	public String toString()
	{
		StringBuffer info = new StringBuffer();
		for (AbstractType t : myFileTypes)
		{
			info.append(t.getDescription());
			info.append(" (Priority: ").append(t.getPriority()).append(")\n");
		}
		return info.toString();
	}
}
