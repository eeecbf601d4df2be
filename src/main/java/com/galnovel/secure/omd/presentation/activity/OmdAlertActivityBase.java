/*
 * Registers a context-available listener in the constructor, so OmdAlertActivity is injected once
 * the activity gets its context. Injection goes through a lazily created activity component
 * manager and runs only once. Default ViewModel factory requests are routed through Hilt's
 * activity factory, which wraps the factory AppCompatActivity would otherwise return.
 */
package com.galnovel.secure.omd.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Hilt-style base class that injects OmdAlertActivity once its context is available.
public abstract class OmdAlertActivityBase extends AppCompatActivity
        implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManagerField;
    private final Object componentLock = new Object();
    private boolean injected = false;

    OmdAlertActivityBase() {
        super();
        // Registered in the constructor so that injection is tied to the moment the context first
        // becomes available.
        setupContextListener();
    }

    private void setupContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // re-check inside the lock keeps a single manager per activity.
        if (componentManagerField == null) {
            synchronized (componentLock) {
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }
        return componentManagerField;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Setting the flag before calling the component means a repeated context callback or
        // nested call cannot inject a second time.
        if (!injected) {
            injected = true;
            ((OmdAlertActivityComponent) generatedComponent())
                    .inject(
                            UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for ViewModels that Hilt's factory
        // does not create itself.
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
