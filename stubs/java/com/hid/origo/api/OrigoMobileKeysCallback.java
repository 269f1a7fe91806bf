// Stand-in for the HID Origo mobile keys SDK: result of a keys transaction; see README.
package com.hid.origo.api;

public interface OrigoMobileKeysCallback {
    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(OrigoMobileKeysException exception);
}
