/*
 * Pairs enter and exit animation resources for each transition. The vertical directions fade one
 * side and slide the other, and FADE_IN_OUT fades both sides.
 */
package com.galnovel.uicommons.navigation

import uiresources.R

enum class TransitionDirection(val enterAnim: Int, val exitAnim: Int) {
    TOP_TO_BOTTOM(R.anim.fade_in, R.anim.slide_out_bottom),
    BOTTOM_TO_TOP(R.anim.slide_in_bottom, R.anim.fade_out),
    LEFT_TO_RIGHT(R.anim.slide_in_left, R.anim.slide_out_right),
    RIGHT_TO_LEFT(R.anim.slide_in_right, R.anim.slide_out_left),
    FADE_IN_OUT(R.anim.fade_in, R.anim.fade_out)
}
