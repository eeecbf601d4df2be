/*
 * Listens to the scan animation. On start it logs whether the view uses a hardware layer and is
 * hardware accelerated, and on end it closes the scan screen.
 */
package com.galnovel.main.scan

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.airbnb.lottie.LottieAnimationView

import app.logging.Logger

class ScanAnimationListener(private val animationView: LottieAnimationView,
                            private val activity: ScanActivity) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        Logger.v("HW layer: %s, is HW accelerated: %s", (animationView.layerType == View.LAYER_TYPE_HARDWARE).toString(),
                animationView.isHardwareAccelerated.toString())
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.finish()
    }
}
