/*
 * Activity base that injects LoadingActivity members once a context is available. The constructor
 * registers a listener that calls inject. inject casts this activity to GeneratedComponentManager,
 * casts its component to LoadingActivityInjector and injects itself as a LoadingActivity. The
 * injected4 flag makes every later call a no-op.
 */
package com.galnovel.uicommons.loading.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseLoadingActivity extends ToolbarActivity {
    private boolean injected4 = false;

    BaseLoadingActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseLoadingActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected4) {
            injected4 = true;
            ((LoadingActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectLoadingActivity((LoadingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
