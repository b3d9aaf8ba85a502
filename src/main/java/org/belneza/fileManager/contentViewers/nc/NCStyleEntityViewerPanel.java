/*
 * Wraps a component, optionally topped by an HTML summary of an entity, in a panel with a custom
 * border that shows a title and a "press ESC to close" hint. Pressing Esc or Enter while the panel
 * has focus asks the dispatcher to put the slot's default component back. On each resize the
 * border is rebuilt with both strings shortened and ellipsized to fit the panel width. The font
 * and colours come from the Settings singleton.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belneza.fileManager.entities.IEntity;
import org.belneza.fileManager.utils.Settings;
import org.belneza.fileManager.utils.Tools;

public class NCStyleEntityViewerPanel extends JPanel {
    private IPanelDispatcher myDispatcher;
    /**
     * Holds this panel so the inner key listener can pass the outer instance to the dispatcher;
     * inside the listener, this would mean the listener.
     */
    private NCStyleEntityViewerPanel myInstance;
    private IEntity myEntity;
    private String myTopTitle;

    public NCStyleEntityViewerPanel(final IEntity entity, JComponent component, final IPanelDispatcher dispatcher, boolean showInfoLabel) {
        myDispatcher = dispatcher;
        myEntity = entity;
        // A null entity gives an empty title. showInfoLabel must be false in that case, because
        // createInfoLabel calls methods on the entity.
        myTopTitle = entity != null ? entity.toString() : "";
        // Focusable so the panel can take focus when the dispatcher requests it and receive key
        // events for EscListener.
        setFocusable(true);
        setLayout(new GridLayout(1, 1));
        setBackground(Settings.getInstance().getBackgroundColor());
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Settings.getInstance().getBackgroundColor());
        if (showInfoLabel) {
            JLabel label = createInfoLabel(entity);
            panel.add(label, BorderLayout.PAGE_START);
        }
        panel.add(component, BorderLayout.CENTER);
        add(panel);
        // This first border uses the untruncated title; the fitted version only appears once a
        // resize event triggers updateTitledBorder.
        setBorder(NCStyleBorderFactory.createNCBorder(Settings.getInstance().getTextColor(), Settings.getInstance().getFont(), " " + myTopTitle + " ", " press ESC to close "));
        myInstance = this;
        addComponentListener(new PanelResizeListener());
        addKeyListener(new EscListener());
    }

    public NCStyleEntityViewerPanel(final String title, JComponent component, final IPanelDispatcher dispatcher) {
        this(null, component, dispatcher, false);
        // The delegated constructor has already built the border with an empty title, so the given
        // title first shows up when the panel is resized.
        myTopTitle = title;
    }

    private class EscListener extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            // Enter closes the panel as well as Esc. The dispatcher finds this panel's slot by
            // identity and ignores the request if the panel is no longer shown.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_ENTER) {
                myDispatcher.restoreDefaultComponent(myInstance);
            }
        }
    }

    private class PanelResizeListener extends ComponentAdapter {
        @Override
        public void componentResized(ComponentEvent e) {
            updateTitledBorder();
        }
    }

    private void updateTitledBorder() {
        final int offset = 20;
        // Twenty pixels are kept free on each side, so a 300-pixel-wide panel allows 260 pixels
        // for each string.
        int maxStringWidth = getWidth() - 2 * offset;
        final String topNormalString = "press ESC to close";
        final String separator = " ";
        setBorder(NCStyleBorderFactory.createNCBorder(Settings.getInstance().getTextColor(), Settings.getInstance().getFont(), separator + correctString(myTopTitle, maxStringWidth) + separator, separator + correctString(topNormalString, maxStringWidth) + separator));
    }

    private int getStringWidth(String s, Font f) {
        FontMetrics metrics = getFontMetrics(f);
        return metrics.stringWidth(s);
    }

    private String fitString(String s, int maxWidth, Font f) {
        if (s.length() == 0) {
            return "";
        }
        FontMetrics metrics = getFontMetrics(Settings.getInstance().getFont());
        char[] chars = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        int count = 0;
        // Adds character widths until the total reaches maxWidth, then keeps the characters before
        // the one that reached it. With 7-pixel characters and maxWidth 20 the totals go 7, 14,
        // 21, so two characters (14 pixels) are returned.
        int width = metrics.charWidth(chars[count]);
        while (true) {
            if (width >= maxWidth) {
                break;
            }
            ++count;
            width += metrics.charWidth(chars[count]);
        }
        return s.substring(0, count);
    }

    private String correctString(String s, int maxWidth) {
        Font font = Settings.getInstance().getFont();
        // Strings narrower than the limit come back unchanged. Longer ones are cut to the limit
        // minus the width of "..." and get "..." appended; a 260 limit and a 12-pixel ellipsis
        // leave 248 pixels for the text.
        if (getStringWidth(s, font) < maxWidth) {
            return s;
        }
        final String ellipsis = "...";
        int ellipsisWidth = getStringWidth(ellipsis, font);
        String fittedString = fitString(s, maxWidth - ellipsisWidth, font);
        return fittedString + ellipsis;
    }

//======================================================================================
// infoLabel
//======================================================================================

    private static JLabel createInfoLabel(IEntity entity) {
        // Builds an HTML table as the label text: the entity name in green across both columns,
        // then rows that depend on the kind of entity.
        JLabel label = new JLabel();
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        StringBuffer sb = new StringBuffer();
        sb.append("<html>");
        sb.append("<table border=0 cellspacing=0 cellpadding=0 width=100%>");
        sb.append("<tr><td colspan=2>");
        sb.append("<font color=#00FF00>&nbsp;&nbsp;").append(entity.toString()).append("</font>");
        sb.append("</td></tr>");

        if (entity.isDirEntity()) {
            // A directory without a parent shows only its name row.
            if (entity.getParent() != null) {
                sb.append("<tr><td>");
                sb.append("&nbsp;&nbsp;").append("Entity type:").append("</td><td>");
                sb.append("&nbsp;&nbsp;").append("Directory").append("</td></tr>");

                sb.append("<tr><td>");
                sb.append("&nbsp;&nbsp;").append("Last modified:").append("</td>");
                // Dates come from the entity's own getLastModified, so a zipped folder shows its
                // entry's.
                sb.append("<td>&nbsp;&nbsp;").append(Tools.getDateTimeString(entity.getLastModified())).append("</td></tr>");
            }
        }
        else if (entity.isFileEntity()) {
            // Files list their type description, a formatted size and the last-modified time.
            sb.append("<tr><td>");
            sb.append("&nbsp;&nbsp;").append("Entity type:").append("</td><td>");
            sb.append("&nbsp;&nbsp;").append("File").append("</td></tr>");

            sb.append("<tr><td>");
            sb.append("&nbsp;&nbsp;").append("File type:").append("</td><td>");
            sb.append("&nbsp;&nbsp;").append(entity.getType().getDescription()).append("</td></tr>");

            sb.append("<tr><td>");
            sb.append("&nbsp;&nbsp;").append("File size:").append("</td><td>");
            sb.append("&nbsp;&nbsp;").append(Tools.getFileSizeString(entity.getSize())).append("</td></tr>");

            sb.append("<tr><td>");
            sb.append("&nbsp;&nbsp;").append("Last modified:").append("</td><td>").append("&nbsp;&nbsp;").append(Tools.getDateTimeString(entity.getLastModified())).append("</td></tr>");
        }
        else if (entity.isDiskEntity()) {
            // Disks show only their type, and an entity of none of these kinds gets just the name
            // row.
            sb.append("<tr><td>");
            sb.append("&nbsp;&nbsp;").append("Entity type:").append("</td><td>");
            sb.append("&nbsp;&nbsp;").append("Disk").append("</td></tr>");
        }
        sb.append("</table>");
        sb.append("</html>");
        label.setText(sb.toString());
        label.setFont(Settings.getInstance().getInfoFont());
        label.setBackground(Settings.getInstance().getBackgroundColor());
        // The label's foreground is white, but the name row sets its own green colour in the HTML.
        label.setForeground(Color.WHITE);
        return label;
    }

}
