/*
 * Shows a content model as a folder tree on the left of a split pane, with an info pane for the
 * selected entity on the right. Each new selection builds a panel from an InfoLabel and the viewer
 * component of the entity's type. That panel is swapped in while the divider stays where it was.
 * getState and setState turn the selection, expansion and divider position into a ViewerState and
 * back; both build tree paths by walking parent links up to the root. The empty placeholder pane
 * is static, so every instance of the viewer shares it.
 */
package org.belneza.fileManager.contentViewers.explorer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.belneza.fileManager.contentModel.IContentModel;
import org.belneza.fileManager.contentViewers.IContentViewer;
import org.belneza.fileManager.contentViewers.SupportedViewerStyles;
import org.belneza.fileManager.contentViewers.ViewerState;
import org.belneza.fileManager.entities.IEntity;

public class ExplorerStyleContentViewer implements IContentViewer
{
    private IContentModel myContentModel;
    private ExplorerStyleTreeModel myTreeModel;
    private JTree myTree;
    private JPanel myPanelContainer;    
    private JSplitPane myMainPanel;
    private JScrollPane myTreePane;
    private JComponent myInfoPane;
    /**
     * Right pane shown while nothing is selected; the resize listener keeps its size matched to
     * the right side of the split.
     */
    private static JScrollPane myEmptyPane = new JScrollPane();


    public ExplorerStyleContentViewer(final IContentModel contentModel)
    {
    	myContentModel = contentModel;
        
        // The tree reads the content model through this adapter, draws nodes with the folder-aware
        // renderer, and reports selection changes to the listener that rebuilds the right pane.
        myTreeModel = new ExplorerStyleTreeModel(myContentModel);
    	myTree = new JTree(myTreeModel);
        myTree.setCellRenderer(new ExplorerStyleTreeCellRenderer());
        myTree.addTreeSelectionListener(new MyTreeSelectionListener());
        
        myTreePane = new JScrollPane(myTree);
        myTreePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        myTreePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        myInfoPane = myEmptyPane;
        
        // Continuous layout is on, so both panes redraw while the divider is being dragged.
        myMainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, myTreePane, myInfoPane);
		myMainPanel.addComponentListener(new MyComponentListener());
		// Extra space would be shared evenly, but each resize also resets the divider to 47% in
		// the component listener.
		myMainPanel.setResizeWeight(0.5);
		myMainPanel.setDividerSize(8);
		myMainPanel.setOneTouchExpandable(true);

		// A one-cell grid makes the split pane fill the whole container that getMainPanel returns.
		myPanelContainer = new JPanel(new GridLayout(1, 1));
		myPanelContainer.add(myMainPanel);
    }
    
    /**
     * The root, or an expanded node with children, becomes the current directory with no entity. A
     * collapsed node with children, or a leaf, becomes the entity and its parent the directory.
     * With no selection both stay null, and the divider location is always saved.
     */
    @Override
	public ViewerState getState()
    {
    	ViewerState retval = new ViewerState(SupportedViewerStyles.EXPLORER_STYLE);
    	TreePath selectedPath = myTree.getSelectionPath();
    	IEntity currentDir  = null;
    	IEntity currentEntity = null;
    	if(selectedPath != null)
    	{
    		IEntity selected = (IEntity)selectedPath.getLastPathComponent();
    		if(selected.isTreeRoot()) 
    		{
    			currentDir = selected;
    			currentEntity = null;
    		}
    		else if(selected.hasChildren())
    		{
    			if(myTree.isExpanded(selectedPath))
    			{
    				currentDir = selected;
    				currentEntity = null;
    			}
    			else
    			{
        			currentDir = selected.getParent();
    				currentEntity = selected;
    			}
    		}
    		else
    		{
    			currentDir = selected.getParent();
				currentEntity = selected;
    		}
    	}
   		retval.setExplorerState(currentDir, currentEntity, myMainPanel.getDividerLocation());
    	return retval;
    }
    
    /**
     * Collects the entity and its ancestors, then copies them in reverse so the path runs from
     * root to entity. For C with parent B and root A, the stack holds C, B, A, nodeCount is 3, and
     * nodePath becomes A, B, C. A null entity gives a null path.
     */
    private TreePath getPathToTheEntity(IEntity currentEntity)
	{
    	if(currentEntity == null)
    		return null;
		ArrayList<IEntity> stack = new ArrayList<IEntity>();
		stack.add(currentEntity);
		int nodeCount = 1;
		while(currentEntity.getParent() != null)
		{
			currentEntity = currentEntity.getParent();
			stack.add(currentEntity);
			nodeCount++;
		}
		IEntity [] nodePath = new IEntity[nodeCount];
		int curNode = nodeCount - 1;
		for(IEntity node: stack)
			nodePath[curNode--] = node;
		return new TreePath(nodePath); 
	}
    
	/**
	 * Notifies expansion listeners, then selects and scrolls to the path. Setting the selection
	 * can re-enter the selection listener for the new path.
	 */
	private void selectCurrentEntityInTheTree(IEntity currentEntity)
	{
		TreePath pathToTheEntity = getPathToTheEntity(currentEntity);
		myTree.fireTreeExpanded(pathToTheEntity);
		myTree.setSelectionPath(pathToTheEntity);
		myTree.scrollPathToVisible(pathToTheEntity);
	}
    
    /**
     * Expands the saved directory, then selects the saved entity, or the directory itself when no
     * entity was saved. The divider is restored only for a location of 0 or more, so -1 keeps the
     * current split.
     */
    @Override
	public void setState(ViewerState state)
    {
    	TreePath dirPath = getPathToTheEntity(state.getCurrentDirectory());
    	myTree.expandPath(dirPath);
		if(state.getCurrentEntity() == null)
		{
			myTree.setSelectionPath(dirPath);
			myTree.scrollPathToVisible(dirPath);
		}
		else
		{
			TreePath entityPath = getPathToTheEntity(state.getCurrentEntity());
			myTree.setSelectionPath(entityPath);
			myTree.scrollPathToVisible(entityPath);
		}
		if(state.getDividerLocation() > -1)
			myMainPanel.setDividerLocation(state.getDividerLocation());
    }
    
    /**
     * Saves the divider location and the old pane's size before removing that pane. The new pane
     * gets the same size, and the divider is set back after revalidation so the swap does not
     * shift the split.
     */
    private void replaceInfoPane(JComponent newComponent)
    {
    	int dividerLocation = myMainPanel.getDividerLocation();
    	Dimension size = myInfoPane.getSize();
    	myMainPanel.remove(myInfoPane);
		myInfoPane = newComponent;
		myInfoPane.setSize(size);
		myMainPanel.setRightComponent(myInfoPane);
		myMainPanel.revalidate();
		myMainPanel.setDividerLocation(dividerLocation);
    }
 
	private static final BorderLayout LAYOUT = new BorderLayout();
	
	private class MyTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * A null lead path means the selection was cleared, so the placeholder is shown. For an
		 * entity the content model no longer has, the user is told. The model then supplies a
		 * replacement, the tree is reloaded below the replacement's path, and the replacement is
		 * selected before its info is built.
		 */
		public void valueChanged(TreeSelectionEvent event) 
		{
			TreePath selectPath = event.getNewLeadSelectionPath();
			if(selectPath == null)
			{
				replaceInfoPane(myEmptyPane);
			}
			else
			{
				IEntity selectedEntity = (IEntity)selectPath.getLastPathComponent();
				if(!myContentModel.entityExists(selectedEntity))
				{
					JOptionPane.showMessageDialog(myMainPanel, "Entity doesn't exist!\n" + "(" + selectedEntity.getFullName() + ")", "File manager info", JOptionPane.INFORMATION_MESSAGE);
                    selectedEntity = myContentModel.getEntityInsteadOfUnexisting(selectedEntity);
                    myTreeModel.fireStructureChanged(getPathToTheEntity(selectedEntity));
                    selectCurrentEntityInTheTree(selectedEntity);
				}
				JPanel jp = new JPanel(LAYOUT);
				jp.add(new InfoLabel(selectedEntity), BorderLayout.PAGE_START);
				// Added without a constraint, so BorderLayout puts the type's viewer in the center
				// under the info label.
				jp.add(selectedEntity.getType().getViewer().getViewerComponent(selectedEntity));
				replaceInfoPane(new JScrollPane(jp));
			}
		}
    }
    
	private class MyComponentListener extends ComponentAdapter
	{
		@Override
		public void componentResized(ComponentEvent event) 
		{
			// With a split 808 wide and a divider size of 8, newWidth is 800, the divider goes to
			// round(800*0.47)=376, and the empty pane is sized 424 by the split's height. Every
			// resize therefore discards a dragged divider position.
			int newWidth = event.getComponent().getWidth() - myMainPanel.getDividerSize();
			int newDividerLocation = (int) Math.round(newWidth * 0.47);
			myMainPanel.setDividerLocation(newDividerLocation);
			myEmptyPane.setSize(newWidth - newDividerLocation, myMainPanel.getHeight());
		}
	}
  	
    @Override
	public JPanel getMainPanel() {
		return myPanelContainer;
	}

	@Override
	public SupportedViewerStyles getStyle() {
		return SupportedViewerStyles.EXPLORER_STYLE;
	}
}
