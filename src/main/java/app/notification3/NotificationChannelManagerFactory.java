/*
 * Gives other packages a way to build a NotificationChannelManager, whose constructor is
 * package-private.
 */
package app.notification3;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationChannelManagerFactory {
  public static NotificationChannelManager createChannelManager(Context context, NotificationManager notificationManager) {
    return new NotificationChannelManager(context, notificationManager);
  }
}
