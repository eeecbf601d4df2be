/*
 * Lazily builds one service component manager per service instance and uses its generated
 * component to inject the concrete ComponentsReviverService in onCreate. The injected flag limits
 * injection to a single pass, so later calls to inject do nothing.
 */
package com.galnovel.lanroro.configuration;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.job.BaseJobService;

// Hilt-style base class that injects ComponentsReviverService when the service is created.
public abstract class ComponentsReviverServiceBase extends BaseJobService
        implements GeneratedComponentManager<Object> {

    private volatile ServiceComponentManager componentManagerField;
    private final Object componentLock = new Object();
    private boolean injected = false;

    ComponentsReviverServiceBase() {}

    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once it is
        // set, and the second check inside the lock stops two threads from each creating a
        // manager.
        if (componentManagerField == null) {
            synchronized (componentLock) {
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }
        return componentManagerField;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the component call, so a nested call to inject during injection
        // returns at once instead of injecting twice.
        if (!injected) {
            injected = true;
            ((ComponentsReviverServiceComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        // members are injected before the base class's onCreate runs
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
