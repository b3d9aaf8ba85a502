package org.belneza.fileManager.entityTypes;

import javax.swing.JComponent;

import org.belneza.fileManager.entities.IEntity;

/**
 * This class represents empty viewer component. Used as default implementation of viewer.
 * It is a Singleton class because of there is no need to multiple instances
 * of this class.
 * It is "package-private" class: it can be used only inside this package.
 */
class EmptyViewer extends JComponent implements IEntityViewer
{
	private static EmptyViewer myInstance = null;

	private EmptyViewer() {}

	/*
	 * Method, allowing to achieve free viewer instance from other classes.
	 */
	public static EmptyViewer getInstance()
	{
		// Lazy and unsynchronized like the other singletons here, so call it from one thread.
		if (myInstance == null)
			myInstance = new EmptyViewer();
		return myInstance;
	}

	/*
	 * This implementation always returns empty viewer, disregarding the concrete entity.
	 */
	public JComponent getViewerComponent(IEntity anEntity)
	{
		// One component serves every entity, and a Swing component has only one parent at a time.
		return myInstance;
	}
}
