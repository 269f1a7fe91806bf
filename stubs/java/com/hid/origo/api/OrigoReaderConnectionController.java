// Stand-in for the HID Origo mobile keys SDK: BLE scanning and NFC card emulation. Nothing is scanned, so no reader is ever found; see README.
package com.hid.origo.api;

import android.app.Notification;

import com.hid.origo.api.ble.OrigoScanConfiguration;

public class OrigoReaderConnectionController {
    private final OrigoScanConfiguration scanConfiguration;
    private boolean scanning;
    private boolean hceEnabled;

    public OrigoReaderConnectionController(OrigoScanConfiguration scanConfiguration) {
        this.scanConfiguration = scanConfiguration;
    }

    public OrigoScanConfiguration getScanConfiguration() {
        return scanConfiguration;
    }

    public void startForegroundScanning(Notification notification) {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public void disableHce() {
        hceEnabled = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isHceEnabled() {
        return hceEnabled;
    }
}
