package com.galnovel.enrollment.ksp;

import android.content.Context;

import androidx.lifecycle.m0_2;

public abstract class KspActivationActivityBase extends androidx.appcompat.app.d_2 implements iw.c_2 {

    /**
     * Component manager for managing Hilt component
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    /**
     * Component manager lock to ensure thread safety when creating component
     */
    private final Object lock = new Object();

    /**
     * Whether the activity has already been injected
     */
    private boolean injected = false;

    /**
     * Registering in the constructor means inject() runs as soon as a context is available, before
     * the activity's own setup reads the injected fields.
     */
    KspActivationActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Get lazy creation of ComponentManager
     *
     * @return the component manager
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking: the volatile field lets the first check skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected dagger.hilt.android.internal.managers.a_2 createComponentManager(){
        return new dagger.hilt.android.internal.managers.a_2(this);
    }
    protected void inject(){
        // The injection happens at most once per instance, even if the listener fires again.
        if(!injected){
            injected = true;
            ((KspActivationInjector)s())
                    .inject((KspActivationActivity) iw.e_2.a(this));
        }
    }

    @Override
    public m0_2.b_2 getDefaultViewModelProviderFactory() {
        return fw.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object s() {
        return getComponentManager().s();
    }

}
