/*
 * Base activity that injects NetworkDiagnosticsActivity's fields once a context becomes available.
 * It does this by taking the component from this activity's component manager, casting it to
 * NetworkDiagnosticsInjector and passing the activity to injectActivity.
 */
package com.galnovel.lorrotro.evrovia;

import android.content.Context;

import com.galnovel.uicommons.loading.view.LoadingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectingNetworkDiagnosticsActivity extends LoadingActivity {
    /**
     * Set before injecting, so any later inject call, from the listener or from elsewhere, does
     * nothing.
     */
    private boolean injected = false;

    InjectingNetworkDiagnosticsActivity() {
        // The listener is added in the constructor so that it is already in place when the
        // framework makes the context available.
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
    protected void inject() {
        // Dependencies are injected only once per instance.
        if (!injected) {
            injected = true;
            NetworkDiagnosticsInjector injector = (NetworkDiagnosticsInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectActivity((NetworkDiagnosticsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
