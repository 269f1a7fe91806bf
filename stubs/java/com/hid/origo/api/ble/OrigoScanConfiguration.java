// Stand-in for the HID Origo mobile keys SDK: scan settings; see README.
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

/**
 * The background-scanning flag goes into a wrapped ScanConfiguration, while the trigger and
 * lock-code arrays are stored as passed rather than copied, and the Bluetooth mode defaults to
 * SINGLE.
 */
public class OrigoScanConfiguration {
    private final ScanConfiguration aamsRef;
    private final OrigoOpeningTrigger[] openingTriggers;
    private final int[] lockServiceCodes;
    private final OrigoBluetoothMode bluetoothMode;

    private OrigoScanConfiguration(Builder builder) {
        aamsRef = new ScanConfiguration(builder.allowBackgroundScanning);
        openingTriggers = builder.openingTriggers;
        lockServiceCodes = builder.lockServiceCodes;
        bluetoothMode = builder.bluetoothMode;
    }

    public ScanConfiguration getAamsRef() {
        return aamsRef;
    }

    public OrigoOpeningTrigger[] getOpeningTriggers() {
        return openingTriggers;
    }

    public int[] getLockServiceCodes() {
        return lockServiceCodes;
    }

    public OrigoBluetoothMode getBluetoothMode() {
        return bluetoothMode;
    }

    public static class Builder {
        private final OrigoOpeningTrigger[] openingTriggers;
        private final int[] lockServiceCodes;
        private boolean allowBackgroundScanning;
        private OrigoBluetoothMode bluetoothMode = OrigoBluetoothMode.SINGLE;

        public Builder(OrigoOpeningTrigger[] openingTriggers, int... lockServiceCodes) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCodes = lockServiceCodes;
        }

        public Builder setAllowBackgroundScanning(boolean allowBackgroundScanning) {
            this.allowBackgroundScanning = allowBackgroundScanning;
            return this;
        }

        public Builder setBluetoothModeIfSupported(OrigoBluetoothMode bluetoothMode) {
            this.bluetoothMode = bluetoothMode;
            return this;
        }

        public OrigoScanConfiguration build() {
            return new OrigoScanConfiguration(this);
        }
    }
}
