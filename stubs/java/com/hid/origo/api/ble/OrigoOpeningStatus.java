// Stand-in for the HID Origo mobile keys SDK: outcome of an opening; see README.
package com.hid.origo.api.ble;

public enum OrigoOpeningStatus {
    SUCCESS,
    TIMED_OUT,
    OUT_OF_RANGE,
    FAILED
}
