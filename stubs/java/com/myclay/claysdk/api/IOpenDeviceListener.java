// Stand-in for the Salto Clay SDK: events of one opening attempt; see README.
package com.myclay.claysdk.api;

import com.myclay.claysdk.api.error.ClayException;

public interface IOpenDeviceListener {
    void onPeripheralFound();

    void onSuccess();

    void onFailure(ClayException exception);
}
