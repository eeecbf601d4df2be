package com.galnovel.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import services2.ThemeResources;

public class GalnovelDeviceAdminReceiver extends DeviceAdminReceiver {
    /**
     * The returned text is shown to the user when deactivation of this device admin is requested.
     */
    @Override
    public CharSequence onDisableRequested(final Context context, final Intent intent) {
        return context.getString(ThemeResources.disableMessage);
    }
}
