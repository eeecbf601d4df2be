/*
 * Provides dependency injection for MitmAlertActivity. The constructor registers a context
 * listener that calls inject once the activity's context is available. inject takes the component
 * from a lazily built ActivityComponentManager, casts it to MitmAlertActivityInjector and fills
 * the subclass's fields. A flag makes this run at most once per instance. Default ViewModel
 * creation is routed through Hilt's activity factory.
 */
package com.galnovel.secure.mitm.detection.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class MitmAlertHiltActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * volatile, so the unlocked first check in getComponentManager sees a fully built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    MitmAlertHiltActivity() {
        super();
        // Registered in the constructor, so the listener exists before AndroidX dispatches context
        // availability inside onCreate, and fields are set before the subclass's own onCreate code
        // runs.
        this.registerContextListener();
    }

    private boolean injected = false;

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Lazily creates the component manager, guarded by double-checked locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so any repeated or re-entrant call does nothing.
            injected = true;
            MitmAlertActivityInjector injector = (MitmAlertActivityInjector) generatedComponent();
            injector.injectActivity((MitmAlertActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Returns the generated component held by the component manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
