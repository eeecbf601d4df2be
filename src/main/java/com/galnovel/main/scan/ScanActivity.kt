/*
 * Screen that plays a Lottie scan animation once and closes when it ends, using a fade transition.
 * The caller passes the wanted scan center, in pixels from the top of the display, as an intent
 * extra. onCreate builds the animation and then resizes and shifts the view so the animation's
 * scan center lands at that spot. onStart starts playback, and ScanAnimationListener calls finish
 * when the animation ends.
 */
package com.galnovel.main.scan

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode

import viewbinding2.ScanBinding
import app.logging.Logger
import transition.TransitionDirection

class ScanActivity : AppCompatActivity() {

    companion object {
        private const val KEY_SCAN_CENTER_FROM_TOP = "key_scan_center_from_top"

        fun createIntent(context: Context, scanCenterFromTop: Int): Intent {
            return Intent(context, ScanActivity::class.java).apply {
                putExtra(KEY_SCAN_CENTER_FROM_TOP, scanCenterFromTop)
            }
        }
    }

    private lateinit var binding: ScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupAnimation(binding.lavScanAnimation)
        readAlignmentExtra()
    }

    override fun onStart() {
        super.onStart()

        binding.lavScanAnimation.playAnimation()
    }

    private fun setupAnimation(animationView: LottieAnimationView) = with(animationView) {
        val typeface: Typeface = resources.getFont(com.galnovel.uicommons.R.font.lato)
        enableMergePathsForKitKatAndAbove(true)
        setRenderMode(RenderMode.HARDWARE)
        // Text layers in the animation that name the Nunito font are drawn with the app's Lato
        // font instead.
        setFontMap(mapOf("Nunito" to typeface))
        setAnimation("anim/scan_animation.json")
        addAnimatorListener(ScanAnimationListener(this, this@ScanActivity))
    }

    private fun readAlignmentExtra() {
        // run returns the non-null Unit from alignAnimation, so the elvis branch logs only when
        // the intent is null or lacks the extra.
        intent?.takeIf { it.hasExtra(KEY_SCAN_CENTER_FROM_TOP) }?.run {
            val scanCenterFromTop = getIntExtra(KEY_SCAN_CENTER_FROM_TOP, 0)
            alignAnimation(scanCenterFromTop)
        }
                ?: Logger.info("No animation alignment provided. Using the default stretch and position.")
    }

    // Scales and shifts the animation so that its scan center, by default at a third of the
    // display height, lines up with scanCenterFromTop (in px from the top of the display).
    private fun alignAnimation(scanCenterFromTop: Int) {
        val size = Point()
        var offsetY = 0
        if (windowManager == null) {
            Logger.info("No Window manager. Scan animation is not adjusted.")
            return
        }
        val defaultDisplay = windowManager.defaultDisplay
        if (defaultDisplay == null) {
            Logger.info("No Display. Scan animation is not adjusted.")
            return
        }

        defaultDisplay.getSize(size)
        val height = size.y
        val width = size.x

        // The animation's scan center is taken to sit at a third of the display height, for
        // example 330 px on a 1000 px display.
        val defaultScanCenter = (0.33 * height).toInt()
        val scale: Double
        val scaledHeight: Int
        if (scanCenterFromTop >= defaultScanCenter) {
            // When the target is at or below the default center, the view grows while its top edge
            // stays fixed, which moves the center to defaultScanCenter * scale. For example, a
            // target of 495 gives a scale of 1.5, a height of 1500 and a center at 495.
            scale = scanCenterFromTop.toDouble() / defaultScanCenter
            scaledHeight = (height * scale).toInt()
        } else {
            // When the target is above the default center, the scale keeps the distance from the
            // center to the bottom. The view is then shifted up by the extra height. For example,
            // a target of 165 gives 835/670 ≈ 1.246 and a height of 1246. It is shifted up by 246,
            // so the center sits at 411 - 246 ≈ 165.
            scale = (height - scanCenterFromTop).toDouble() / (height - defaultScanCenter)
            scaledHeight = (height * scale).toInt()
            offsetY = scaledHeight - height
        }
        val scaledWidth = (width * scale).toInt()
        // The view is shifted left by half the extra width so it stays centered horizontally. For
        // example, a width of 1080 at scale 1.5 becomes 1620, shifted by 270.
        val offsetX = (scaledWidth - width) / 2

        val newLayoutParam = FrameLayout.LayoutParams(scaledWidth, scaledHeight)

        with(binding.lavScanAnimation) {
            layoutParams = newLayoutParam
            translationX = -offsetX.toFloat()
            translationY = -offsetY.toFloat()
        }
    }

    override fun finish() {
        super.finish()
        val direction = TransitionDirection.FADE_IN_OUT
        // The transition is overridden right after super.finish, so the close uses the fade
        // animations instead of the default.
        overridePendingTransition(direction.enterAnim, direction.exitAnim)
    }
}
