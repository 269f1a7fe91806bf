/*
 * Installed in ApplicationComponent, so the receiver's dataManager comes from the application-wide
 * bindings. OriginatingElement ties this interface to BluetoothBroadCastReceiver, so that class
 * and this interface have to move or be renamed together.
 */
package com.garlero.riseliving.ui.common.receiver;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ApplicationComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point that ApplicationC implements, so the component can fill BluetoothBroadCastReceiver's @Inject fields.
 */
@OriginatingElement(
    topLevelClass = BluetoothBroadCastReceiver.class
)
@GeneratedEntryPoint
@InstallIn(ApplicationComponent.class)
public interface BluetoothBroadCastReceiver_GeneratedInjector {
  void injectBluetoothBroadCastReceiver(BluetoothBroadCastReceiver bluetoothBroadCastReceiver);
}
