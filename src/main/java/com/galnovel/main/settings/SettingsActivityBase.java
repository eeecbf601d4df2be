/*
 * Registers a context-available listener at construction, so SettingsActivity's fields are
 * injected through SettingsActivityComponent once a Context exists. This ensures presenter is set
 * by the time SettingsActivity.onCreate calls it.
 */
package com.galnovel.main.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class SettingsActivityBase extends ToolbarActivity {

    private boolean injected11 = false;

    SettingsActivityBase() {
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
        // The flag keeps injection to one pass; the component is reached by casting this to
        // GeneratedComponentManager.
        if (!injected11) {
            injected11 = true;
            ((SettingsActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<SettingsActivity>unsafeCast(this));
        }
    }

}
