// Stand-in for the ASSA ABLOY mobile keys SDK (VingCard Seos keys): result of a keys transaction; see README.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysCallback {
    void handleMobileKeysTransactionCompleted();

    void handleMobileKeysTransactionFailed(MobileKeysException exception);
}
