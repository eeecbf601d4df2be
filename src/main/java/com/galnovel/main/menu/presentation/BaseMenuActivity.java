/*
 * Injects the menu activity's dependencies once through its generated component, triggered by a
 * context-available listener added in the constructor. The listener fires when the context becomes
 * available during creation, before MenuActivity.onCreate uses the presenter. The injected flag
 * turns any later inject call into a no-op.
 */
package com.galnovel.main.menu.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.galnovel.uicommons.loading.view.LoadingActivity;

abstract class BaseMenuActivity extends LoadingActivity {
    private boolean injected = false;
    BaseMenuActivity() {
        super();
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
        if (!injected) {
            injected = true;
            ((MenuActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MenuActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
