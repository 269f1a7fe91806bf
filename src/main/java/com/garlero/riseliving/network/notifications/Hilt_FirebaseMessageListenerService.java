/*
 * Gives the messaging service a Hilt component and fills its injected fields. generatedComponent
 * builds a ServiceComponentManager lazily through createComponentManager, which subclasses may
 * override. inject casts that component to the service's injector interface and passes this
 * service to it.
 */
package com.garlero.riseliving.network.notifications;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import java.lang.Object;
import java.lang.Override;

/**
 * Base class of the @AndroidEntryPoint messaging service. Its ServiceC component is made on first
 * use, and the service is injected in onCreate, before any message callback runs.
 */
public abstract class Hilt_FirebaseMessageListenerService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are already set for anything the
    // superclass does during creation.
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
    // Double-checked locking: the volatile field makes a fully built manager visible to other
    // threads, and the lock keeps two threads from each building one.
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
    ((FirebaseMessageListenerService_GeneratedInjector) generatedComponent()).injectFirebaseMessageListenerService(UnsafeCasts.<FirebaseMessageListenerService>unsafeCast(this));
  }
}
