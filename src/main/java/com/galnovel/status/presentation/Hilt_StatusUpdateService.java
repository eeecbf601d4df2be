/*
 * Lazily builds a Hilt service component manager and uses its component to inject the concrete
 * StatusUpdateService once, in onCreate, before the base job service's own onCreate runs. The
 * manager is created under double-checked locking, so concurrent callers of componentManager or
 * generatedComponent share one instance.
 */
package com.galnovel.status.presentation;

import app.job.BaseJobService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StatusUpdateService extends BaseJobService implements GeneratedComponentManager<Object> {

    /**
     * Volatile so a thread that passes the unsynchronized null check sees a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_StatusUpdateService() {
    }

    protected ServiceComponentManager createComponentManager(){
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected void inject(){
        // The flag is set before injecting, so later calls do nothing, even if the first injection
        // threw.
        if (!injected) {
            injected = true;
            final StatusUpdateServiceInjector injector = (StatusUpdateServiceInjector) generatedComponent();
            injector.injectStatusUpdateService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate so the injected members are already set when the base
        // class's creation logic runs.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
