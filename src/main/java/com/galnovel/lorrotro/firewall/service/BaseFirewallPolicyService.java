/*
 * Package-private base that links FirewallPolicyService to a generated component and injects its
 * fields when created. onCreate calls inject ahead of BaseJobService.onCreate, so injected fields
 * are in place before the superclass start-up runs. inject casts the component to
 * FirewallPolicyServiceInjector; the injected flag stops a second call from injecting again.
 */
package com.galnovel.lorrotro.firewall.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.job.BaseJobService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseFirewallPolicyService extends BaseJobService implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseFirewallPolicyService() {
    }

    public final ServiceComponentManager getComponentManager() {
        // Lazy and created at most once: volatile plus the recheck under componentManagerLock keep
        // racing threads from building two managers.
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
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
            this.injected = true;
            ((FirewallPolicyServiceInjector)this.generatedComponent()).inject((FirewallPolicyService)UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onCreate() {
        this.inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }
}
