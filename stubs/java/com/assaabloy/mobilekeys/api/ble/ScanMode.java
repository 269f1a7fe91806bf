// Stand-in for the ASSA ABLOY mobile keys SDK (under HID Origo): scan modes; see README.
package com.assaabloy.mobilekeys.api.ble;

public enum ScanMode {
    OPTIMIZE_PERFORMANCE,
    OPTIMIZE_POWER
}
