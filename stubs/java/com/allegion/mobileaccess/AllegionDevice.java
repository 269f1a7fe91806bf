// Stand-in for the Allegion (Schlage) mobile access SDK: a lock seen by the scan; see README.
package com.allegion.mobileaccess;

public class AllegionDevice {
    private final String deviceId;
    private final String name;

    public AllegionDevice(String deviceId, String name) {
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
