/*
 * Contract the component is cast to in SecureNotificationTimelineBaseActivity.inject.
 */
package com.galnovel.secure.notifications.presentation.timeline;

public interface SecureNotificationTimelineInjector {
    void injectActivity(SecureNotificationTimelineActivity activity);
}
