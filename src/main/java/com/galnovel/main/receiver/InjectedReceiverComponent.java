/*
 * Declares the entry point that injects a ShutdownReceiver, called once by BaseInjectedReceiver.
 */
package com.galnovel.main.receiver;

public interface InjectedReceiverComponent {
    void inject(ShutdownReceiver receiver);
}
