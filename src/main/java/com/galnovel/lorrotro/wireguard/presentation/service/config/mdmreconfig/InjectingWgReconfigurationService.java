/*
 * Job service base that injects WgReconfigurationService's fields at the start of onCreate, before
 * the superclass's setup runs. It builds one ServiceComponentManager per instance lazily under a
 * lock. It exposes that manager's component through generatedComponent(), which inject casts to
 * WgReconfigurationServiceInjector.
 */
package com.galnovel.lorrotro.wireguard.presentation.service.config.mdmreconfig;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.job.BaseJobService;

public abstract class InjectingWgReconfigurationService extends BaseJobService implements GeneratedComponentManager<Object> {
    /**
     * The field is volatile so that the unlocked first check in getComponentManager sees a manager
     * only after it is fully built.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    InjectingWgReconfigurationService() {}

    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                // The second check stops two threads that both passed the first check from each
                // creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // Dependencies are injected only once per instance.
        if (!injected) {
            injected = true;
            WgReconfigurationServiceInjector injector = (WgReconfigurationServiceInjector) generatedComponent();
            injector.injectService((WgReconfigurationService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
