/*
 * Supplies the Hilt wiring for toolbar activities: an activity component manager created lazily
 * under double-checked locking, a one-time inject triggered by an OnContextAvailableListener that
 * the constructor registers, and view-model plumbing. getDefaultViewModelProviderFactory wraps the
 * platform default factory through DefaultViewModelFactories. getDefaultViewModelCreationExtras
 * delegates to ViewModelCreationExtras, which the constructor enables for this activity.
 */
package com.galnovel.uicommons.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnovel.application.ViewModelCreationExtras;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    protected ActivityComponentManager createComponentManager()  {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // Guarded so that any context-available callback after the first does not inject again.
        if (!injected) {
            injected = true;
            // The component must implement ToolbarActivityInjector, or this cast throws
            // ClassCastException.
            ToolbarActivityInjector toolbarActivityInjector = (ToolbarActivityInjector) generatedComponent();
            toolbarActivityInjector.injectToolbarActivity(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so ViewModels from the default provider are created through
        // the view-model factories.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return ViewModelCreationExtras.of(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void registerContextListener() {
        // AndroidX dispatches this callback from ComponentActivity.onCreate, so fields are
        // injected before subclass code that follows super.onCreate.
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    Hilt_BaseActivity() {
        registerContextListener();
        ViewModelCreationExtras.enable(this);
    }
}
