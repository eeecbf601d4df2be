/*
 * Sets the pushCallback field of an FcmPushListenerService during injection.
 */
package com.galnovel.main.fcm;

public final class FcmServiceModule {
    public static void setHandler(FcmPushListenerService instance, PushCallback handler1) {
        instance.pushCallback = handler1;
    }
}
