/*
 * Measures elapsed time on the uptime clock between start and stop, or up to now while still
 * running.
 */
package app.time

import android.os.SystemClock
import java.util.concurrent.TimeUnit

class Stopwatch {
    private var running: Boolean = false
    private var startTime: Long? = null
    private var stopTime: Long = 0

    private fun uptimeMillis(): Long {
        return SystemClock.uptimeMillis()
    }

    /**
     * While running, each call moves stopTime to now; before any start it returns 0.
     */
    fun elapsed(timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Long {
        if (running) {
            stopTime = uptimeMillis()
        }

        val start = startTime
        return if (start != null) {
            timeUnit.convert(stopTime - start, TimeUnit.MILLISECONDS)
        } else 0
    }

    fun isRunning() = running

    fun start() {
        startTime = uptimeMillis()
        running = true
    }

    fun stop() {
        running = false
        stopTime = uptimeMillis()
    }
}
