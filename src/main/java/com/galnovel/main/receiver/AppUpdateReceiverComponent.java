/*
 * Declares the entry point that injects an AppUpdateReceiver, called once by
 * BaseAppUpdateReceiver.
 */
package com.galnovel.main.receiver;

public interface AppUpdateReceiverComponent {
    void inject(AppUpdateReceiver receiver);
}
