// Stand-in for the HID Origo mobile keys SDK: the tap-to-open trigger; see README.
package com.hid.origo.api.ble;

import android.content.Context;

public class OrigoTapOpeningTrigger implements OrigoOpeningTrigger {
    public OrigoTapOpeningTrigger(Context context) {
    }
}
