package com.galnovel.appnotifications.presentation.detail;

/**
 * Implemented by the generated component; fills the notification detail screen's injected fields.
 */
public interface NotificationDetailInjector {
    void inject(NotificationDetailActivity activity);
}
