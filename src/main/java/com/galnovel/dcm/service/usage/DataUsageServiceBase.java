/*
 * Base for DataUsageService that lazily builds a ServiceComponentManager and injects the service's
 * members once from its generated component in onCreate, before the superclass runs. That
 * component must implement DataUsageServiceInjector.
 */
package com.galnovel.dcm.service.usage;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.job.BaseJobService;

public abstract class DataUsageServiceBase extends BaseJobService implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend the public base.
     */
    DataUsageServiceBase() {
    }

    @NonNull
    public final ServiceComponentManager getComponentManager() {
        // The volatile field plus a recheck under componentLock ensures a single manager even when
        // first calls are concurrent.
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
            // Set first, so a throwing injection is not retried on a later call.
            injected = true;
            DataUsageServiceInjector service = (DataUsageServiceInjector) generatedComponent();
            // The injector accepts DataUsageService, so this instance must be one for the cast to
            // succeed.
            service.inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Fields are injected before super.onCreate() runs.
        inject();
        super.onCreate();
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
