// Stand-in for the HID Origo mobile keys SDK: how an opening was triggered; see README.
package com.hid.origo.api.ble;

public enum OrigoOpeningType {
    PROXIMITY,
    MOTION,
    APPLICATION_SPECIFIC
}
