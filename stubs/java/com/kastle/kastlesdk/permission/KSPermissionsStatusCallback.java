// Stand-in for the Kastle mobile access SDK: result of a permission request; see README.
package com.kastle.kastlesdk.permission;

import java.util.List;

public interface KSPermissionsStatusCallback {
    void onPermissionStatusUpdate(boolean isGranted, List<KSPermission> permissions);
}
