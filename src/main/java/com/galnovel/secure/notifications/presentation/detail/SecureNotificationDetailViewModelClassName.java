/*
 * Returns the view model's qualified name as a literal; renames and moves do not update it.
 */
package com.galnovel.secure.notifications.presentation.detail;

public final class SecureNotificationDetailViewModelClassName {
    public static String className() {
        return "com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailViewModel";
    }
}
