package org.belneza.fileManager.contentModel;

import org.belneza.fileManager.entities.IEntity;

/**
 * Subscribers of IContentModel, called after each modifying operation.
 */
public interface IContentModelListener {
	/**
	 * Model should notify about it's change and notify subscribers.
	 * After that subscribers ask model about it's neccessary data through it's interface.
	 */
	void contentModelDataChanged();
	
	void entityWasRenamed(IEntity oldEntity, IEntity newEntity);
}
