// Stand-in for the Kastle mobile access SDK: BLE process failures; see README.
package com.kastle.kastlesdk;

import com.kastle.kastlesdk.ble.model.KSBLEReaderErrorModel;

public interface KSBLEFailureCallback {
    void onBLEProcessFailed(KSBLEReaderErrorModel errorModel);
}
