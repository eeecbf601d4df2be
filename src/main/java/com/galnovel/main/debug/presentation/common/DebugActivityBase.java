/*
 * Supplies Hilt-style injection for DebugActivity: a listener registered in the constructor calls
 * inject once the context is available. inject asks the lazily created activity component to fill
 * DebugActivity's fields. The component manager is built at most once under a lock, and the
 * injected flag makes every later inject call do nothing. The default ViewModel factory is also
 * routed through the component.
 */
package com.galnovel.main.debug.presentation.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class DebugActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();

    /**
     * Marked volatile so that the double-checked null test in componentManager sees a fully built
     * manager from any thread.
     */
    private volatile ActivityComponentManager componentManager;

    private boolean injected = false;

    DebugActivityBase() {
        // Registering here, before onCreate, makes injection run when the context becomes
        // available, ahead of subclass onCreate code.
        registerContextListener();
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
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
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
        if (!injected) {
            injected = true;
            DebugActivityInjector debugActivityInjector = (DebugActivityInjector) this.generatedComponent();
            debugActivityInjector.injectDebugActivity(UnsafeCasts.<DebugActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }
}
