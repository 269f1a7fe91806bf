// Stand-in for the HID Origo mobile keys SDK: result and progress of a keys transaction; see README.
package com.hid.origo.api;

public interface OrigoMobileKeysProgressCallback extends OrigoMobileKeysCallback {
    void handleMobileKeysTransactionProgress(OrigoProgressEvent event);
}
