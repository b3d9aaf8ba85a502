package org.belneza.fileManager.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Interface representing common directory entities operations. All free entities related
 * to directory must implement this.
 */
public interface IDirEntity extends IEntity
{
	/**
	 * False until setChildren has been called at least once.
	 */
	boolean isExplored();

	/*
	 * Treating with compressed entities is another purpose for using
	 * wildcard generics here: not only IEntity descendants can be used.
	 * Of course: for archives only ICompressedEntity can be used.
	 */
	void setChildren(ArrayList<? extends IEntity> aChildren);

	/**
	 * Throws FileManagerException on an unexplored directory; otherwise returns a read-only view.
	 */
	List<IEntity> getChildren();
}
