/*
 * Polls a CaptivePortalProbeSource on a fixed period until a probe reports no portal, then logs
 * how many probes it took. The public constructor uses 5000 ms between probes; the package-private
 * one lets tests choose the period.
 */
package app.captiveportal;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics2.AnalyticsLogger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;

import timber.log.Timber;

public class CaptivePortalPoller {

	private final CaptivePortalProbeSource detector;
	private final AnalyticsLogger analytics;
	private final int timeoutMillis;

	public CaptivePortalPoller(
			CaptivePortalProbeSource detector,
			AnalyticsLogger analytics
	) {
		this(detector, analytics, 5000);
	}

	CaptivePortalPoller(
			CaptivePortalProbeSource detector,
			AnalyticsLogger analytics,
			int timeoutMillis
	) {
		this.detector = detector;
		this.analytics = analytics;
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * The first probe fires at once; takeUntil emits the matching false result before completing,
	 * so results true, true, false give a list of size 3.
	 */
	public Single<List<Boolean>> pollUntilCleared() {
		return Observable.interval(0L, timeoutMillis, TimeUnit.MILLISECONDS)
				.flatMap(this::checkOnce)
				.takeUntil(CaptivePortalPoller::isCleared)
				.toList()
				.map(this::logCleared);
	}

	/**
	 * flatMap lets a slow probe overlap the next tick, so results may arrive out of order.
	 */
	private ObservableSource<Boolean> checkOnce(Long tick) {
		return detector.probeResult();
	}

	private static boolean isCleared(Boolean isCaptive) {
		return !isCaptive;
	}

	private List logCleared(List attempt) {
		int count = attempt.size();
		Timber.d("Captive portal was cleared after %d attempts", count);
		// A single attempt means the first probe found no portal, so no event is sent.
		if (count > 1) {
			analytics.newEvent("captive_portal_cleared").setQuantity(count).send();
		}
		return attempt;
	}

}
