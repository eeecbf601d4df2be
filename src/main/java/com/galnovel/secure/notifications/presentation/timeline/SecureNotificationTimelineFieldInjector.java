/*
 * Static setters that write the SnackbarManager into snackbarUtilManager and the PicassoLoader
 * into imageLoader, package-private fields of SecureNotificationTimelineActivity.
 */
package com.galnovel.secure.notifications.presentation.timeline;

import image.PicassoLoader;
import snackbar.SnackbarManager;

public final class SecureNotificationTimelineFieldInjector {

    public static void injectRepository(SecureNotificationTimelineActivity activity, SnackbarManager repository) {
        activity.snackbarUtilManager = repository;
    }

    public static void injectDataSource(SecureNotificationTimelineActivity activity, PicassoLoader loader) {
        activity.imageLoader = loader;
    }
}
