/*
 * Pairs an enter and an exit animation resource for each transition used when an activity finishes
 * or goes back.
 */
package transition

import app.riskreport2.R

enum class TransitionDirection(val enterAnim: Int, val exitAnim: Int) {
    TOP_TO_BOTTOM(R.anim.slide_in_bottom, R.anim.slide_out_bottom),
    LEFT_TO_RIGHT(R.anim.slide_in_left, R.anim.slide_out_right),
    RIGHT_TO_LEFT(R.anim.slide_in_right, R.anim.slide_out_left),
    FADE_IN_OUT(R.anim.slide_in_bottom, R.anim.fade_out),
}
