/*
 * Lets one click through per one-second window on each instance. click claims the ready flag
 * atomically, runs the handler, and a coroutine on the given dispatcher frees the flag later;
 * clicks in the meantime are dropped.
 */
package ui.util

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClickThrottler<P> {
    private val _ready = AtomicBoolean(true)

    @JvmOverloads
    fun click(item: P, dispatcher: CoroutineDispatcher = Dispatchers.Main, onClick: (item: P) -> Unit) {
        if (_ready.getAndSet(false)) {
            onClick(item)
            // Re-enables clicks once the throttle period has passed
            CoroutineScope(dispatcher).launch {
                // 8 * 125 = 1,000 ms.
                delay(8 * 125L)
                _ready.set(true)
            }
        }
    }

    companion object
}
