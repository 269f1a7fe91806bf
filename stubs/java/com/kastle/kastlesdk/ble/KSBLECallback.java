// Stand-in for the Kastle mobile access SDK: reader events of the BLE scan; see README.
package com.kastle.kastlesdk.ble;

import com.kastle.kastlesdk.ble.model.KSBLEReaderErrorModel;
import com.kastle.kastlesdk.ble.model.KSBLEReaderModel;

public interface KSBLECallback {
    void notifyState(KSBLEReaderErrorModel errorModel);

    void onReaderProcessUpdate(KSBLEReaderModel readerInformation);

    void onReaderUnlocked(KSBLEReaderModel readerInformation);
}
