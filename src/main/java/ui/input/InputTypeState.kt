/*
 * Holds the current InputType in Compose mutable state, replaced by setInputType. setInputType
 * does not call the listener.
 */
package ui.input

import androidx.compose.runtime.mutableStateOf

class InputTypeState(
    initialType: InputType,
    private val listener: (type: InputType) -> Boolean
) : InputSource {

    private val state = mutableStateOf(initialType)

    fun setInputType(type: InputType) {
        state.value = type
    }
}
