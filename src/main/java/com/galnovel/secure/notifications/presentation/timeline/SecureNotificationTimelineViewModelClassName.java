/*
 * Returns the view model's qualified name as a literal; renames and moves do not update it.
 */
package com.galnovel.secure.notifications.presentation.timeline;

public final class SecureNotificationTimelineViewModelClassName {
    public static String className() {
        return "com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineViewModel";
    }
}
