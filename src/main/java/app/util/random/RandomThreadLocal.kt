/*
 * Gives each thread its own java.util.Random, created on first get.
 */
package app.util.random

import java.util.Random

internal class RandomThreadLocal : ThreadLocal<Random>() {

    override fun initialValue(): Random = Random()
}
