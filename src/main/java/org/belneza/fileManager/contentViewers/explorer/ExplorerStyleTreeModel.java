/*
 * Adapts the content model to Swing's TreeModel. The root comes straight from the content model.
 * Child queries go through a one-entry cache holding the children of the last parent asked about,
 * and getChildren is called only when a different parent is queried. Any content-model data change
 * clears that cache and tells tree listeners that the whole tree changed from the root. A node is
 * a leaf when hasChildren is false, and path edits are ignored.
 */
package org.belneza.fileManager.contentViewers.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.contentModel.IContentModelListener;
import org.belneza.fileManager.entities.IDirEntity;
import org.belneza.fileManager.entities.IEntity;

class ExplorerStyleTreeModel implements TreeModel
{
    private IContentModel myContentModel = null;
    
    private ArrayList<TreeModelListener> myListeners;
    
    /**
     * One-entry cache; setting the parent to null forces a fresh fetch on the next query.
     */
    private IDirEntity myCurrentParent;
    private List<IEntity> myCurrentChildren;
        
    
    public ExplorerStyleTreeModel(IContentModel contentModel)
    {
    	myContentModel = contentModel;
        myContentModel.addModelListener(new MyContentModelListener());
        myListeners = new ArrayList<TreeModelListener>();
        
    	myCurrentParent = null;
    	myCurrentChildren = new ArrayList<IEntity>(0);
    }
    
    /**
     * Each parent passed in is cast to IDirEntity, so a parent of another type throws
     * ClassCastException. An equal parent reuses the cached list, so the list is refreshed only
     * when the parent changes or a data-change event clears the cache.
     */
    private void setCurrentParent(Object parent)
    {
    	IDirEntity dirEntity = (IDirEntity)parent;
    	if(!dirEntity.equals(myCurrentParent))
    	{
    		myCurrentParent = dirEntity;
    		myCurrentChildren = myContentModel.getChildren(dirEntity);
    	}
    }
    
	public Object getRoot()
	{
	    return myContentModel.getRoot();
	}

	public int getChildCount(Object parent)
	{
		setCurrentParent(parent);
		return myCurrentChildren.size();
	}
	
	public Object getChild(Object parent, int index)
	{
		setCurrentParent(parent);
		return myCurrentChildren.get(index);
	}

	/**
	 * Linear scan with equals; returns -1 when the child is not among the parent's cached
	 * children.
	 */
	public int getIndexOfChild(Object parent, Object child)
	{
		setCurrentParent(parent);
		int retval = 0;
		for(IEntity entity: myCurrentChildren)
		{
		    if(entity.equals(child))
                return retval;
            retval++;
		}
		return -1;
	}

	public boolean isLeaf(Object node)
	{
		return !((IEntity)node).hasChildren();
	}

	public void valueForPathChanged(TreePath path, Object newValue) {}

	public void addTreeModelListener(TreeModelListener l) {
		myListeners.add(l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		myListeners.remove(l);
	}
    
	/**
	 * Sends each listener its own event naming the path whose subtree must be reloaded.
	 */
	public void fireStructureChanged(TreePath changedPath)
	{
	    for(TreeModelListener listener: myListeners)
	        listener.treeStructureChanged(new TreeModelEvent(this, changedPath));
	}
	
    private class MyContentModelListener implements IContentModelListener
    {
		public void contentModelDataChanged()
		{
			// Any content change reloads the whole tree from the root, and the cached children too.
			myCurrentParent = null;
			fireStructureChanged(new TreePath(getRoot()));
		}

		public void entityWasRenamed(IEntity oldEntity, IEntity newEntity) {}
    }
}
