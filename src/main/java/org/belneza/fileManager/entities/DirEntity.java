package org.belneza.fileManager.entities;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.belneza.fileManager.FileManagerException;
import org.belneza.fileManager.entityTypes.IEntityType;

/**
 * It is a class for representing directory entity. Directory entity is the entity which
 * can contain other entities (directories and files).
 * It extends inner abstract class "Entity" and implements "IDirEntity" interface.
 */
class DirEntity extends Entity implements IDirEntity
{
	/**
	 * Stays false until setChildren is called, and getChildren refuses to answer before then.
	 */
	private boolean myExplored = false;
	private ArrayList<? extends IEntity> myChildren = null;

	/*
	 * Constructor should be inherited. Keeps the same parameters list
	 * as the mother abstract class has.
	 */
	public DirEntity(File aFile, IEntity aParent, IEntityType aType)
	{
		super(aFile, aParent, aType);
	}

	@Override
	public boolean isExplored()
	{
		return myExplored;
	}

	@Override
	public void setChildren(ArrayList<? extends IEntity> aChildren)
	{
		// The list is kept by reference, not copied, so later changes by the caller show through
		// getChildren.
		myChildren = aChildren;
		myExplored = true;
	}

	@Override
	public List<IEntity> getChildren()
	{
		if (!myExplored)
			throw new FileManagerException("Can't get children from unexplored directory!");
		return Collections.unmodifiableList(myChildren);
	}

	/*
	 * Actually implements "isDirEntity" method.
	 */
	@Override
	public boolean isDirEntity()
	{
		return true;
	}

	/*
	 * Actually implements "hasChildren" method.
	 */
	@Override
	public boolean hasChildren()
	{
		// True even for an empty or unexplored directory: it means the entity can hold children,
		// not that it has any.
		return true;
	}
}
