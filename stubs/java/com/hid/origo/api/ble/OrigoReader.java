// Stand-in for the HID Origo mobile keys SDK: a reader seen by a scan; see README.
package com.hid.origo.api.ble;

import com.assaabloy.mobilekeys.api.ble.Reader;

public class OrigoReader {
    private final Reader aamsRef;

    public OrigoReader(Reader aamsRef) {
        this.aamsRef = aamsRef;
    }

    public Reader getAamsRef() {
        return aamsRef;
    }
}
