package org.belneza.fileManager.contentViewers;

import javax.swing.JPanel;

/**
 * Each viewer has one style. setState ignores states of another style, so callers may pass any
 * state.
 */
public interface IContentViewer {
	SupportedViewerStyles getStyle();
	/**
	 * 
	 * @return
	 * specify main panel whose content should be painted into supplied area.
	 */
	JPanel getMainPanel();
	/**
	 * 
	 * @return
	 * object that signs current state of viewer (current directories, current
	 * entities, etc.)
	 */
	ViewerState getState();
	/**
	 * 
	 * @param state
	 * specify state that have to be used. If state doesn't correspond to style 
	 * supported by viewer then implementing class have to ignore it.
	 */
	void setState(ViewerState state);
}
