// Stand-in for the Salto JustIN mobile SDK: discovery and opening events; see README.
package com.saltosystems.justinmobile.sdk.ble;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

import java.util.List;

public interface JustinBleListener {
    void onDevicesDiscovered(List<BleDevice> devices);

    void onLockOpened(BleDevice device);

    void onFailure(JustinException exception);
}
