/*
 * Injects the activity's dependencies once, as soon as a context becomes available. androidx
 * dispatches that event from ComponentActivity.onCreate, so the fields are set before
 * DataPolicyActivity.onCreate uses its presenter. The injected flag turns any later inject call
 * into a no-op. The casts require the runtime object to be a DataPolicyActivity that exposes its
 * generated component.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.loading.view.LoadingActivity;

abstract class BaseDataPolicyActivity extends LoadingActivity {

    private boolean injected;

    BaseDataPolicyActivity() {
        injected = false;
        this.registerContextListener();
    }

    // Dependencies are injected as soon as a context is available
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
        if (!injected) {
            this.injected = true;
            ((DataPolicyActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DataPolicyActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
