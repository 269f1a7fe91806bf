// Stand-in for the HID Origo mobile keys SDK: the SDK entry point; see README.
package com.hid.origo.api;

import android.content.Context;

import com.hid.origo.api.ble.OrigoScanConfiguration;

/**
 * Both getters return null until initialize() runs, and initialize() builds new keys and reader
 * objects from the scan settings alone, ignoring its other arguments.
 */
public class OrigoMobileKeysApi {
    private static OrigoMobileKeysApi instance;

    private boolean initialized;
    private OrigoMobileKeys mobileKeys;
    private OrigoReaderConnectionController readerConnectionController;

    public static synchronized OrigoMobileKeysApi getInstance() {
        if (instance == null) {
            instance = new OrigoMobileKeysApi();
        }
        return instance;
    }

    public void initialize(Context context, OrigoApiConfiguration configuration,
                           OrigoScanConfiguration scanConfiguration, String applicationId) {
        mobileKeys = new OrigoMobileKeys();
        readerConnectionController = new OrigoReaderConnectionController(scanConfiguration);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public OrigoMobileKeys getMobileKeys() {
        return mobileKeys;
    }

    public OrigoReaderConnectionController getOrigiReaderConnectionController() {
        return readerConnectionController;
    }
}
