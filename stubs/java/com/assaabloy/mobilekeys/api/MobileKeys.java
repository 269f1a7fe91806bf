// Stand-in for the ASSA ABLOY mobile keys SDK (VingCard Seos keys): the phone's endpoint and its keys. No key service is reached here: endpoint setup fails
// unless a test allows it, and the keys are those a test sets (none by default); see README.
package com.assaabloy.mobilekeys.api;

import java.util.ArrayList;
import java.util.List;

public class MobileKeys {
    /** Set by a test to let endpoint setup succeed. */
    public static volatile boolean endpointSetupAllowed = false;
    /** Keys a test hands to the phone once the endpoint is set up. */
    public static final List<MobileKey> testKeys = new ArrayList<>();

    private boolean endpointSetupComplete;

    public void endpointSetup(MobileKeysCallback callback, String invitationCode) {
        if (!endpointSetupAllowed || invitationCode == null || invitationCode.isEmpty()) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                    MobileKeysException.SERVER_UNREACHABLE, "Key service not available"));
            return;
        }
        endpointSetupComplete = true;
        callback.handleMobileKeysTransactionCompleted();
    }

    public void endpointUpdate(MobileKeysCallback callback) {
        if (!endpointSetupComplete) {
            callback.handleMobileKeysTransactionFailed(new MobileKeysException(
                    MobileKeysException.ENDPOINT_NOT_SETUP, "Endpoint not set up"));
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    public boolean isEndpointSetupComplete() {
        return endpointSetupComplete;
    }

    public String getEndpointId() {
        return endpointSetupComplete ? "endpoint" : null;
    }

    public List<MobileKey> listMobileKeys() throws MobileKeysException {
        if (!endpointSetupComplete) {
            throw new MobileKeysException(MobileKeysException.ENDPOINT_NOT_SETUP, "Endpoint not set up");
        }
        return new ArrayList<>(testKeys);
    }

    public void unregisterEndpoint(MobileKeysCallback callback) {
        endpointSetupComplete = false;
        callback.handleMobileKeysTransactionCompleted();
    }
}
