// Stand-in for the Kastle mobile access SDK: the SDK entry point. The BLE scan starts but never finds a reader, so no door is opened; see README.
package com.kastle.kastlesdk;

import android.app.Application;

import com.kastle.kastlesdk.ble.KSBLECallback;
import com.kastle.kastlesdk.config.KSConfiguration;
import com.kastle.kastlesdk.interactor.KSLoggingInteractor;
import com.kastle.kastlesdk.interactor.KSPushNotificationInteractor;
import com.kastle.kastlesdk.interactor.KSServiceManagerInteractor;
import com.kastle.kastlesdk.permission.KSPermission;
import com.kastle.kastlesdk.permission.KSPermissionsStatusCallback;

import java.util.ArrayList;

/**
 * One shared instance keeps what init, setConfiguration and registerReaderCallback hand it, but
 * nothing here reads those again, so no reader event or failure is ever delivered.
 */
public class KastleManager {
    private static KastleManager instance;

    private Application application;
    private KSBLEFailureCallback failureCallback;
    private KSConfiguration configuration;
    private KSBLECallback readerCallback;
    private boolean bleServiceRunning;
    private final KSServiceManagerInteractor serviceManagerInteractor = new KSServiceManagerInteractor();
    private final KSPushNotificationInteractor pushNotificationInteractor = new KSPushNotificationInteractor();
    private final KSLoggingInteractor loggingInteractor = new KSLoggingInteractor();

    public static synchronized KastleManager getInstance() {
        if (instance == null) {
            instance = new KastleManager();
        }
        return instance;
    }

    public void init(Application application, KSBLEFailureCallback failureCallback) {
        this.application = application;
        this.failureCallback = failureCallback;
    }

    public void setConfiguration(KSConfiguration configuration) {
        this.configuration = configuration;
    }

    public void initBLE(KSInitBLECallback callback) {
        bleServiceRunning = true;
        callback.onInitSuccess();
    }

    public void forceStopBLEService() {
        bleServiceRunning = false;
    }

    public boolean isBLEServiceRunning() {
        return bleServiceRunning;
    }

    public void registerReaderCallback(KSBLECallback callback) {
        readerCallback = callback;
    }

    public void unregisterReaderCallback() {
        readerCallback = null;
    }

    /**
     * Always reports permission granted with an empty list, whatever the device grants.
     */
    public void onRequestPermissionsResult(KSPermissionsStatusCallback callback) {
        callback.onPermissionStatusUpdate(true, new ArrayList<KSPermission>());
    }

    public KSServiceManagerInteractor fetchServiceManagerInteractor() {
        return serviceManagerInteractor;
    }

    public KSPushNotificationInteractor fetchPushNotificationInteractor() {
        return pushNotificationInteractor;
    }

    public KSLoggingInteractor fetchLoggingInteractor() {
        return loggingInteractor;
    }
}
