// Stand-in for the HID Origo mobile keys SDK: relays NFC session events to a listener. No NFC reader is ever reached here, so nothing
// is relayed; see README.
package com.hid.origo.api.hce;

import android.content.Context;

public class OrigoHceConnectionCallback {
    private OrigoHceConnectionListener listener;

    public OrigoHceConnectionCallback(Context context) {
    }

    public void registerReceiver(OrigoHceConnectionListener listener) {
        this.listener = listener;
    }

    public void unregisterReceiver() {
        listener = null;
    }
}
