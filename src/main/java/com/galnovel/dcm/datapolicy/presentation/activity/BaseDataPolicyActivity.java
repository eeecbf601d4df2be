package com.galnovel.dcm.datapolicy.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.loading.view.LoadingActivity;

/**
 * Injects the dependencies of DataPolicyActivity once a context is available, before its own
 * onCreate body runs.
 */
abstract class BaseDataPolicyActivity extends LoadingActivity {

    private boolean injected;

    BaseDataPolicyActivity() {
        injected = false;
        // Registered in the constructor, so the listener is in place before onCreate dispatches
        // context availability.
        this.registerContextListener();
    }

    // Dependencies are injected as soon as a context is available
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    protected void injectActivity() {
        // The flag ensures injection runs only once, however often this method is called.
        if (!injected) {
            this.injected = true;
            ((DataPolicyActivityComponent) ((iw.c_2) iw.e_2.a(this)).s()).inject((DataPolicyActivity) iw.e_2.a(this));
        }
    }
}
