/*
 * Snapshot of a viewer's position, tagged with a layout style. It holds the current directory and
 * entity, a left and a right pair, and which panel is active. Explorer state copies the current
 * pair into the active panel's pair, so a later two-panel view can restore that side. Two-panel
 * state sets both pairs and derives the current pair from the active index.
 */
package org.belneza.fileManager.contentViewers;

import org.belneza.fileManager.entities.IEntity;

public class ViewerState {
	private SupportedViewerStyles myStyle;
	private IEntity myCurrentDirectory = null;
	private IEntity myCurrentEntity = null;
	private IEntity myLeftDirectory = null;
	private IEntity myRightDirectory = null;
	private IEntity myLeftEntity = null;
	private IEntity myRightEntity = null;
	/**
	 * 0 means the left panel, 1 the right; setExplorerState reads this field but never changes it.
	 */
	private int myActivePanelIndex = 0;
	/**
	 * Stays -1 until setExplorerState supplies a location; setNCState never changes it.
	 */
	private int myDividerLocation = -1;

	public ViewerState(SupportedViewerStyles style) {
		myStyle = style;
	}

	public SupportedViewerStyles getStyle() {
		return myStyle;
	}

	public void setExplorerState(IEntity currentDirectory, IEntity currentEntity, 
			int dividerLocation) {
		myCurrentDirectory = currentDirectory;
		myCurrentEntity = currentEntity;
		myDividerLocation = dividerLocation;
		
		if (myActivePanelIndex == 0) {
			myLeftDirectory = currentDirectory;
			myLeftEntity = currentEntity;
		} else {
			myRightDirectory = currentDirectory;
			myRightEntity = currentEntity;
		}
	}

	public void setNCState(IEntity leftDirectory, IEntity leftEntity, IEntity rightDirectory,
			IEntity rightEntity, int activePanelIndex) {
		myLeftDirectory = leftDirectory;
		myLeftEntity = leftEntity;
		myRightDirectory = rightDirectory;
		myRightEntity = rightEntity;
		// Any nonzero index is stored as 1, e.g. 2 selects the right panel. The lines below test
		// the raw index, which gives the same choice.
		myActivePanelIndex = (activePanelIndex == 0) ? 0 : 1;
		myCurrentDirectory = (activePanelIndex == 0) ? leftDirectory : rightDirectory;
		myCurrentEntity = (activePanelIndex == 0) ? leftEntity : rightEntity;
	}

	public IEntity getCurrentEntity() {
		return myCurrentEntity;
	}
	
	public IEntity getCurrentDirectory() {
		return myCurrentDirectory;
	}

	public IEntity getLeftEntity() {
		return myLeftEntity;
	}

	public IEntity getLeftDirectory() {
		return myLeftDirectory;
	}

	public IEntity getRightEntity() {
		return myRightEntity;
	}

	public IEntity getRightDirectory() {
		return myRightDirectory;
	}

	public int getActivePanelIndex() {
		return myActivePanelIndex;
	}

	public int getDividerLocation() {
		return myDividerLocation;
	}
}
