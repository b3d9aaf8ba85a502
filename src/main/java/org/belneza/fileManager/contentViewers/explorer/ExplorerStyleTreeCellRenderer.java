/*
 * Draws each tree node as its text plus an icon. Leaves and archive entities use their type's
 * icon; other nodes get an opened or closed folder icon depending on whether they are expanded.
 * The method sets the inherited renderer fields directly and returns this same component for every
 * cell.
 */
package org.belneza.fileManager.contentViewers.explorer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Tools;

class ExplorerStyleTreeCellRenderer extends DefaultTreeCellRenderer
{
	private Icon myClosedIcon, myOpenedIcon;
	
	public ExplorerStyleTreeCellRenderer()
	{
		// Both folder icons are loaded once here and reused for every cell drawn.
		myOpenedIcon = Tools.getTools().loadIcon("/resources/icon_folder_opened.gif");
		myClosedIcon = Tools.getTools().loadIcon("/resources/icon_folder_closed.gif");
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		String stringValue = tree.convertValueToText(value, isSelected, expanded, leaf, row, hasFocus);
		
		this.hasFocus = hasFocus;
		setText(stringValue);
		if(isSelected)
			setForeground(getTextSelectionColor());
		else
			setForeground(getTextNonSelectionColor());
		
		Icon icon = null;
		IEntity entity = (IEntity)value;
		// Archive entities keep their type icon even when they can be expanded.
		if(leaf || entity.isArchiveEntity())
			icon = entity.getType().getIcon();
		else
			icon = expanded ? myOpenedIcon : myClosedIcon;
		
		if (!tree.isEnabled()) 
		{
			setEnabled(false);
			setDisabledIcon(icon);
		}
		else 
		{
			setEnabled(true);
			setIcon(icon);
		}
		setComponentOrientation(tree.getComponentOrientation());
		// DefaultTreeCellRenderer reads this field when painting the selection background.
		selected = isSelected;
		
		return this;
	}
}
