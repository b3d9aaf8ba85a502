/*
 * Wraps a content manager as a tree model of entities. The model lists a directory's children,
 * refreshing the cached list only when it differs from disk. It resolves path strings by walking
 * down from the root one component at a time. File operations are forwarded to the manager. After
 * each rename/move, copy, delete or directory creation, the affected parent directory is
 * re-explored and every registered listener receives contentModelDataChanged, so viewers re-read
 * the model only after its cache is updated.
 */
package org.belneza.fileManager.contentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.belneza.fileManager.FileManagerException;
import org.belneza.fileManager.contentManagers.IContentManager;
import org.belneza.fileManager.contentManagers.IProcessInfoListener;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

public class ContentModel implements IContentModel  {
	/**
	 * Fetched once from the manager in the constructor and never replaced afterwards.
	 */
	private IDirEntity myRoot;
	private IContentManager myContentManager;
	private ArrayList<IContentModelListener> myListeners;
	private Logger myLogger = Logger.getLogger("org.belneza.fileManager");
	
	/**
	 * A null manager is logged at severe level and rejected with FileManagerException, so every
	 * other method may assume the manager is set.
	 */
	public ContentModel(IContentManager contentManager) {
		if (contentManager == null) {
			myLogger.severe("Content model can't work with 'null' ContentManager!");
			throw new FileManagerException("Content model can't work with 'null' ContentManager!");
		}
		myContentManager = contentManager;
		myRoot = myContentManager.getRoot();
		myListeners = new ArrayList<IContentModelListener>();
	}
	
	public IDirEntity getRoot() {
		return myRoot;
	}
	
	//return true if state in data mode have to be corrected (new explore)
	private boolean haveToExplore(IDirEntity dirEntity) {
		if (dirEntity.isTreeRoot() || dirEntity.isArchiveEntity() || dirEntity.isCompressedEntity())
			return false;
		List<IEntity> children = dirEntity.getChildren();
		File[] list = dirEntity.getFile().listFiles();
		int length = 0; //count of children at hard disk
		if (list != null) length = list.length;
		if (length != children.size()) return true;
		
		//comparing every record from local model with disk data
		for(IEntity currentChild : children) {
			File file = currentChild.getFile();
			// Each cached child is compared with its own file, so a change in last-modified time,
			// length or name of any one child is enough.
			if ((currentChild.getLastModified() != file.lastModified()) ||
					 (currentChild.getSize() != file.length())||
					 (!file.getName().equals(currentChild.getShortName()))) 
				return true;
		}
		return false;
	}

	/**
	 * A directory not yet explored is always explored. An explored one is explored again only when
	 * haveToExplore finds its cache out of date. The entity's own child list is returned
	 * afterwards.
	 */
	public List<IEntity> getChildren(IDirEntity dirEntity) {
		boolean exploreFlag = true;
		if (dirEntity.isExplored()) exploreFlag = haveToExplore(dirEntity);
		if (exploreFlag) myContentManager.exploreDir(dirEntity);
		return dirEntity.getChildren();
	}
	
	public IEntity getEntity(String path) {
		return getEntity(path, File.separator);
	}

	/**
	 * Splits the path into components, then matches each one against the short names of the
	 * current directory's children, descending as it goes. Only a null path gives null; a failed
	 * search returns a fallback entity instead.
	 */
	public IEntity getEntity(String path, String separator) {
		if (path == null) return null;
		String localPath = path;
		ArrayList<String> pathElements = new ArrayList<String>();
		String pathElement;
		int i = 0;
		// For "/usr/lib" with "/" this yields ["/", "usr", "lib"]; for "C:\dir" with "\" it yields
		// ["C:\", "dir"]. Only one character is skipped after each match, so the separator is
		// assumed to be one character long.
		do {
			int index = localPath.indexOf(separator);
			if (index == 0) {
				localPath = localPath.substring(1);
				pathElement = "";
			}
			else if (index > 0) {
				pathElement = localPath.substring(0, index);
				localPath = localPath.substring(index + 1);
			}
			else {
				pathElements.add(i, localPath);
				break;
			}
			if (i == 0) pathElement = pathElement + separator;
			pathElements.add(i, pathElement);
			i++;
		} while (localPath.length() > 0); 
		
		if (myLogger.isLoggable(Level.FINE)) 
			myLogger.fine("getting entity: path=\"" + path + "\" separator=\"" + separator + "\"");
		boolean found = false;
		IDirEntity dir = getRoot();
		//last remembered entity
		IEntity savedEntity = (getChildren(getRoot()).size() == 1) ? getChildren(getRoot()).get(0) : getChildren(getRoot()).get(1);
		int k = 0;
		while (k < pathElements.size()) {
			pathElement = pathElements.get(k);
			if (myLogger.isLoggable(Level.FINER)) 
				myLogger.finer("path component " + k + ": " + pathElement);
			IEntity currentEntity = null;
			List<IEntity> children = getChildren(dir);
			if (children.size() == 0) {
				if (myLogger.isLoggable(Level.FINER)) 
					myLogger.finer("empty list of children!");
				savedEntity = dir;
				break;
			}
			for (IEntity currElement : children) {
				if (currElement.getShortName().equals(pathElement)) {
					currentEntity = currElement;
					break;
				}
			}
			// An unmatched name keeps savedEntity, which is still the default from above, because
			// savedEntity is only changed just before the other breaks.
			if (currentEntity == null) {
				if (myLogger.isLoggable(Level.FINER)) 
					myLogger.finer("entity with equal name wasn't found!");
				break;
			}
			if (k == (pathElements.size() - 1)) {
				found = true;
				savedEntity = currentEntity;
				break;
			}
			// Only entities reporting children are descended into. A leaf met before the last
			// component makes its containing directory the result.
			if (currentEntity.hasChildren()) {
				dir = (IDirEntity) currentEntity;
				k++;
				continue;
			}
			if (myLogger.isLoggable(Level.FINEST)) 
				myLogger.finest("search process isn't finished but current entity has no children!");
			savedEntity = dir;
			break;
		}
		if (myLogger.isLoggable(Level.FINE)) {
			if (found)
				myLogger.fine("method found an entity specified by path string.");
			else 
				myLogger.fine("entity wasn't found! Returned entity = \""+savedEntity.getFullName()+"\".");
		}
		return savedEntity;
	}

	/**
	 * Duplicates are kept, so a listener added twice is notified twice; removing it drops one
	 * occurrence.
	 */
	public void addModelListener(IContentModelListener listener) {
		myListeners.add(listener);
	}

	public void removeModelListener(IContentModelListener listener) {
		myListeners.remove(listener);
	}

	/**
	 * Listeners are notified in registration order. Adding or removing a listener inside the
	 * callback would make the ArrayList iterator throw ConcurrentModificationException.
	 */
	private void fireModelDataChanged() {
		for(IContentModelListener currentListener : myListeners) {
			currentListener.contentModelDataChanged();
		}
	}

	/**
	 * Re-explores the old parent, then resolves newPath and, unless that is a disk entity,
	 * re-explores its parent as well. The manager's result is returned as is; the refresh and
	 * notification run whether or not it succeeded.
	 */
	public boolean renMove(IEntity entity, String newPath, IProcessInfoListener processListener) {
		boolean result = myContentManager.renMove(entity, newPath, processListener);
		myContentManager.exploreDir((IDirEntity) entity.getParent());
		IEntity newEntity = getEntity(newPath);
		if (!newEntity.isDiskEntity()) myContentManager.exploreDir((IDirEntity) newEntity.getParent());
		fireModelDataChanged();
		return result;
	}

	public void copy(IEntity toCopy, String sourcePath, String targetPath, IProcessInfoListener processListener) {
		myContentManager.copy(toCopy, sourcePath, targetPath, processListener);
		// Target path comes from replacing the leading sourcePath, e.g. "/src/a.txt" with
		// "/src"→"/dst" gives "/dst/a.txt".
		IEntity newEntity = getEntity(targetPath + toCopy.getFile().getAbsolutePath().substring(sourcePath.length()));
		// getEntity may return a fallback instead of the exact copy; the parent of whatever it
		// returns is the directory refreshed.
		myContentManager.exploreDir((IDirEntity) newEntity.getParent());
		fireModelDataChanged();
	}

	public void delete(IEntity entity, IProcessInfoListener processListener) {
		// The parent is re-explored after deletion so its cache no longer holds the entity when
		// listeners are told.
		myContentManager.delete(entity, processListener);
		myContentManager.exploreDir((IDirEntity) entity.getParent());
		fireModelDataChanged();
	}

	public boolean createDirectory(IDirEntity parentDir, String newName, IProcessInfoListener processListener) {
		// parentDir is refreshed and listeners notified whatever the result.
		boolean result = myContentManager.createDirectory(parentDir, newName, processListener);
		myContentManager.exploreDir(parentDir);
		fireModelDataChanged();
		return result;
	}

	public boolean entityExists(IEntity datamodelEntity) {
		boolean result;
		// Tree root and disk entities count as existing without touching the disk; all others are
		// checked with File.exists.
		if (datamodelEntity.isTreeRoot() || datamodelEntity.isDiskEntity())
			result = true;
		else
			result = datamodelEntity.getFile().exists();
		return result;
	}

	public IEntity getEntityInsteadOfUnexisting(IEntity datamodelEntity) {
		IEntity result = datamodelEntity;
		while(!entityExists(result) && !result.isDiskEntity()) result = result.getParent();
		return result;
	}
}
