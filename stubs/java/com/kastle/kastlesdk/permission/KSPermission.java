// Stand-in for the Kastle mobile access SDK: a permission the SDK still needs; see README.
package com.kastle.kastlesdk.permission;

public class KSPermission {
    private final String permission;

    public KSPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
