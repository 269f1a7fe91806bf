// Stand-in for the Salto JustIN mobile SDK: a lock seen by discovery; see README.
package com.saltosystems.justinmobile.sdk.ble;

public class BleDevice {
    private final String deviceId;
    private final String name;

    public BleDevice(String deviceId, String name) {
        this.deviceId = deviceId;
        this.name = name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }
}
