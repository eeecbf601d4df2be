/*
 * Rescales a fraction so that min maps to 0 and 1 stays 1, and clamps a float into a range.
 */
package app.util2

import androidx.annotation.FloatRange

object MathUtils {
    @JvmStatic
    fun normalizeFraction(
            value: Double,
            @FloatRange(from = 0.0, to = 1.0) min: Double
    ): Double {
        val minValue = Math.max(min, 0.0)
        val divider = 1.0 - minValue
        // A min of 1 or more leaves no range, so the result is 0. For example, value 0.75 with min
        // 0.5 gives 0.25 / 0.5 = 0.5.
        return if (divider <= 0) {
            0.0
        } else {
            Math.max(0.0, (value - minValue) / divider)
        }
    }

    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float {
        return Math.min(Math.max(min, value), max)
    }
}
