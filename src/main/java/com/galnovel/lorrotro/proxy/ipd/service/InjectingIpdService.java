/*
 * Job service base that injects IpdService's fields in onCreate, before the superclass's onCreate
 * runs. The component comes from a ServiceComponentManager that is built lazily on first use under
 * a lock. This class also exposes that component through generatedComponent().
 */
package com.galnovel.lorrotro.proxy.ipd.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.job.BaseJobService;

abstract class InjectingIpdService extends BaseJobService implements GeneratedComponentManager<Object> {
    /**
     * The field is volatile so that the unlocked first check in getComponentManager only ever sees
     * a fully built manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object lock = new Object();
    private boolean injected = false;

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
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
        // Dependencies are injected only once per instance.
        if (!injected) {
            injected = true;
            IpdServiceInjector injector = (IpdServiceInjector) generatedComponent();
            injector.injectService((IpdService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate so that handler is already set when the superclass
        // does its setup.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
