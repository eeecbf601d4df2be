/*
 * Base for a plain android.app.Service, not a BaseJobService, that injects the concrete
 * PrimaryDallaRiaService once when onCreate starts. Its lazily created ServiceComponentManager
 * supplies the generated component. inject() casts that component to
 * PrimaryDallaRiaServiceInjector and this object to PrimaryDallaRiaService, then hands the service
 * over.
 */
package com.galnovel.enrollment.activation.presentation.dallaria.primary;

import android.app.Service;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PrimaryDallaRiaServiceBase extends Service implements GeneratedComponentManager {

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * volatile so the unlocked null check in getComponentManager sees a completely constructed
     * manager.
     */
    private volatile ServiceComponentManager componentManager;

    PrimaryDallaRiaServiceBase() {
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
            // The flag is set before injecting, so later calls return immediately.
            this.injected = true;
            ((PrimaryDallaRiaServiceInjector) generatedComponent()).injectPrimaryDallaRiaService((PrimaryDallaRiaService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        // Dependencies are in place before Service.onCreate and anything that follows it.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
