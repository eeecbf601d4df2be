/*
 * Static setters that each write one package-private field of SecureNotificationDetailActivity:
 * the ErrorIntentFactory into secureNotificationTimelineActivityNavigation, the SnackbarManager
 * into snackbarManager, and the PicassoLoader into imageLoader.
 */
package com.galnovel.secure.notifications.presentation.detail;

import app.intent.ErrorIntentFactory;
import image.PicassoLoader;
import snackbar.SnackbarManager;

public final class SecureNotificationDetailFieldInjector {

    public static void injectDispatcher(SecureNotificationDetailActivity activity, ErrorIntentFactory factory) {
        activity.secureNotificationTimelineActivityNavigation = factory;
    }

    public static void injectRepository(SecureNotificationDetailActivity activity, SnackbarManager repository) {
        activity.snackbarManager = repository;
    }

    public static void injectDataSource(SecureNotificationDetailActivity activity, PicassoLoader pl) {
        activity.imageLoader = pl;
    }
}
