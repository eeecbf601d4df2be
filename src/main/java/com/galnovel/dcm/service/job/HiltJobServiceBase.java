/*
 * Lazily creates one ServiceComponentManager per service and uses its generated component to
 * inject the service's members once, in onCreate before the superclass runs. The component must
 * implement ApServiceInjector, and the instance is handed over as an ApJobServiceBase.
 */
package com.galnovel.dcm.service.job;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.job.BaseJobService;

abstract class HiltJobServiceBase extends BaseJobService implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @NonNull
    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check under componentLock stops two threads from creating two
        // managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @NonNull
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    // Members are injected once, before the service is created.
    protected void inject() {
        if (!injected) {
            // Set before the cast and inject call, so a later call does not retry even if
            // injection throws.
            injected = true;
            // generatedComponent() must return a component implementing ApServiceInjector, or this
            // cast throws ClassCastException.
            ApServiceInjector service = (ApServiceInjector) generatedComponent();
            service.inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection comes before super.onCreate() so the injected fields are already set when the
        // base class's onCreate runs.
        inject();
        super.onCreate();
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
