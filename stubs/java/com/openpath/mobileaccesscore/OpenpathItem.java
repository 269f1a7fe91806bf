// Stand-in for the OpenPath mobile access SDK: a door (entry) the user may unlock; see README.
package com.openpath.mobileaccesscore;

public class OpenpathItem {
    public final String itemType;
    public final int itemId;
    public final String name;

    public OpenpathItem(String itemType, int itemId, String name) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.name = name;
    }
}
