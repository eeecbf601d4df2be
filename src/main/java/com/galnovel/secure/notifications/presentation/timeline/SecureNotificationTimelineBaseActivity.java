/*
 * Injection base for SecureNotificationTimelineActivity. A listener registered in the constructor
 * calls inject once the activity's context becomes available. inject casts this activity to
 * GeneratedComponentManager to get its component, casts that to SecureNotificationTimelineInjector
 * and injects the activity.
 */
package com.galnovel.secure.notifications.presentation.timeline;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SecureNotificationTimelineBaseActivity extends ToolbarActivity {

    private boolean injected13 = false;

    SecureNotificationTimelineBaseActivity() {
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

    /**
     * Overrides the superclass's inject, so calls made from there land here too; injected13 makes
     * every call after the first do nothing.
     */
    @Override
    protected void inject() {
        if (!injected13) {
            injected13 = true;
            SecureNotificationTimelineInjector injector = ((SecureNotificationTimelineInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectActivity(((SecureNotificationTimelineActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
