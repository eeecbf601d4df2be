package app.captiveportal

import lw.r_2

/**
 * Supplies a Boolean probe outcome wrapped in r_2.
 */
interface CaptivePortalProbeSource {
    fun probeResult(): r_2<Boolean>
}
