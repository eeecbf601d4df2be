/*
 * Base for a job service that injects the concrete ActivationDallaRiaService once, at the start of
 * onCreate. inject() asks the lazily built ServiceComponentManager for its generated component,
 * casts it to ActivationDallaRiaServiceInjector and passes itself in. generatedComponent() reads
 * through the same manager, so both calls share one component per service instance.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.activation;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import app.job.BaseJobService;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ActivationDallaRiaServiceBase extends BaseJobService implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * volatile so a thread that sees a non-null value outside the lock also sees a fully
     * constructed manager.
     */
    private volatile ServiceComponentManager componentManager;

    ActivationDallaRiaServiceBase() {
    }

    // Lazily creates the component manager using double-checked locking.
    public final ServiceComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a repeated or re-entrant inject()
            // cannot inject twice.
            this.injected = true;
            ((ActivationDallaRiaServiceInjector) generatedComponent()).injectActivationDallaRiaService((ActivationDallaRiaService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        // Injection comes before super.onCreate, so injected fields are already set when
        // BaseJobService.onCreate runs.
        inject();
        super.onCreate();
    }

    @Override // iw.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
