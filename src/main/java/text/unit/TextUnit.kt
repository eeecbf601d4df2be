package text.unit

/**
 * Type of a text unit: unspecified, sp or em, stored as a packed long.
 */
@kotlin.jvm.JvmInline
value class TextUnit internal constructor(
    val packedValue: Long
) {

    override fun toString(): String {
        // The when compares the whole packed value, so any value other than these three constants
        // prints as Invalid.
        return when (this) {
            Unspecified -> "Unspecified"
            Sp -> "Sp"
            Em -> "Em"
            else -> "Invalid"
        }
    }

    companion object {
        internal val Unspecified = TextUnit(0L)

        /**
         * Sp and Em differ only in the bits above the low 32, which stay zero in each constant.
         */
        val Sp = TextUnit(0x1_0000_0000L)

        val Em = TextUnit(0x2_0000_0000L)
    }
}
