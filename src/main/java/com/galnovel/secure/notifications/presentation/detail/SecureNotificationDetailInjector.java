/*
 * Contract the component is cast to in SecureNotificationDetailBaseActivity.inject.
 */
package com.galnovel.secure.notifications.presentation.detail;

public interface SecureNotificationDetailInjector {
    void injectActivity(SecureNotificationDetailActivity activity);
}
