/*
 * Creates or refreshes the Android notification channel that a ChannelSpec describes.
 * createChannel first looks the channel up by its current id. If the channel exists, only its name
 * and description are rewritten and registered again. Otherwise the ids with suffixes below the
 * spec's count are deleted, and a new channel is created with every setting taken from the spec.
 */
package app.notification3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.logging.Logger;

import notification2.NotificationType;

public class NotificationChannelManager {
    private final Context context;
    private final NotificationManager notificationManager;

    NotificationChannelManager(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * This check has a side effect: when the current id is missing, it deletes the older suffixed
     * channels before returning false. createChannel therefore needs no cleanup of its own.
     */
    private boolean isChannelValid(ChannelSpec channelSpec) {
        if (queryChannel(channelSpec.getChannelId(this.context.getResources())) != null) {
            return true;
        }
        // Example: a count of 2 gives the current id "x2". When "x2" is absent, "x" and "x1" are
        // deleted.
        deleteChannels(channelSpec);
        return false;
    }

    private NotificationChannel getNotificationChannel(String str) {
        return this.notificationManager.getNotificationChannel(str);
    }

    // Removes the channels of the earlier versions, suffixed 0 up to count - 1
    private void deleteChannels(ChannelSpec channelSpec) {
        for (int i = 0; i < channelSpec.getChannelCount(); i++) {
            this.notificationManager.deleteNotificationChannel(ChannelSpec.buildChannelName(channelSpec, this.context.getResources(), i));
        }
    }

    /**
     * Retries the lookup once after a SecurityException; a second exception is not caught and
     * reaches the caller. The result is null when no channel has that id.
     */
    private NotificationChannel queryChannel(String str) {
        try {
            return getNotificationChannel(str);
        } catch (SecurityException e) {
            Logger.assertionWithThrowable(NotificationType.NOTIFICATION, e, "Could not retrieve channel due to a security exception, retrying");
            return getNotificationChannel(str);
        }
    }

    /**
     * Queries again instead of reusing the result from isChannelValid. If the channel has
     * disappeared in between, nothing is updated.
     */
    private void updateChannel(ChannelSpec channelSpec) {
        NotificationChannel queryChannel = queryChannel(channelSpec.getChannelId(this.context.getResources()));
        if (queryChannel != null) {
            queryChannel.setName(this.context.getString(channelSpec.getNameResId()));
            queryChannel.setDescription(this.context.getString(channelSpec.getDescriptionResId()));
            this.notificationManager.createNotificationChannel(queryChannel);
        }
    }

    public void createChannel(ChannelSpec channelSpec) {
        if (isChannelValid(channelSpec)) {
            updateChannel(channelSpec);
            return;
        }
        String channelId = channelSpec.getChannelId(this.context.getResources());
        NotificationChannel notificationChannel = new NotificationChannel(channelId, this.context.getString(channelSpec.getNameResId()), channelSpec.getImportance());
        notificationChannel.setDescription(this.context.getString(channelSpec.getDescriptionResId()));
        notificationChannel.setShowBadge(channelSpec.isShowBadge());
        notificationChannel.setLockscreenVisibility(channelSpec.getLockscreenVisibility());
        this.notificationManager.createNotificationChannel(notificationChannel);
    }
}
