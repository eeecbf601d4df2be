/*
 * Exposes the notification icon's drawable resource id in a static field that any code can
 * reassign.
 */
package app.notification;

public final class NotificationIconResources
{
    public static int notificationIcon = R.drawable.notification_icon;
}
