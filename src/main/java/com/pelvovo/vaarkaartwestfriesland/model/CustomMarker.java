/*
 * Map marker with category type, text, picture and coordinates; its constructor tags it itemType
 * 2.
 */
package com.pelvovo.vaarkaartwestfriesland.model;

public class CustomMarker extends CustomItem {
    public int type;
    public String description;
    public String picture;
    public double latitude;
    public double longitude;

    public CustomMarker() {
        this.itemType = 2;
    }
}
