// Stand-in for the Salto Clay SDK: the SDK entry point. It makes this phone's key pair; an opening scans for the set time and,
// as no lock is ever in range here, reports that none was found; see README.
package com.myclay.claysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.myclay.claysdk.api.error.ClayException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

public class ClaySDK {
    public static final long SCAN_TIMEOUT_MS = 10000;

    private final String apiKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private KeyPair keyPair;
    private Runnable pendingScan;

    private ClaySDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static ClaySDK init(Context context, String apiKey) {
        return new ClaySDK(apiKey);
    }

    public synchronized String getPublicKey() {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(256);
                keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                return null;
            }
        }
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    public void openDevice(String mobileKeyData, final IOpenDeviceListener listener) {
        cancelOpen();
        if (mobileKeyData == null || mobileKeyData.isEmpty()) {
            listener.onFailure(new ClayException(ClayException.ErrorCodes.INCORRECT_MOBILE_KEY_DATA_ERROR, "Incorrect mobile key data"));
            return;
        }
        pendingScan = new Runnable() {
            @Override
            public void run() {
                pendingScan = null;
                listener.onFailure(new ClayException(ClayException.ErrorCodes.DEVICE_NOT_FOUND_ERROR, "No lock found"));
            }
        };
        handler.postDelayed(pendingScan, SCAN_TIMEOUT_MS);
    }

    public void cancelOpen() {
        if (pendingScan != null) {
            handler.removeCallbacks(pendingScan);
            pendingScan = null;
        }
    }
}
