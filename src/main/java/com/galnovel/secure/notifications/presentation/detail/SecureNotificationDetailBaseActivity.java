/*
 * Injection base for SecureNotificationDetailActivity. A listener registered in the constructor
 * calls inject once the activity's context becomes available. inject casts this activity to
 * GeneratedComponentManager to get its component, casts that to SecureNotificationDetailInjector
 * and injects the activity.
 */
package com.galnovel.secure.notifications.presentation.detail;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SecureNotificationDetailBaseActivity extends ToolbarActivity {

    private boolean injected12 = false;

    SecureNotificationDetailBaseActivity() {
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
     * Overrides the superclass's inject, so calls made from there land here too; injected12 turns
     * every call after the first into a no-op.
     */
    @Override
    protected void inject() {
        if (!injected12) {
            injected12 = true;
            SecureNotificationDetailInjector injector = ((SecureNotificationDetailInjector)
                    ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectActivity(((SecureNotificationDetailActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
