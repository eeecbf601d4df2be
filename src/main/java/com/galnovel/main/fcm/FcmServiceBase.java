/*
 * Injects the Firebase messaging service through a lazily built service component. onCreate calls
 * inject before the superclass onCreate, so the fields are filled before the service handles any
 * work. inject runs once, casts the component to FcmServiceInjector and passes this object as an
 * FcmPushListenerService.
 */
package com.galnovel.main.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class FcmServiceBase extends FirebaseMessagingService implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();

    private volatile ServiceComponentManager componentManager;

    private boolean injected = false;

    FcmServiceBase() {}

    @Override
    public void onCreate() {
        // This order matters: the injected fields must be set before the superclass starts.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            FcmServiceInjector fcmServiceInjector = (FcmServiceInjector) this.generatedComponent();
            fcmServiceInjector.injectFcmService(
                    UnsafeCasts.<FcmPushListenerService>unsafeCast(this));
        }
    }
}
