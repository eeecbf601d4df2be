/*
 * A modifier node that passes rotary scroll events to two callbacks, one for the pre pass and one
 * for the main pass. The setters swap either callback in place, so the node need not be recreated.
 */
package cybeto

import androidx.compose.ui.Modifier

internal class RotaryScrollHandlerNode(
    private var onRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)?,
    private var onPreRotaryScrollEvent: ((RotaryScrollEvent) -> Boolean)?
) : Modifier.Node(), RotaryScrollHandler {
    fun setOnRotaryScrollEvent(function: ((RotaryScrollEvent) -> Boolean)?) {
        onRotaryScrollEvent = function
    }

    fun setOnPreRotaryScrollEvent(function: ((RotaryScrollEvent) -> Boolean)?) {
        onPreRotaryScrollEvent = function
    }

    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        // When no callback is set, the event counts as not consumed and false is returned.
        return onPreRotaryScrollEvent?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onRotaryScrollEvent?.invoke(event) ?: false
    }
}
