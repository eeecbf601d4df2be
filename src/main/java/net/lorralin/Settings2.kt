package net.lorralin

/** Up to ten setting values, with a bitfield marking which of them are set. */
class Settings2 {
    /** Bitfield of which flags that values contains. */
    private var set = 0
    private val values = IntArray(10)

    fun getValue(id: Int): Int = values[id]

    fun getHeaderTableSize(): Int {
        return if (set.isSet(1)) values[1] else -1
    }

    fun getInitialWindowSize(): Int {
        return if (set.isSet(7)) values[7] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        return if (set.isSet(4)) values[4] else Integer.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (set.isSet(5)) values[5] else defaultValue
    }

    fun isSet(id: Int): Boolean = set.isSet(id)

    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            // Only ids set in other are copied; ids unset there keep this object's values.
            if (!other.isSet(i)) continue
            set(i, other.getValue(i))
        }
    }

    fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0..9 are ignored here, while getValue with such an id throws.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }
        val bit = 1 shl id
        set = set or bit
        values[id] = value
        return this
    }

    /**
     * Counts set ids, not writes; setting id 4 twice gives 1.
     */
    fun size(): Int = Integer.bitCount(set)

    companion object {
        // True when bit id of this int is 1; for example 0b10010 has ids 1 and 4 set.
        private fun Int.isSet(id: Int): Boolean = and(1 shl id) != 0
    }
}
