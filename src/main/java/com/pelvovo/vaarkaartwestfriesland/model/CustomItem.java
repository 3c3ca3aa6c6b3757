/*
 * Base list item holding an id, a title, a color and the itemType code that ListAdapter uses to
 * choose the row kind.
 */
package com.pelvovo.vaarkaartwestfriesland.model;

import java.io.Serializable;

public class CustomItem implements Serializable {
    public int id;
    public String title;
    /**
     * 1 = Route
     * 2 = Markertype
     * 3 = Subheader
     */
    public int itemType;
    /**
     * Thumbnail color for route rows.
     */
    public String color = "#ff0000";

    public CustomItem() {

    }

    /**
     * The title-only constructor makes a header.
     */
    public CustomItem(String title) {
        this.title = title;

        this.itemType = 3;
    }

    public boolean isHeader() {
        return this.itemType == 3;
    }
}
