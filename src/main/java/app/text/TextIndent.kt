package app.text

import text.unit.b
import text.unit.o_2

data class TextIndent(
    /** The indentation of the first line of a paragraph. */
    val firstLine: o_2 = 0.b,

    /** The indentation of the rest of the lines of a paragraph. */
    val restLine: o_2 = 0.b
) {
    /**
     * Shared instance; equal to any TextIndent built with default arguments.
     */
    companion object {
        /**
         * TextIndent which has no indents.
         */
        val None = TextIndent()
    }
}
