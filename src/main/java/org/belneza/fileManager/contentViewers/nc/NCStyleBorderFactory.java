/*
 * Builds Swing borders that frame a panel with double lines. createNCBorder stacks two titled
 * borders, one with a centred title on the top edge and one with a centred title on the bottom
 * edge. Each wraps a SpecialDoubleLineBorder that draws the double line along one horizontal edge
 * and down both sides. Both titled borders report zero insets, so they paint over the same area,
 * and the panel's spacing comes only from the final EmptyBorder. createDoubleLineBorder nests
 * plain LineBorders to form two single lines one pixel apart.
 */
package org.belneza.fileManager.contentViewers.nc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class NCStyleBorderFactory {

    /**
     * Inner padding that keeps content clear of the titles and frame lines; the vertical value
     * equals the 22 pixels by which the side lines stop short of the open edge.
     */
    private static final int verticalInset = 22;
    private static final int horizontalInset = 10;

    public static Border createNCBorder(Color color, Font font, String topTitle, String bottomTitle) {

        SpecialDoubleLineBorder topBorder = new SpecialDoubleLineBorder(color, SpecialDoubleLineBorder.BOTTOM);
        SpecialDoubleLineBorder bottomBorder = new SpecialDoubleLineBorder(color, SpecialDoubleLineBorder.TOP);

        MyTitledBorder topTitledBorder = new MyTitledBorder(topBorder, topTitle, TitledBorder.TOP);
        MyTitledBorder bottomTitledBorder = new MyTitledBorder(bottomBorder, bottomTitle, TitledBorder.BOTTOM);

        topTitledBorder.setTitleColor(color);
        topTitledBorder.setTitleFont(font);
        bottomTitledBorder.setTitleColor(color);
        bottomTitledBorder.setTitleFont(font);

        // Both titled borders have zero insets, so the inner one paints over the same rectangle as
        // the outer one.
        CompoundBorder compound1 = new CompoundBorder(topTitledBorder, bottomTitledBorder);
        return new CompoundBorder(compound1, new EmptyBorder(verticalInset,horizontalInset,verticalInset,horizontalInset));
    }

    private static class MyTitledBorder extends TitledBorder {

        public MyTitledBorder(Border border, String title, int titlePosition) {
            super(border, title, TitledBorder.CENTER, titlePosition);
        }

        /**
         * Zero insets stop this border from adding its own spacing around the component.
         */
        public Insets getBorderInsets(Component c) {
            return (new Insets(0,0,0,0));
        }
    }

    private static class SpecialDoubleLineBorder implements Border {

        private  Color myColor;

        /**
         * Names the horizontal edge left undrawn: BOTTOM draws the top edge, and TOP draws the
         * bottom edge.
         */
        private int myInvisibleBorder;

        public final static int TOP = 0;
        public final static int BOTTOM = 1;

        public SpecialDoubleLineBorder(Color insideColor, int invisibleTitledBorder) {
            myColor = insideColor;
            myInvisibleBorder = invisibleTitledBorder;
        }

        public Insets getBorderInsets(Component c) {
            return (new Insets(0,0,0,0));
        }

        public boolean isBorderOpaque() {
            return true;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // lin = init for title
            int lin = 22;
            // diff = distance between two horizontal or vertical lines
            int diff = 2;

            // The caller's colour is restored at the end so later painting is not affected.
            Color oldColor = g.getColor();

            g.setColor(myColor);

            // Side lines start at the drawn edge and stop lin pixels short of the open edge. The
            // top piece therefore covers y to height - 22 and the bottom piece y + 22 to height,
            // so together they outline the whole frame. Each line has a twin diff pixels further
            // inside.
            if (myInvisibleBorder == BOTTOM) {
                g.drawLine(x + 2 , y , x + width - 2, y);
                g.drawLine(x + 2 + diff, y + diff, x + width - 2 - diff, y + diff);

                g.drawLine(x + 2 , y, x + 2, y + height - lin);
                g.drawLine(x + 2 + diff, y + diff, x + 2 + diff, y + height - lin);

                g.drawLine(x + width - 2, y, x + width - 2, y + height - lin);
                g.drawLine(x + width - 2 - diff, y + diff, x + width - 2 - diff, y + height - lin);

            } else {
                g.drawLine(x + 2 , y + height, x + width - 2, y + height);
                g.drawLine(x + 2 + diff, y + height - diff, x + width - 2 - diff, y + height - diff);

                g.drawLine(x + 2 , y + lin, x + 2, y + height);
                g.drawLine(x + 2 + diff, y + lin, x + 2 + diff, y + height - diff);

                g.drawLine(x + width - 2, y + lin, x + width - 2, y + height);
                g.drawLine(x + width - 2 - diff, y + lin, x + width - 2 - diff, y + height - diff);
            }
            g.setColor(oldColor);
        }
    }

    public static Border createDoubleLineBorder(Color color) {
        LineBorder innerLining = new LineBorder(color);
        // From the outside in: an empty margin of 4 top, 2 left, 4 bottom and 4 right, a one-pixel
        // line, a one-pixel gap, then a second line.
        CompoundBorder compound1 = new CompoundBorder(new EmptyBorder(4,2,4,4), innerLining);

        LineBorder innerLining2 = new LineBorder(color);
        CompoundBorder compound2 = new CompoundBorder(new EmptyBorder(1,1,1,1), innerLining2);

        return new CompoundBorder(compound1, compound2);
    }

}
