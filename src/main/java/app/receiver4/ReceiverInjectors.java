/*
 * Static setters that write dependencies straight into a ScreenOffReceiver's fields. setDispatcher
 * stores a BlinkManager, and setCoroutineScope stores the coroutine dispatcher.
 */
package app.receiver4;

import app.blink2.BlinkManager;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ReceiverInjectors {
    public static void setDispatcher(ScreenOffReceiver screenOffReceiver, BlinkManager blinkManager) {
        screenOffReceiver.blinkManager = blinkManager;
    }

    public static void setCoroutineScope(ScreenOffReceiver injectedReceiver, CoroutineDispatcher dispatcher) {
        injectedReceiver.defaultDispatcher = dispatcher;
    }
}
