// Stand-in for the HID Origo mobile keys SDK: something that starts an opening; see README.
package com.hid.origo.api.ble;

public interface OrigoOpeningTrigger {
}
