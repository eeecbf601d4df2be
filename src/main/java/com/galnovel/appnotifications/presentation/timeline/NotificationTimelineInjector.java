package com.galnovel.appnotifications.presentation.timeline;

/**
 * Implemented by the generated component; fills the notification timeline screen's injected fields.
 */
public interface NotificationTimelineInjector {
    void inject(NotificationTimelineActivity activity);
}
