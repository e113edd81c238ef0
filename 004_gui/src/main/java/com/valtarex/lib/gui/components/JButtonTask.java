/*
 * A button that paints itself in full: an optional icon at the left, then at most three lines
 * taken from its newline-separated text. While the mouse is over the button, the icon is drawn as
 * a gray copy, the text switches to a hover color and each line is underlined. A mouse listener
 * sets the hovered flag and asks for a repaint. Preferred and minimum sizes can be pinned through
 * the setters. Otherwise the preferred size is computed from the same lines and icon that
 * paintComponent draws.
 */
package com.valtarex.lib.gui.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class JButtonTask extends JButton
{
    private boolean hovered = false;
    /**
     * Pixel gap used at the left edge, between icon and text, around the icon, and per line in the
     * size calculation.
     */
    private final int padding = 2;
    /**
     * Null means the preferred size is computed from content. The setter stores the value here,
     * not in the superclass.
     */
    private Dimension preferredSize = null;
    private Dimension minimumSize = null;

    public JButtonTask()
    {
        super();

        this.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                this_mouseEntered(e);
            }

            public void mouseExited(MouseEvent e)
            {
                this_mouseExited(e);
            }
        });
    }

    /**
     * Does not call super, so the content area shows only what this method draws.
     */
    protected void paintComponent(Graphics g)
    {
        FontMetrics fm = getFontMetrics(getFont());
        Dimension size = getSize();

        if (isContentAreaFilled())
        {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }

        Icon icon = getIcon();

        // getDisabledIcon casts to ImageIcon, so hovering over a button whose icon is another Icon
        // type throws ClassCastException.
        if (hovered && icon != null)
        {
            icon = getDisabledIcon(icon);
        }

        if (icon != null)
        {
            // Centers the icon vertically. For example, a height of 30 and an icon height of 16
            // give y = (30 - 16) / 2 = 7, with x fixed at padding.
            Rectangle r = new Rectangle(padding,
                    (size.height - icon.getIconHeight()) / 2,
                    icon.getIconWidth(), icon.getIconHeight());
            icon.paintIcon(this, g, r.x, r.y);
        }

        if (hovered)
        {
            // Uses the foreground color when UIManager has no color under this key.
            g.setColor(Objects.requireNonNullElse(UIManager.getColor(unscramble("")), getForeground()));
        }
        else
        {
            g.setColor(getForeground());
        }

        String[] lines = getTextLines();
        int left = padding;
        int top = 0;
        if (icon != null)
        {
            left = left + icon.getIconWidth() + padding;
        }

        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i];
            // The baseline moves down one max ascent per line, with no padding between lines,
            // although getPreferredSize adds padding to each line.
            top += fm.getMaxAscent();
            g.drawString(line, left, top);
            if (hovered)
            {
                // Underlines one pixel below the baseline, across the measured width of the line.
                g.drawLine(left,
                        top + 1,
                        left + (int)fm.getStringBounds(line, g).getWidth(),
                        top + 1);
            }
        }
    }

    /**
     * Storing the value here makes getPreferredSize return it unchanged. Passing null brings back
     * the computed size.
     */
    public void setPreferredSize(Dimension preferredSize)
    {
        this.preferredSize = preferredSize;
    }

    public void setMinimumSize(Dimension minimumSize)
    {
        this.minimumSize = minimumSize;
    }

    public Dimension getPreferredSize()
    {
        if (this.preferredSize != null)
        {
            return this.preferredSize;
        }

        FontMetrics fm = getFontMetrics(getFont());
        // getGraphics returns null while the component is not displayable, hence the null check
        // before dispose.
        Graphics g = getGraphics();

        String[] lines = getTextLines();
        int textWidth = 0;
        // For example, a max ascent of 12, a padding of 2 and 2 lines give (12 + 2) * 2 + 2 = 30.
        int textHeight = (fm.getMaxAscent() + padding) * lines.length + padding;

        for (int i = 0; i < lines.length; i++)
        {
            Rectangle2D r2 = fm.getStringBounds(lines[i], g);
            if ((int)r2.getWidth() > textWidth)
            {
                textWidth = (int)r2.getWidth();
            }
        }
        if (g != null)
            g.dispose();
        textWidth += padding;

        int iconWidth = 0;
        int iconHeight = 0;

        Icon icon = getIcon();
        if (icon != null)
        {
            // The icon gets padding on both sides; a 16x16 icon counts as 20x20.
            iconWidth = padding + icon.getIconWidth() + padding;
            iconHeight = padding + icon.getIconHeight() + padding;
        }

        int height = Math.max(iconHeight, textHeight);

        // The width is icon width plus widest line plus padding. The height is the taller of icon
        // and text.
        return new Dimension(iconWidth + textWidth, height);
    }

    public Dimension getMinimumSize()
    {

        if (this.minimumSize != null)
        {
            return this.minimumSize;
        }

        // Without a set minimum, 100x50 is returned no matter what the content is.
        return new Dimension(100, 50);
    }

    /**
     * StringTokenizer skips empty segments, so consecutive newlines produce no blank line, and
     * empty text gives zero lines.
     */
    public String[] getTextLines()
    {
        FontMetrics fm = getFontMetrics(getFont());
        Graphics g = getGraphics();

        String strtext = getText();

        StringTokenizer tok = new StringTokenizer(strtext, "\n");
        int i = tok.countTokens();
        // Anything after the third line is dropped, both when drawing and when measuring.
        if (i > 3)
            i = 3;
        String[] lines = new String[i];

        for (i = 0; i < lines.length; i++)
        {
            lines[i] = tok.nextToken();
        }

        if (g != null)
            g.dispose();
        return lines;
    }

    void this_mouseEntered(MouseEvent e)
    {
        hovered = true;
        repaint();
    }

    void this_mouseExited(MouseEvent e)
    {
        hovered = false;
        repaint();
    }

    public Icon getDisabledIcon(Icon icon)
    {
        // A new gray image is created on every call, which means on each paint while hovered.
        Image img = ((javax.swing.ImageIcon)icon).getImage();

        img = GrayFilter.createDisabledImage(img);

        return new ImageIcon(img);
    }

    /**
     * Returning false keeps the button out of keyboard focus traversal.
     */
    public boolean isFocusTraversable()
    {
        return false;
    }

    /**
     * XORs each char with a key picked by its index mod 5, cycling 'p', 32, 8, 14, 'y'. For
     * example, index 4 uses 'y'. Applying the method twice returns the input.
     */
    private static String unscramble(String raw)
    {
        char[] arr = raw.toCharArray();
        for (int i = 0, j = arr.length; i < j; i++)
        {
            switch (i % 5)
            {
                case 0 :
                {
                    arr[i] ^= 'p';
                    break;
                }
                case 1 :
                {
                    arr[i] ^= 32;
                    break;
                }
                case 2 :
                {
                    arr[i] ^= 8;
                    break;
                }
                case 3 :
                {
                    arr[i] ^= 14;
                    break;
                }
                default :
                {
                    arr[i] ^= 'y';
                    break;
                }
            }
        }
        return new String(arr);
    }
}
