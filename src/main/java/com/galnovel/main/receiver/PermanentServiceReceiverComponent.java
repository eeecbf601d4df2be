/*
 * Declares the entry point that injects a PermanentServiceReceiver, called once by its base class.
 */
package com.galnovel.main.receiver;

public interface PermanentServiceReceiverComponent {
    void inject(PermanentServiceReceiver receiver);
}
