package org.belneza.fileManager.entities;

import java.util.Comparator;

/**
 * It is a class which defines some special comparison method. It is used to sort entities in a special way -
 * by putting file entities after the other ones. Instance of this class can be easily passed as a parameter to existing
 * sort methods and applied to a collection later on.
 */
public class EntityComparator<T> implements Comparator<T>
{
	/*
	 * The standard implementation of sort method will work correctly due to transitivity
	 * of represented order.
	 */
	@Override
	public int compare(T anEntity1, T anEntity2)
	{
		// Both arguments must be IEntity; anything else throws ClassCastException.
		IEntity e1 = (IEntity) anEntity1;
		IEntity e2 = (IEntity) anEntity2;

		// Non-files come first, then files, archives included; each group is ordered by toString
		// using case-sensitive String.compareTo.
		if (e1.isFileEntity())
			return e2.isFileEntity() ? e1.toString().compareTo(e2.toString()) : +1;
		else
			return e2.isFileEntity() ? -1 : e1.toString().compareTo(e2.toString());
	}
}
