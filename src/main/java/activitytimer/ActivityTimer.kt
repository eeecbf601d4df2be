/*
 * Tracks whether the user is active or idle. recordActivity stamps the time and turns idle back
 * into active with onActive. stopIfIdle, called by the owner, turns an unknown or timed-out active
 * state into idle with onIdle.
 */
package activitytimer

import android.text.format.DateUtils
import app.util3.isTrue

/**
 *  Class that calculates if the User is active or idle.
 */
class ActivityTimer {

    private var listener: ActivityListener? = null
    private var activityTimeStamp: Long? = null
    private var isActive: Boolean? = null

    private val isTimeout: Boolean
        get() = System.currentTimeMillis() - (activityTimeStamp ?: 0L) > TIMEOUT

    fun stopIfIdle() {
        if (isActive == null || (isTrue(isActive) && isTimeout)) {
            listener?.onIdle()
            isActive = false
        }
    }

    fun recordActivity() {
        activityTimeStamp = System.currentTimeMillis()
        val isActive = isActive
        // A null state stays null here, so onActive can first fire only after stopIfIdle has set
        // false.
        if (isActive == false) {
            listener?.onActive()
            this.isActive = true
        }
    }

    fun setListener(listener: ActivityListener?) {
        this.listener = listener
    }

    companion object {
        private const val TIMEOUT = (10 * DateUtils.SECOND_IN_MILLIS).toLong()
    }
}
