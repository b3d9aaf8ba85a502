/*
 * Builds the label text as an HTML table describing one entity, top-left aligned. A green first
 * row shows the entity's string form. A directory with a parent adds type and last-modified rows,
 * while a directory with no parent shows only its name. Files add their type description,
 * formatted size and last-modified time. Disks add only a type row, and an entity of none of these
 * kinds shows just its name.
 */
package org.belneza.fileManager.contentViewers.explorer;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Tools;

class InfoLabel extends JLabel
{
	public InfoLabel(IEntity info)
	{
		setVerticalAlignment(SwingConstants.TOP);
		setHorizontalAlignment(SwingConstants.LEFT);
		
		StringBuffer buf = new StringBuffer();
		// The table spans the label's full width, and each cell starts with two non-breaking
		// spaces as an indent.
		buf.append("<html><table border=0 cellspacing=0 cellpadding=0 width=100%>");
		buf.append("<tr><td colspan=2>");
		buf.append("<font color=green>&nbsp;&nbsp;").append(info.toString()).append("</font></td></tr>");
		if(info.isDirEntity())
		{
			if(info.getParent() != null)
			{
				buf.append("<tr><td>&nbsp;&nbsp;Entity type:</td><td>&nbsp;&nbsp;Directory</td></tr>");
				buf.append("<tr><td>&nbsp;&nbsp;Last modified:</td>");
				buf.append("<td>&nbsp;&nbsp;").append(Tools.getDateTimeString(info.getLastModified())).append("</td></tr>");
			}
		}
		else if(info.isFileEntity())
		{
			buf.append("<tr><td>&nbsp;&nbsp;Entity type:</td><td>&nbsp;&nbsp;File</td></tr>");
			buf.append("<tr><td>&nbsp;&nbsp;File type:</td><td>&nbsp;&nbsp;").append(info.getType().getDescription()).append("</td></tr>");
			buf.append("<tr><td>&nbsp;&nbsp;File size:</td><td>&nbsp;&nbsp;").append(Tools.getFileSizeString(info.getSize())).append("</td></tr>");
			buf.append("<tr><td>&nbsp;&nbsp;Last modified:</td><td>&nbsp;&nbsp;" + Tools.getDateTimeString(info.getLastModified())).append("</td></tr>");
		}
		else if(info.isDiskEntity())
		{
			buf.append("<tr><td>&nbsp;&nbsp;Entity type:</td><td>&nbsp;&nbsp;Disk</td></tr>");
		}
		buf.append("</table></html>");
		setText(buf.toString());
	}
}
