/*
 * A RecyclerView showing a linear list with item spacing, whose touch scrolling and scroll
 * animation can each be switched off on their own. Scrolling to the last item goes through
 * smoothScrollToPosition, which the private layout manager answers with a smooth scroller whose
 * speed follows the animation flag.
 */
package com.galnovel.onboarding.vpn.presentation.view.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.chat.ItemSpacingDecoration

@SuppressLint("ClickableViewAccessibility")
class VpnPrimingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : RecyclerView(context, attrs) {

    /**
     * The touch listener reads this on each event; while it is false the listener consumes
     * touches, so dragging stops but code-driven scrolls still run.
     */
    private var scrollingEnabled = true

    init {
        layoutManager = LayoutManager(context)

        addItemDecoration(
            ItemSpacingDecoration(resources),
        )

        // Touch events are consumed while scrolling is disabled.
        setOnTouchListener { _, _ -> !scrollingEnabled }
    }

    fun scrollToLastItem() {
        // Five items target position 4; with no adapter the target is 0.
        smoothScrollToPosition(adapter?.itemCount?.minus(1) ?: 0)
    }

    /**
     * The cast relies on init having installed the private LayoutManager.
     */
    fun setAnimationEnabled(isEnabled: Boolean) {
        (layoutManager as LayoutManager).setAnimationEnabled2(isEnabled)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    private class LayoutManager(context: Context) : LinearLayoutManager(context) {

        private var animationEnabled = true

        fun isAnimationEnabled(): Boolean = animationEnabled

        fun setAnimationEnabled2(isEnabled: Boolean) {
            animationEnabled = isEnabled
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int,
        ) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                // Returns milliseconds per pixel: with animation it is 200 / densityDpi, about
                // 0.42 on a 480-dpi screen; otherwise 0.001, so the scroll finishes almost at
                // once.
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
                    when (isAnimationEnabled()) {
                        true -> 200F / displayMetrics.densityDpi
                        false -> 0.001F
                    }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }

        companion object
    }
}
