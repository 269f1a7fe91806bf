// Stand-in for the Kastle mobile access SDK: result of starting the BLE reader scan; see README.
package com.kastle.kastlesdk;

import com.kastle.kastlesdk.permission.KSPermission;

import java.util.List;

public interface KSInitBLECallback {
    void onInitSuccess();

    void onInitFailure(int statusCode, String message);

    void onInitFailure(int statusCode, String message, List<KSPermission> permissions);
}
