// Stand-in for the HID Origo mobile keys SDK: Bluetooth modes; see README.
package com.hid.origo.api.ble;

public enum OrigoBluetoothMode {
    SINGLE,
    DUAL
}
