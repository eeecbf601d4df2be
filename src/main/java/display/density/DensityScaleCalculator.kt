/*
 * Computes the font scale as scaled density divided by display density.
 */
package display.density

import android.content.Context

class DensityScaleCalculator(private val context: Context) {

    fun getFontScale(): Float {
        val densityRatio = context.resources.displayMetrics.density
        val fontRatio = context.resources.displayMetrics.scaledDensity
        // A non-positive density returns 0 instead of dividing.
        return if (densityRatio > 0) fontRatio / densityRatio else 0f
    }
}
