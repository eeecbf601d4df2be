package app.captiveportal

import app.logging.Logger
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.CancellationException
import logging.LogCategory

class CaptivePortalCheckerImpl(
    private val captivePortalProber: CaptivePortalPoller,
) : CaptivePortalChecker {

    /**
     * Every error is logged, cancellations included, before the filter below.
     */
    override fun check(): Completable =
        captivePortalProber.pollUntilCleared()
            .o()
            .doOnError { Logger.errorWithThrowable(LogCategory.NETWORK, it, "Unexpected error") }
            // Cancellations are not handled here, every other error is
            .r { it !is CancellationException }
            .`as`(RxJavaBridge.toV3Completable())
}
