/*
 * Adds injection to the shared usage activity. The constructor registers a listener that runs
 * inject() once a Context is available, and the injected flag stops any later call from injecting
 * again.
 */
package com.galnovel.dcm.usage.presentation.activity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;



/**
 * Extend the abstract one and add injection
 *
 */
abstract class BaseUsageActivity<P extends UsagePresenter> extends app.usage6.BaseUsageActivity<P> {

    private boolean injected = false;

    BaseUsageActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // Both casts treat this instance as a generated component manager and as a
            // UsageActivity; any other runtime type fails the cast.
            UsageActivityComponent component = (UsageActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            component.injectActivity((UsageActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
