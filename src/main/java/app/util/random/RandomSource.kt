/*
 * Defines a source of ints, and its companion object is itself a RandomSource that forwards every
 * nextInt to the platform's default random source, fetched once.
 */
package app.util.random

import app.platform.PlatformSupport
import java.io.Serializable

abstract class RandomSource {

    // Default instance that delegates to the platform's random implementation
    companion object SerializedRandomSource : RandomSource(), Serializable {
        private val implementation: RandomSource = PlatformSupport.current.defaultRandom()

        override fun nextInt(): Int {
            return implementation.nextInt()
        }
    }

    abstract fun nextInt(): Int
}
