/*
 * Injects the privacy policy activity's dependencies once through its generated component,
 * starting from a context-available listener added in the constructor. The activity is cast to
 * GeneratedComponentManager to reach the component and to PrivacyPolicyActivity for the inject
 * call, so it must be a PrivacyPolicyActivity. The injected flag makes repeat calls no-ops.
 */
package com.galnovel.main.privacy.presentation;

import android.content.Context;

import com.galnovel.uicommons.activities.ToolbarActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BasePrivacyPolicyActivity extends ToolbarActivity {
    private boolean injected = false;
    BasePrivacyPolicyActivity() {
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
            ((PrivacyPolicyComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((PrivacyPolicyActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
