// Stand-in for the HID Origo mobile keys SDK: what a keys facade is built from; see README.
package com.hid.origo;

import com.hid.origo.api.OrigoMobileKeys;
import com.hid.origo.api.OrigoReaderConnectionController;
import com.hid.origo.api.ble.OrigoScanConfiguration;

public interface OrigoKeysApiFactory {
    OrigoMobileKeys getMobileKeys();

    OrigoScanConfiguration getOrigoScanConfiguration();

    OrigoReaderConnectionController getReaderConnectionController();
}
