/*
 * Contract viewers use to browse the entity tree and run file operations. It covers path lookup,
 * children listing, listener registration, and mutating calls that report progress to a listener.
 * The implementation shown refreshes the affected directories and notifies listeners after every
 * mutation.
 */
package org.belneza.fileManager.contentModel;

import java.util.List;

import org.belneza.fileManager.contentManagers.IProcessInfoListener;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

public interface IContentModel {
	IDirEntity getRoot();
	
	List<IEntity> getChildren(IDirEntity dirEntity);
	
	IEntity getEntity(String path);
	
	void addModelListener(IContentModelListener listener);
	
	void removeModelListener(IContentModelListener listener);
	
	boolean renMove(IEntity entity, String newPath, IProcessInfoListener processListener);
	
	void copy(IEntity toCopy, String sourcePath, String targetPath, IProcessInfoListener processListener);
	
	void delete(IEntity entity, IProcessInfoListener processListener);
	
	boolean createDirectory(IDirEntity parentDir, String newName, IProcessInfoListener processListener);
	
	boolean entityExists(IEntity datamodelEntity);
	
	IEntity getEntityInsteadOfUnexisting(IEntity datamodelEntity);
}
