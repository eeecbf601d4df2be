/*
 * Base activity that fills a SylaTraActivity's injected fields once a Context is available,
 * through a listener registered from its constructor. The listener calls inject, which casts this
 * to GeneratedComponentManager to reach the component, then to SylaTraInjector. The injected flag
 * stops repeated context callbacks from injecting twice.
 */
package com.galnovel.lorrotro.sylatra;

import android.content.Context;

import com.galnovel.uicommons.activities.ToolbarActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSylaTraActivity extends ToolbarActivity {
    private boolean injected = false;

    BaseSylaTraActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseSylaTraActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SylaTraInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((SylaTraActivity) UnsafeCasts.unsafeCast(this));
        }

    }
}
