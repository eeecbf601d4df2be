package com.galnovel.main.about.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class AboutActivityBase extends ToolbarActivity {
    private boolean injected7 = false;

    AboutActivityBase() {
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
        // This is a once-only flag. The listener registered in the constructor triggers it, and
        // the component is obtained through generatedComponent() on this activity.
        if (!injected7) {
            injected7 = true;
            ((AboutActivityComponent)
                    ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                            .generatedComponent())
                    .inject((AboutActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
