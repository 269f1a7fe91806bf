// Stand-in for the HID Origo mobile keys SDK: relays reader session events to a listener. No reader is ever reached here, so nothing
// is relayed; see README.
package com.hid.origo.api.ble;

import android.content.Context;

public class OrigoReaderConnectionCallback {
    private OrigoReaderConnectionListener listener;

    public OrigoReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(OrigoReaderConnectionListener listener) {
        this.listener = listener;
    }

    public void unregisterReceiver() {
        listener = null;
    }
}
