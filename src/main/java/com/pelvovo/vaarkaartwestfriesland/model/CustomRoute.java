/*
 * Route item with description and image; its constructor tags it itemType 1.
 */
package com.pelvovo.vaarkaartwestfriesland.model;

public class CustomRoute extends CustomItem {
    public String description;
    public String image;

    public CustomRoute() {
        this.itemType = 1;
    }
}
