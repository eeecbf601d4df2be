/*
 * FcmServiceBase casts its component to this type to inject an FcmPushListenerService.
 */
package com.galnovel.main.fcm;

public interface FcmServiceInjector {
    void injectFcmService(FcmPushListenerService fcmPushListenerService);
}
