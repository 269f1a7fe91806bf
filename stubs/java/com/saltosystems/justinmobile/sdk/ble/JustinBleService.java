// Stand-in for the Salto JustIN mobile SDK: BLE discovery and opening. No lock is ever in range here: discovery finds none and an opening
// reports, after its scan time, that no lock was found; see README.
package com.saltosystems.justinmobile.sdk.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.ArrayList;

public class JustinBleService {
    public static final long SCAN_TIMEOUT_MS = 10000;

    private static JustinBleService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingScan;

    public static synchronized JustinBleService getInstance(Context context) {
        if (instance == null) {
            instance = new JustinBleService();
        }
        return instance;
    }

    public void startDiscovery(JustinBleListener listener) {
        listener.onDevicesDiscovered(new ArrayList<BleDevice>());
    }

    public void openLock(byte[] mobileKey, final JustinBleListener listener) {
        stopScan();
        if (mobileKey == null || mobileKey.length == 0) {
            listener.onFailure(new JustinException(JustinException.ERROR_INVALID_MKEY, "Invalid mobile key"));
            return;
        }
        pendingScan = new Runnable() {
            @Override
            public void run() {
                pendingScan = null;
                listener.onFailure(new JustinException(JustinException.ERROR_LOCK_NOT_FOUND, "No lock found"));
            }
        };
        handler.postDelayed(pendingScan, SCAN_TIMEOUT_MS);
    }

    public void stopScan() {
        if (pendingScan != null) {
            handler.removeCallbacks(pendingScan);
            pendingScan = null;
        }
    }
}
