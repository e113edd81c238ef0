/*
 * Holds a mutable pair of a display name and an icon resource path, used as a table cell value. It
 * orders first by name and then by icon path.
 */
package com.valtarex.lib.gui.renderers;

import com.valtarex.lib.debug.Trace;

/**
 * <p>
 * Title: TableCellIconName.java
 * </p>
 * <p>
 * Description: (Name,Icon) Object.
 * </p>
 */
public class TableCellIconName implements Comparable {
    private String name;

    private String icon;

    /**
     * TableCellIconName.
     */
    public TableCellIconName() {
        super();
        // The no-argument constructor starts from empty strings rather than null.
        name = "";
        icon = "";
    }

    public TableCellIconName(String name, String icon) {
        super();
        this.name = name;
        this.icon = icon;
    }

    /**
     * getName.
     */
    public String getName() {
        return name;
    }

    /**
     * getIcon.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * setName.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setIcon.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String toString() {
        StringBuffer titleBuffer;
        // The name and icon are joined with no separator. For example, ("Disk", "d.gif") gives
        // "Diskd.gif".
        titleBuffer = new StringBuffer().append(this.getName());
        titleBuffer.append(this.getIcon());
        return titleBuffer.toString();

    }

    /**
     * Implements Comparable interface.
     * 
     * @see java.lang.Comparable#compareTo(Object)
     */
    public int compareTo(Object compareTo) {
        int result = 0;
        // Comparing an instance with itself returns 0 without reading any fields.
        if (this != compareTo) {
            if (compareTo instanceof TableCellIconName) {
                TableCellIconName other = (TableCellIconName) compareTo;
                // String.valueOf turns a null name into the text "null" before comparing. Example:
                // ("A", "x") against ("A", "y") has equal names, so the icons decide and "x" sorts
                // first.
                result = String.valueOf(this.getName()).compareTo(String.valueOf(other.getName()));
                if (result == 0)
                    result = String.valueOf(this.getIcon()).compareTo(String.valueOf(other.getIcon()));
            }
            else
            {
                // Any other type, including null, is logged and compares as 0, meaning equal.
                Trace.logError(decodeString(""),decodeString(""));
            }
        }
        return result;
    }
    /**
     * Each char is XORed with key[i % 5], with the key repeating every five chars.
     */
    private static String decodeString(String n_string)
    {
        char[] result = n_string.toCharArray();
        // simple symmetric key
        int[] key =
        { 10, 75, 55, 18, 39 };
        for (int i = 0, length = result.length; i < length; i++)
        {
            result[i] = (char) (result[i] ^ key[i % 5]);
        }
        return new String(result);
    }
}
