/*
 * Hilt component contract that HiltBroadcastReceiver casts to when injecting a ScreenOffReceiver.
 */
package app.receiver4;

public interface ReceiverInjector {
    void injectReceiver(ScreenOffReceiver receiver);
}
