/*
 * Turns a t_2 into the NotificationService made by NotificationServiceFactory.FACTORY and returns
 * the value jw.b_2.d gives back.
 */
package app.inbox.model;

import c10.t_2;

public final class RetrofitApiProvider implements fy.a_2 {
    public static NotificationService provideRetrofitApi(t_2 retrofit) {
        return jw.b_2.d(NotificationServiceFactory.FACTORY.provideNotificationService(retrofit));
    }
}
