/*
 * Black strip with light-gray text that looks like a command prompt and never takes keyboard
 * focus.
 */
package org.belneza.fileManager.contentViewers;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class CommandLine extends JLabel {
	public CommandLine () {
		super(" Command line prototype >");
		setFont(new Font("Verdana", Font.PLAIN, 16));
		setOpaque(true);
		setBackground (Color.BLACK);
		setForeground(Color.LIGHT_GRAY);
		setFocusable(false);
	}
}
