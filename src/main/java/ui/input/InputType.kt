package ui.input

/**
 * Kind of input: "Touch" or "Keyboard".
 */
@JvmInline
value class InputType private constructor(private val value: Int) {

    override fun toString(): String = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {

        /**
         * Touch input.
         */
        val touch = InputType(1)

        /**
         * Keyboard input.
         */
        val keyboard = InputType(2)
    }

}
