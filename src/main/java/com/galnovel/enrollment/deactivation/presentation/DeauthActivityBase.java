/*
 * Hilt-style base for DeauthActivity. The constructor registers a context-available listener that
 * injects fields once, using the DeauthActivityInjector view of the generated component. An
 * ActivityComponentManager, created lazily under a lock, supplies that component. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.galnovel.enrollment.deactivation.presentation;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class DeauthActivityBase extends AppCompatActivity implements GeneratedComponentManager {

    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * volatile so the unlocked check in getComponentManager never returns a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;

    DeauthActivityBase() {
        // The listener is registered in the constructor, so injection happens when the context
        // arrives, before DeauthActivity.onCreate uses presenter.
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

    // Lazily creates the component manager using double-checked locking.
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
        if (!this.injected) {
            // The flag is set before the call, so a later context-available callback is a no-op.
            this.injected = true;
            ((DeauthActivityInjector) generatedComponent()).injectDeauthActivity((DeauthActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.activity.ComponentActivity
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The super factory is passed to DefaultViewModelFactories.getActivityFactory, which
        // combines it with Hilt's view-model factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // iw.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
