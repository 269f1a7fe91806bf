// Stand-in for the HID Origo mobile keys SDK: the phone's endpoint and its keys. No HID service is reached here: endpoint setup fails
// unless a test allows it, and the key list is what a test sets (empty by default); see README.
package com.hid.origo.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class OrigoMobileKeys {
    /** Set by a test to let endpoint setup succeed. */
    public static volatile boolean endpointSetupAllowed = false;
    /** Keys a test hands to the phone once the endpoint is set up. */
    public static final List<OrigoMobileKey> testKeys = new ArrayList<>();

    private boolean endpointSetupComplete = false;

    public void applicationStartup(OrigoMobileKeysCallback callback) {
        callback.handleMobileKeysTransactionCompleted();
    }

    /** Answers on the main thread after the call returns, as the SDK does. */
    public void endpointSetup(OrigoMobileKeysCallback callback, String invitationCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!endpointSetupAllowed || invitationCode == null || invitationCode.isEmpty()) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                        OrigoMobileKeysApiErrorCode.SERVER_UNREACHABLE, "HID service not available"));
                return;
            }
            endpointSetupComplete = true;
            callback.handleMobileKeysTransactionCompleted();
        });
    }

    public void endpointUpdate(OrigoMobileKeysProgressCallback callback) {
        if (!endpointSetupComplete) {
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                    OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint not set up"));
            return;
        }
        callback.handleMobileKeysTransactionCompleted();
    }

    public boolean isEndpointSetupComplete() {
        return endpointSetupComplete;
    }

    public List<OrigoMobileKey> listMobileKeys() throws OrigoMobileKeysException {
        if (!endpointSetupComplete) {
            throw new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "Endpoint not set up");
        }
        return new ArrayList<>(testKeys);
    }

    public void unregisterEndpoint(OrigoMobileKeysProgressCallback callback) {
        endpointSetupComplete = false;
        callback.handleMobileKeysTransactionCompleted();
    }
}
