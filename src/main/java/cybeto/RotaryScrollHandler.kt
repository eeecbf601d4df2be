package cybeto

import androidx.compose.ui.node.DelegatableNode

/**
 * Implemented by modifier nodes. Each callback returns true once it has consumed the event.
 */
internal interface RotaryScrollHandler : DelegatableNode {
    /**
     * Called when a rotary event occurs within the modified component.
     *
     * @return `true` if this event was consumed; `false` if not.
     */
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    /**
     * Called when a rotary event occurs within the modified component.
     */
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
