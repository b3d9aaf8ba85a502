/*
 * Shows a one-line message in an undecorated window with a double-line border. The window is sized
 * to the message text plus fixed margins and centred on an optional parent. It becomes visible as
 * soon as it is constructed. The two-argument constructor uses a light gray background and dark
 * gray text.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import org.belneza.fileManager.utils.Settings;

public class NCMessageWindow extends JWindow {

  private static final int WMARGIN = 13;
  private static final int HMARGIN = 15;

  public NCMessageWindow(JComponent parent, String message,
                         Color backgroundColor, Color foregroundColor) {


    Font font = Settings.getInstance().getFont();

    FontMetrics metrics = this.getFontMetrics(font);

    // Example: a message 200 pixels wide in a font 16 pixels high gives a 226 by 46 window.
    int width = 2 * WMARGIN + metrics.stringWidth(message);
    int height = 2 * HMARGIN + metrics.getHeight();
    this.setSize(width, height);

    // Without a parent, setLocation is not called and the window keeps its default position.
    if (parent != null) {
      // Centres the window on the parent, in screen coordinates. If the window is wider than the
      // parent, the offset goes negative and the window starts left of the parent.
      this.setLocation(parent.getLocationOnScreen().x + (parent.getWidth() - width) / 2,
                         parent.getLocationOnScreen().y + (parent.getHeight() - height) / 2);
    }

    // The leading space is not counted in the width computed above.
    JLabel messageLabel = new JLabel(" " + message);
    messageLabel.setFont(font);
    messageLabel.setForeground(foregroundColor);
    messageLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);

    JPanel wrappingPanel = new JPanel();

    wrappingPanel.setBorder(NCStyleBorderFactory.createDoubleLineBorder(foregroundColor));
    wrappingPanel.setBackground(backgroundColor);

    wrappingPanel.setLayout(new GridLayout(1, 1));
    wrappingPanel.add(messageLabel);
    this.add(wrappingPanel);

    this.setVisible(true);
  }


  public NCMessageWindow(JComponent parent, String message) {
    this(parent, message, Color.LIGHT_GRAY, Color.DARK_GRAY);
  }
}
