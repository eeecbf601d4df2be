/*
 * Animates a chevron made of two arrow images: as progress grows, the halves rotate in opposite
 * directions and both move down by a distance scaled to the measured height. Until the first
 * measure pass, scale stays 1.
 */
package com.galnovel.main.main.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.PI
import kotlin.math.atan
import res.R

@SuppressLint("AppCompatCustomView")
class ControllableChevron(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        private const val CHEVRON_SIZE = 8
    }

    private val arrowUp = ImageView(context)
    private val arrowDown = ImageView(context)
    // Full rotation in degrees applied to the two halves at progress 1
    private val angle = atan(CHEVRON_SIZE / 20.0).toDegrees() * 2
    private val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private var scale = 1f

    init {
        arrowUp.setImageResource(R.drawable.ic_chevron_up)
        addView(arrowUp)

        arrowDown.setImageResource(R.drawable.ic_chevron_down)
        addView(arrowDown)
    }

    private fun Double.toDegrees(): Double = this * 180 / PI

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A height twice menu_chevrons_size gives scale 2, doubling the downward shift.
        scale = measuredHeight / resources.getDimension(R.dimen.menu_chevrons_size)
    }

    /**
     * At progress 1, atan(8/20) is about 21.8°, so the up arrow turns to about -43.6° and the down
     * arrow to +43.6°; progress 0 returns both to rest.
     */
    fun setProgress(progress: Float) {
        arrowUp.rotation = (-angle * progress).toFloat()
        arrowDown.rotation = (angle * progress).toFloat()

        arrowUp.translationY = spacing * progress * scale
        arrowDown.translationY = spacing * progress * scale
    }
}
