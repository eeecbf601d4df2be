package text.unit

/**
 * Packed value; [Zero] is built from two zero components.
 */
@kotlin.jvm.JvmInline
value class TextUnitDefaults(val packedValue: Long) {
    companion object {
        /**
         * Both components are 0f; how they share the long is defined by pack.
         */
        val Zero = pack(0f, 0f)
    }
}
