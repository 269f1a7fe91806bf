// Stand-in for the ASSA ABLOY mobile keys SDK (under HID Origo): the live scan settings; see README.
package com.assaabloy.mobilekeys.api.ble;

public class ScanConfiguration {
    private ScanMode scanMode = ScanMode.OPTIMIZE_POWER;
    private RssiSensitivity rssiSensitivity = RssiSensitivity.NORMAL;
    private final boolean allowBackgroundScanning;

    public ScanConfiguration(boolean allowBackgroundScanning) {
        this.allowBackgroundScanning = allowBackgroundScanning;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public RssiSensitivity getRssiSensitivity() {
        return rssiSensitivity;
    }

    public void setRssiSensitivity(RssiSensitivity rssiSensitivity) {
        this.rssiSensitivity = rssiSensitivity;
    }

    public boolean allowBackgroundScanning() {
        return allowBackgroundScanning;
    }
}
