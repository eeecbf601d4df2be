/*
 * Base for a job service that injects the concrete InitDallaRiaService the first time onCreate
 * runs. The generated component comes from a ServiceComponentManager that is built lazily and
 * shared by inject() and generatedComponent(). That component is cast to
 * InitDallaRiaServiceInjector, which receives this object cast to InitDallaRiaService.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.init;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import app.job.BaseJobService;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InitDallaRiaServiceBase extends BaseJobService implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * volatile keeps the double-checked creation in getComponentManager from publishing a
     * half-built manager to another thread.
     */
    private volatile ServiceComponentManager componentManager;

    InitDallaRiaServiceBase() {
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
            // Setting the flag first means a second call, even one made during injection, returns
            // without injecting again.
            this.injected = true;
            ((InitDallaRiaServiceInjector) generatedComponent()).injectInitDallaRiaService((InitDallaRiaService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        // Fields are injected before the BaseJobService setup in super.onCreate runs.
        inject();
        super.onCreate();
    }

    @Override // iw.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
