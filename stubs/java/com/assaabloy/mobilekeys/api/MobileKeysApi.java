// Stand-in for the ASSA ABLOY mobile keys SDK (VingCard Seos keys): the SDK entry point with its BLE scanner, which never finds a reader; see README.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

public class MobileKeysApi {
    private static MobileKeysApi instance;

    private boolean initialized;
    private MobileKeys mobileKeys;
    private boolean scanning;

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    public void initialize(Context context, String applicationId) {
        mobileKeys = new MobileKeys();
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MobileKeys getMobileKeys() {
        return mobileKeys;
    }

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }
}
