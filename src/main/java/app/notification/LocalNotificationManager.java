/*
 * Posts and cancels local notifications through an Android NotificationManager. Each platform call
 * is wrapped so that a RuntimeException is logged through Logger instead of being thrown. The two
 * selective cancel methods read the active notifications once, match them on group key or on tag,
 * and cancel each match by its tag and id through cancelNotification.
 */
package app.notification;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import app.logging.Logger;
import notification2.NotificationType;

/**
 * LocalNotificationManager manages local-device notifications
 */
public class LocalNotificationManager
{
    private final NotificationManager notificationManager;

    public LocalNotificationManager( final NotificationManager notificationManager )
    {
        this.notificationManager = notificationManager;
    }

    /**
     * Cancels by the tag and id pair. A failure here is only logged, so a caller looping over
     * several matches goes on with the rest.
     */
    private void cancelNotification( final String tag, final int id )
    {
        try
        {
            this.notificationManager.cancel( tag, id );
        }
        catch( RuntimeException e )
        {
            Logger.errorWithThrowable( NotificationType.NOTIFICATION, e, "Failed to remove the local notification by group" );
        }
    }

    private StatusBarNotification[] getActiveLocalNotifications()
    {
        try
        {
            return this.notificationManager.getActiveNotifications();
        }
        catch( RuntimeException e )
        {
            Logger.errorWithThrowable( NotificationType.NOTIFICATION, e, "Failed to retrieve the local active notifications" );
        }
        // Returning an empty array on failure means the cancel loops simply match nothing.
        return new StatusBarNotification[] {};
    }

    /**
     * Cancels a local notification by a partial group key string.
     *
     * @param groupKey Partial string of a group key.
     */
    public void cancelByGroupKey( final String groupKey )
    {
        // Matching is by substring, so every active notification whose group key contains groupKey
        // is cancelled, not just one. Notifications with no group key are skipped.
        for( StatusBarNotification notification : getActiveLocalNotifications() )
        {
            final String key = notification.getGroupKey();

            if( key != null && key.contains( groupKey ) )
            {

                cancelNotification( notification.getTag(), notification.getId() );
            }
        }
    }

    /**
     * Cancels local notification by a given tag
     *
     * @param tag Tag used within the notification
     */
    public void cancelByTag( final String tag )
    {
        for( StatusBarNotification notification : getActiveLocalNotifications() )
        {
            final String notificationTag = notification.getTag();

            // A null notification tag never matches, so a null argument cancels nothing.
            if( notificationTag != null && notificationTag.equals( tag ) )
            {
                cancelNotification( notificationTag, notification.getId() );
                // Stops at the first match, so other active notifications that share this tag
                // under different ids stay posted.
                return;
            }
        }
    }

    public void cancelAll()
    {
        try
        {
            this.notificationManager.cancelAll();
        }
        catch( RuntimeException e )
        {
            Logger.errorWithThrowable( NotificationType.NOTIFICATION, e, "Failed to remove all the local notifications" );

        }
    }

    public void showNotification( final NotificationWrapper notificationWrapper )
    {
        try
        {
            // The feature value serves as the notification id. Posting again with the same tag and
            // id replaces the earlier notification.
            this.notificationManager.notify(
                    notificationWrapper.getTag(),
                    notificationWrapper.getFeatureValue(),
                    notificationWrapper.getNotification() );
        }
        catch( RuntimeException e )
        {
            Logger.errorWithThrowable( NotificationType.NOTIFICATION, e, "Failed to raise the local notification" );
        }
    }
}
