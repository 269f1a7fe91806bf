/*
 * Links the beacon service to its dependency-injection component. Every path to the component,
 * generatedComponent and inject alike, goes through componentManager, which creates one
 * ServiceComponentManager per service instance.
 */
package com.garlero.riseliving.ui.common.beacon;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import java.lang.Object;
import java.lang.Override;

/**
 * Base class of the @AndroidEntryPoint RiseBeaconService. Its service component is built on first
 * use, and the fields are injected in onCreate before the subclass body runs.
 */
public abstract class Hilt_RiseBeaconService extends Service implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @CallSuper
  @Override
  public void onCreate() {
    // onStartCommand reads dataManager, which is a lateinit; without this call it would throw
    // because the field was never set.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside it stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    ((RiseBeaconService_GeneratedInjector) generatedComponent()).injectRiseBeaconService(UnsafeCasts.<RiseBeaconService>unsafeCast(this));
  }
}
