/*
 * Returns b_2.d applied to the timeline view model's class name string.
 */
package com.galnovel.secure.notifications.presentation.timeline;

import jw.b_2;

public final class SecureNotificationTimelineViewModelKeyProvider implements fy.a_2 {
    public static String viewModelKey() {
        return b_2.d(
                SecureNotificationTimelineViewModelClassName.className());
    }
}
