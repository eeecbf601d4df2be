/*
 * Base for ScanQrCodeActivity that injects its fields once, when the activity's context first
 * becomes available. It does this by casting itself to GeneratedComponentManager, casting that
 * component to ScanQrCodeActivityInjector and passing itself in as ScanQrCodeActivity.
 */
package com.galnovel.enrollment.activation.presentation.qrcode;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.galnovel.uicommons.activities.ToolbarActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ScanQrCodeBaseActivity extends ToolbarActivity {

    private boolean injected = false;

    ScanQrCodeBaseActivity() {
        // The listener is registered in the constructor, so it is in place before the context
        // becomes available.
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
            // The flag is set before injecting, so a later context-available callback does not
            // inject again.
            injected = true;
            ((ScanQrCodeActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectScanQrCodeActivity((ScanQrCodeActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
