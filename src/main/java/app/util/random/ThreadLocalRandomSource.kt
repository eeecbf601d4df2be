/*
 * Supplies RandomBase with a per-thread Random, so each calling thread draws from its own
 * instance.
 */
package app.util.random

import java.util.Random

class ThreadLocalRandomSource : RandomBase() {
    private val randomStorage: ThreadLocal<Random> = RandomThreadLocal()

    override val random: Random
        get() {
            var x: Random = randomStorage.get()
            return x
        }
}
