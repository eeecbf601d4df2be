/*
 * Lazily creates a Hilt ServiceComponentManager for this Service and uses its component to inject
 * ForegroundServiceBase fields in onCreate, before the superclass onCreate runs.
 */
package com.galnovel.main.service.permanent;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltServiceBase extends Service implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking: the volatile read lets the fast path skip the lock, and the
        // second null check under componentLock stops two threads from each creating a manager.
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
        // The flag stops a repeated onCreate or inject call from injecting twice.
        if (!injected) {
            injected = true;
            ((PermanentServiceInjector) generatedComponent()).inject(UnsafeCasts.<ForegroundServiceBase>unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

}
