/*
 * Exposes one captive portal check as an RxJava Completable.
 */
package app.captiveportal

import io.reactivex.rxjava3.core.Completable

interface CaptivePortalChecker {
    fun check(): Completable
}
