/*
 * Base activity that sets up Hilt-style injection and ViewModel creation for the activation
 * screen. The constructor registers a context-available listener whose inject() call casts the
 * lazily built component to KspActivationInjector and injects this instance as a
 * KspActivationActivity. It also enables ViewModelCreationExtras for this activity and routes
 * default creation extras and the default ViewModel factory through ViewModelCreationExtras and
 * DefaultViewModelFactories. The component manager is shared by generatedComponent() and created
 * at most once per instance.
 */
package com.galnovel.enrollment.ksp;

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

public abstract class KspActivationActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Component manager for managing Hilt component
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Component manager lock to ensure thread safety when creating component
     */
    private final Object lock = new Object();

    /**
     * Whether the activity has already been injected
     */
    private boolean injected = false;

    /**
     * Registering in the constructor means inject() runs as soon as the activity's context becomes
     * available, before any subclass code can need injected members.
     */
    KspActivationActivityBase() {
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

    /**
     * Get lazy creation of ComponentManager
     *
     * @return the component manager
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    /**
     * Overridable hook that supplies a different manager, called at most once per instance through
     * getComponentManager().
     */
    protected ActivityComponentManager createComponentManager(){
        return new ActivityComponentManager(this);
    }
    protected void inject(){
        // The flag is set before injecting, so a second listener call is ignored, and a failed
        // injection is not retried.
        if(!injected){
            injected = true;
            ((KspActivationInjector) generatedComponent())
                    .inject(UnsafeCasts.<KspActivationActivity>unsafeCast(this));
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return ViewModelCreationExtras.of(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity factory, which keeps the superclass
        // factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first call here creates the component manager.
        return getComponentManager().generatedComponent();
    }

}
