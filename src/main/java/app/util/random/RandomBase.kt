/*
 * Implements nextInt by forwarding to whatever Random the subclass supplies.
 */
package app.util.random

import java.util.Random

abstract class RandomBase : RandomSource() {
    override fun nextInt(): Int {
        return random.nextInt()
    }

    abstract val random: Random
}
