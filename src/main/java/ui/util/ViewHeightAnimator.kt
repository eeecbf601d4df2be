/*
 * Animates a view's height by rewriting its layout params on every frame, and offers simple X-axis
 * flips. collapse, expandToContent and resizeToContent choose the start and end heights and hand
 * them to animateHeight. The last two first measure the content at the parent's width with no
 * height limit. The optional ExpandAnimatorListener measures again when an animation ends.
 */
package ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.View.MeasureSpec

object ViewHeightAnimator {
    private fun animateHeight(
        view: View,
        duration: Long,
        fromHeight: Int,
        toHeight: Int,
        withListener: Boolean
    ) {
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.duration = duration
        animator.addUpdateListener { animation ->
            applyAnimatedHeight(view, animation)
        }
        if (withListener) {
            animator.addListener(ExpandAnimatorListener(view))
        }
        animator.start()
    }

    private fun applyAnimatedHeight(view: View, updateAnimation: ValueAnimator) {
        val layoutParams = view.layoutParams
        // The value is an Int because the animator was made with ofInt; requestLayout makes the
        // new height take effect.
        layoutParams.height = updateAnimation.animatedValue as Int
        view.requestLayout()
    }

    private fun parentWidthSpec(view: View): Int {
        // AT_MOST lets the content be narrower than the parent; when the parent is not a View, the
        // only cap is Int.MAX_VALUE.
        val parentWidth = (view.parent as? View)?.width ?: Int.MAX_VALUE
        return MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST)
    }

    fun collapse(view: View, duration: Long) {
        // Shrinks from the measured height to 1 pixel, not 0, with no end listener attached.
        animateHeight(view, duration, view.measuredHeight, 1, false)
    }

    fun expandToContent(view: View, duration: Long, withListener: Boolean = false) {
        view.measure(parentWidthSpec(view), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // Only grows: height 40 with a measured 120 animates from 40 to 120, while a view already
        // at 120 or taller is left alone.
        if (view.height < view.measuredHeight) {
            animateHeight(view, duration, view.height, view.measuredHeight, withListener)
        }
    }


    fun flipForward(view: View, duration: Long) {
        // Rotation targets are absolute, so flipBack to 0 undoes flipForward to 180 however often
        // either runs; withLayer uses a hardware layer during the animation.
        view.animate()
            .withLayer()
            .rotationX(180f)
            .setDuration(duration)
            .start()
    }

    fun flipBack(view: View, duration: Long) {
        view.animate()
            .withLayer()
            .rotationX(0f)
            .setDuration(duration)
            .start()
    }

    fun resizeToContent(view: View, duration: Long, withListener: Boolean = false) {
        view.measure(parentWidthSpec(view), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        // Unlike expandToContent, this also shrinks, e.g. from 120 down to a measured 80; only an
        // exact match skips the animation.
        if (view.height == view.measuredHeight) return
        animateHeight(view, duration, view.height, view.measuredHeight, withListener)
    }

    // Expands again after the animation in case the content grew meanwhile
    class ExpandAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
        /**
         * Calls expandToContent with zero duration and with the listener again, so it repeats
         * while the view's height is still below its measured content height.
         */
        override fun onAnimationEnd(animation: Animator) {
            expandToContent(view, duration = 0, withListener = true)
        }
    }
}
