/*
 * Waits for the poller's pollUntilCleared result and drops its value. Every error is logged, and
 * all but CancellationException become normal completion, so only cancellations reach callers as
 * failures.
 */
package app.captiveportal

import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.CancellationException
import omd.log.LogCategory

class CaptivePortalCheckerImpl(
    private val captivePortalProber: CaptivePortalPoller,
) : CaptivePortalChecker {

    override fun check(): Completable =
        captivePortalProber.pollUntilCleared()
            .ignoreElement()
            .doOnError { Logger.errorWithThrowable(LogCategory.NETWORK, it, "Unexpected error") }
            // Cancellations are not handled here, every other error is
            .onErrorComplete { it !is CancellationException }
}
