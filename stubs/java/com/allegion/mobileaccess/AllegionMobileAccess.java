// Stand-in for the Allegion (Schlage) mobile access SDK: the SDK entry point. No Allegion service is reached here: enrolment, rights and credential
// payloads answer "service not available" unless a test sets serviceAvailable; a scan finds no
// lock and no lock is ever opened; see README.
package com.allegion.mobileaccess;

import android.content.Context;

import java.util.ArrayList;

public class AllegionMobileAccess {
    /** Set by a test to have the Allegion service accept enrolment and downloads. */
    public static volatile boolean serviceAvailable = false;

    private static AllegionMobileAccess instance;

    private String subscriptionKey;

    public static synchronized AllegionMobileAccess getInstance() {
        if (instance == null) {
            instance = new AllegionMobileAccess();
        }
        return instance;
    }

    public void initialize(Context context, String subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    public boolean isInitialized() {
        return subscriptionKey != null;
    }

    private void answer(AllegionCallback callback) {
        if (serviceAvailable && subscriptionKey != null) {
            callback.onSuccess();
        } else {
            callback.onError("Allegion service not available");
        }
    }

    public void enrollDevice(String accessToken, AllegionCallback callback) {
        answer(callback);
    }

    public void fetchRights(AllegionCallback callback) {
        answer(callback);
    }

    public void fetchCredentialPayloads(AllegionCallback callback) {
        answer(callback);
    }

    public void startScan(AllegionScanListener listener) {
        listener.onScanFinished(new ArrayList<AllegionDevice>());
    }

    public void openLock(AllegionDevice device, AllegionCallback callback) {
        callback.onError("Lock not in range");
    }

    public void reset() {
        subscriptionKey = null;
    }
}
