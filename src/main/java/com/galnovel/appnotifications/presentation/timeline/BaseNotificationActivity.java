/*
 * Injects NotificationTimelineActivity's fields once, through the component that this object
 * returns as a GeneratedComponentManager, when ComponentActivity reports a context during
 * onCreate.
 */
package com.galnovel.appnotifications.presentation.timeline;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects NotificationTimelineActivity's fields from the generated component once a context becomes available during
 * creation.
 */
public abstract class BaseNotificationActivity extends ToolbarActivity {

    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it exists before onCreate fires it.
     */
    BaseNotificationActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag keeps a repeat call from injecting again; the casts throw ClassCastException if
        // this is not a GeneratedComponentManager or not a NotificationTimelineActivity.
        if (!injected) {
            injected = true;
            ((NotificationTimelineInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((NotificationTimelineActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
