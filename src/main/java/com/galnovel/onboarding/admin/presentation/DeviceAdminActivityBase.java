/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and injects
 * DeviceAdminActivity's fields once. Injection is triggered by a context-available listener
 * registered in the constructor. It also routes the default ViewModel factory through
 * DefaultViewModelFactories and the default creation extras through ViewModelCreationExtras. As a
 * result, ViewModels requested without an explicit factory can come from the activity's component.
 */
package com.galnovel.onboarding.admin.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnovel.application.ViewModelCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DeviceAdminActivityBase extends AppCompatActivity implements
    GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    DeviceAdminActivityBase() {
        super();
        registerContextListener();
        ViewModelCreationExtras.enable(this);
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking on componentLock, with a volatile field, yields a single manager
        // even if two threads first call generatedComponent at once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Guarded so a second context-available dispatch does not inject again.
        if (!injected) {
            injected = true;
            ((DeviceAdminActivityComponent) generatedComponent()).inject(UnsafeCasts.<DeviceAdminActivity>unsafeCast(this));
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return ViewModelCreationExtras.of(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for ViewModels that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
