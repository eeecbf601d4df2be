/*
 * Appends an OnRotaryScrollEventElement wrapping the given callback to this modifier chain.
 */
package cybeto

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.rotary.OnRotaryScrollEventElement

fun Modifier.rotaryScrollEvent(onRotaryScrollEvent: (RotaryScrollEvent) -> Boolean) =
    this then (OnRotaryScrollEventElement(onRotaryScrollEvent))
