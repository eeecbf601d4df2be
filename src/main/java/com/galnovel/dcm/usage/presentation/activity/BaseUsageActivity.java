package com.galnovel.dcm.usage.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.usagebase.UsageListActivity;
import app.usagebase.UsageListPresenter;

import iw.c_2;
import iw.e_2;

/**
 * Extend the abstract one and add injection
 *
 */
abstract class BaseUsageActivity<P extends UsageListPresenter> extends UsageListActivity<P> {

    private boolean injected = false;

    BaseUsageActivity() {
        // The listener is registered in the constructor so injection happens as soon as a context
        // is available, before onCreate uses the injected fields.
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
        // The flag keeps injection to a single run even if inject is called again.
        if (!injected) {
            injected = true;
            UsageActivityComponent component = (UsageActivityComponent) ((c_2) e_2.a(this)).s();
            // The cast assumes this activity is a UsageActivity; any other subclass throws
            // ClassCastException.
            component.injectActivity((UsageActivity) e_2.a(this));
        }
    }
}
