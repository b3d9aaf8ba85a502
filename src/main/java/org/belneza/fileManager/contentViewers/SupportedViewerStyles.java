/*
 * Viewer layouts; every ViewerState is tagged with one of them.
 */
package org.belneza.fileManager.contentViewers;

public enum SupportedViewerStyles {

	EXPLORER_STYLE,
	
	NC_STYLE
}
