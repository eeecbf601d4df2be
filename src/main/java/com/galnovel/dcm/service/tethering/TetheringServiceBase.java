/*
 * Lazily creates a ServiceComponentManager and uses its generated component, which must implement
 * TetheringServiceInjector, to inject members once in onCreate before the superclass runs. Because
 * that injector takes a TetheringPolicyService, the instance being injected must be one.
 */
package com.galnovel.dcm.service.tethering;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.job.BaseJobService;

abstract class TetheringServiceBase extends BaseJobService implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @NonNull
    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking on a volatile field: at most one manager is created, and readers
        // outside the lock see it fully built.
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
            // The flag is set before injecting, so even a failed injection is not attempted again.
            injected = true;
            TetheringServiceInjector service = (TetheringServiceInjector) generatedComponent();
            // unsafeCast hands this over as a TetheringPolicyService; any other subclass fails
            // with ClassCastException at this call.
            service.inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
