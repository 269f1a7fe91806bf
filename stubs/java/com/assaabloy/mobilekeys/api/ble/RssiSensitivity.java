// Stand-in for the ASSA ABLOY mobile keys SDK (under HID Origo): reader signal thresholds; see README.
package com.assaabloy.mobilekeys.api.ble;

public enum RssiSensitivity {
    LOW,
    NORMAL,
    HIGH
}
