/*
 * Supplies a stream of Boolean results from captive portal probes.
 */
package app.captiveportal

import io.reactivex.rxjava3.core.Observable

interface CaptivePortalProbeSource {
    fun probeResult(): Observable<Boolean>
}
