/*
 * Returns b_2.d applied to the detail view model's class name string.
 */
package com.galnovel.secure.notifications.presentation.detail;

import jw.b_2;

public final class SecureNotificationDetailViewModelKeyProvider implements fy.a_2 {
    public static String viewModelKey() {
        return b_2.d(
                SecureNotificationDetailViewModelClassName.className());
    }
}
